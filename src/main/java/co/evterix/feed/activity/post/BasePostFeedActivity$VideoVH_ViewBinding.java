/*
 * Connects a BasePostFeedActivity.VideoVH to the views inside its item layout. The constructor
 * finds the thumbnail, delete and play views and stores the first two in the holder's fields. It
 * attaches debounced click listeners that call the holder's onVideoClick or onDelete. The view
 * references kept here let unbind detach those listeners later, so unbind must follow the
 * constructor and may run only once.
 */
package co.evterix.feed.activity.post;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BasePostFeedActivity$VideoVH_ViewBinding implements Unbinder {
  public BasePostFeedActivity.VideoVH target;

  public View viewIvImg;

  public View viewIvDelete;

  public View viewIvVideoPlay;

  @UiThread
  public BasePostFeedActivity$VideoVH_ViewBinding(BasePostFeedActivity.VideoVH target,
      View source) {
    this.target = target;

    View view;
    // The thumbnail and the play button both route to onVideoClick, passing the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onVideoClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", SimpleDraweeView.class);
    viewIvImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onDelete'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDelete();
      }
    });
    // The play view is needed only for its click, so no holder field receives it.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "method 'onVideoClick'");
    viewIvVideoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePostFeedActivity.VideoVH target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_delete = null;

    viewIvImg.setOnClickListener(null);
    viewIvImg = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvVideoPlay.setOnClickListener(null);
    viewIvVideoPlay = null;
  }
}
