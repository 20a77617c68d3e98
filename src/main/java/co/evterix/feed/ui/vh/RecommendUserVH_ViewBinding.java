/*
 * Wires a RecommendUserVH to its inflated card. The constructor looks up each view by id, assigns
 * it to the holder's field and attaches click listeners that forward to onAvatar, onImageClick or
 * onRelation. Views that get listeners are also kept here so unbind can detach them; tv_info is
 * only assigned. unbind nulls the holder's view fields, removes the listeners and may run only
 * once.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendUserVH_ViewBinding implements Unbinder {

  /**
   * A null value here is how a second unbind is detected.
   */
  public RecommendUserVH target;

  public View viewAvatar;

  public View viewName;

  public View viewFollow;

  public View viewCover;

  public View viewImage1;

  public View viewImage2;

  public View viewImage3;

  /**
   * findRequiredView throws if the id is absent from source, and castView throws if the view is
   * not the declared type. A layout missing any of these views therefore fails here rather than at
   * first use. The message strings are used only in those errors.
   */
  @UiThread
  public RecommendUserVH_ViewBinding(final RecommendUserVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    viewAvatar = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted after the
    // previous click has run. That guard is shared by all such listeners, so a double tap calls a
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatar(v);
      }
    });
    // The name shares onImageClick with the cover and all three thumbnails.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onImageClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onRelation'");
    target.btn_follow = Utils.castView(view, R.id.btn_follow, "field 'btn_follow'", Button.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelation();
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_image_view, "field 'cover_image_view' and method 'onImageClick'");
    target.cover_image_view = Utils.castView(view, R.id.cover_image_view, "field 'cover_image_view'", ImageView.class);
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view1, "field 'image_view1' and method 'onImageClick'");
    target.image_view1 = Utils.castView(view, R.id.image_view1, "field 'image_view1'", SimpleDraweeView.class);
    viewImage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view2, "field 'image_view2' and method 'onImageClick'");
    target.image_view2 = Utils.castView(view, R.id.image_view2, "field 'image_view2'", SimpleDraweeView.class);
    viewImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view3, "field 'image_view3' and method 'onImageClick'");
    target.image_view3 = Utils.castView(view, R.id.image_view3, "field 'image_view3'", SimpleDraweeView.class);
    viewImage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
  }

  /**
   * target is set to null before anything else, so a repeated call throws. Listeners are removed
   * through the saved views, so those views stop referring to the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendUserVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_info = null;
    target.btn_follow = null;
    target.cover_image_view = null;
    target.image_view1 = null;
    target.image_view2 = null;
    target.image_view3 = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewImage1.setOnClickListener(null);
    viewImage1 = null;
    viewImage2.setOnClickListener(null);
    viewImage2 = null;
    viewImage3.setOnClickListener(null);
    viewImage3 = null;
  }
}
