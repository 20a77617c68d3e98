/*
 * Connects a PhotoVH to its inflated item view: it looks up the required image and add views,
 * stores them in the holder's fields, and attaches debounced click listeners that call
 * onImageClick and onAddClick. unbind undoes all of this and can run only once per binding.
 */
package co.evterix.feed.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class PostFeedImageAdapter$PhotoVH_ViewBinding implements Unbinder {
  public PostFeedImageAdapter.PhotoVH target;

  public View imgClickView;

  public View addClickView;

  @UiThread
  public PostFeedImageAdapter$PhotoVH_ViewBinding(final PostFeedImageAdapter.PhotoVH target,
      View source) {
    this.target = target;

    View view;
    // The same view object is both the field and the click target, so it is also kept in
    // imgClickView for unbind to reach.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onImageClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    imgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onAddClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostFeedImageAdapter.PhotoVH target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_add = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released holder.
    imgClickView.setOnClickListener(null);
    imgClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
