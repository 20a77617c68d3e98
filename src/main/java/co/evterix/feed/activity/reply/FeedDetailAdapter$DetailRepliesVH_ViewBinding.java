/*
 * Attaches a DetailRepliesVH to its inflated row. The constructor finds the "see more" text and
 * the three reply text views in source and stores them on the holder. It also routes clicks on the
 * row and on each reply line to the holder's onItemClick through debounced listeners. unbind
 * reverses all of this and may run only once per binding.
 */
package co.evterix.feed.activity.reply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedDetailAdapter$DetailRepliesVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public FeedDetailAdapter.DetailRepliesVH target;

  /**
   * Kept only so unbind can detach its listener, because the holder has no field for this view.
   */
  public View itemView;

  public View replyView0;

  public View replyView1;

  public View replyView2;

  @UiThread
  public FeedDetailAdapter$DetailRepliesVH_ViewBinding(FeedDetailAdapter.DetailRepliesVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not a TextView, so a layout mismatch fails here rather than later.
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'tv_see_more'");
    target.tv_see_more = Utils.castView(view, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Each reply view is looked up twice: once here as a click target, and again below as an entry
    // of the tv_replies list.
    view = Utils.findRequiredView(source, R.id.tv_reply0, "method 'onItemClick'");
    replyView0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply1, "method 'onItemClick'");
    replyView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply2, "method 'onItemClick'");
    replyView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The required lookups throw instead of returning null, so the filtered list always holds
    // three views in reply0, reply1, reply2 order, matching the indexes that bindReplies uses.
    target.tv_replies = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_reply0, "field 'tv_replies'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_reply1, "field 'tv_replies'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_reply2, "field 'tv_replies'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedDetailAdapter.DetailRepliesVH target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_see_more = null;
    target.tv_replies = null;

    // Detaching each listener drops the anonymous callbacks that hold the holder, so the views no
    // longer reach it.
    itemView.setOnClickListener(null);
    itemView = null;
    replyView0.setOnClickListener(null);
    replyView0 = null;
    replyView1.setOnClickListener(null);
    replyView1 = null;
    replyView2.setOnClickListener(null);
    replyView2 = null;
  }
}
