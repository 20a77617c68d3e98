/*
 * Binds a TalkVH holder to its row layout. The constructor fills the cover, title, summary,
 * subject and read-count fields from the source view and routes clicks on the item view to the
 * holder's onItemClick. unbind reverses each step and can run only once.
 */
package co.evterix.talk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TalkAdapterV2$TalkVH_ViewBinding implements Unbinder {
  public TalkAdapterV2.TalkVH target;

  public View viewItemClick;

  @UiThread
  public TalkAdapterV2$TalkVH_ViewBinding(final TalkAdapterV2.TalkVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or the view
    // has another type, so layout changes must keep these ids and types.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'img_cover'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'tv_summary'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
    viewItemClick = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onItemClick once.
    viewItemClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkAdapterV2.TalkVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cover = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.tv_subject = null;
    target.tv_read_count = null;

    // Removing the listener drops the view's reference to the anonymous class and, through it, to
    // the holder.
    viewItemClick.setOnClickListener(null);
    viewItemClick = null;
  }
}
