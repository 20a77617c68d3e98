/*
 * Binds a RecommendUserWaterVH to its card views. The constructor resolves each id, assigns the
 * holder's fields and forwards clicks to onAvatar (avatar), onImageClick (name and cover) and
 * onRelation (follow button). tv_info and tv_introduction are assigned without listeners. unbind
 * may run once; it nulls the holder's fields and detaches the four listeners through the saved
 * views.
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

public class RecommendUserWaterVH_ViewBinding implements Unbinder {

  /**
   * Becomes null on unbind, which makes a second unbind throw.
   */
  public RecommendUserWaterVH target;

  public View viewAvatar;

  public View viewName;

  public View viewFollow;

  public View viewCover;

  /**
   * Any id missing from source, or a view of the wrong type, throws here rather than at first use.
   */
  @UiThread
  public RecommendUserWaterVH_ViewBinding(final RecommendUserWaterVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    viewAvatar = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted after the
    // previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatar(v);
      }
    });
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
    // It has no listener, so no view reference is kept for unbind.
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
  }

  /**
   * target is cleared first so a repeated call throws. Listeners are then removed so the views
   * stop referring to the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendUserWaterVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_info = null;
    target.btn_follow = null;
    target.cover_image_view = null;
    target.tv_introduction = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
  }
}
