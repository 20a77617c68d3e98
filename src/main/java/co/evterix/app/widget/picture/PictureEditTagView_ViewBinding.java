/*
 * Looks up each tag view by id in the inflated layout and stores it in the matching field of
 * PictureEditTagView, then clears those fields again on unbind. ButterKnife.bind in
 * PictureEditTagView creates this class, so its field list must match the @BindView fields there.
 */
package co.evterix.app.widget.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class PictureEditTagView_ViewBinding implements Unbinder {
  public PictureEditTagView target;

  /**
   * Every lookup is required: a missing id, or a view of the wrong type, throws at bind time with
   * the field named in the message. Layout ids and field types must therefore stay in step.
   */
  @UiThread
  public PictureEditTagView_ViewBinding(PictureEditTagView target, View source) {
    this.target = target;

    target.ll_tag_right = Utils.findRequiredViewAsType(source, R.id.ll_tag_right, "field 'll_tag_right'", LinearLayout.class);
    // The two circles are plain Views, so they are found without a type cast.
    target.v_circle_right = Utils.findRequiredView(source, R.id.v_circle_right, "field 'v_circle_right'");
    target.fl_tag_right_dot = Utils.findRequiredViewAsType(source, R.id.fl_tag_right_dot, "field 'fl_tag_right_dot'", FrameLayout.class);
    target.iv_icon_right = Utils.findRequiredViewAsType(source, R.id.iv_icon_right, "field 'iv_icon_right'", ImageView.class);
    target.tv_tag_right = Utils.findRequiredViewAsType(source, R.id.tv_tag_right, "field 'tv_tag_right'", TextView.class);
    target.ll_tag_left = Utils.findRequiredViewAsType(source, R.id.ll_tag_left, "field 'll_tag_left'", LinearLayout.class);
    target.v_circle_left = Utils.findRequiredView(source, R.id.v_circle_left, "field 'v_circle_left'");
    target.fl_tag_left_dot = Utils.findRequiredViewAsType(source, R.id.fl_tag_left_dot, "field 'fl_tag_left_dot'", FrameLayout.class);
    target.iv_icon_left = Utils.findRequiredViewAsType(source, R.id.iv_icon_left, "field 'iv_icon_left'", ImageView.class);
    target.tv_tag_left = Utils.findRequiredViewAsType(source, R.id.tv_tag_left, "field 'tv_tag_left'", TextView.class);
  }

  /**
   * Clears target first so that a second call throws instead of clearing twice, then drops every
   * view reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    PictureEditTagView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.ll_tag_right = null;
    target.v_circle_right = null;
    target.fl_tag_right_dot = null;
    target.iv_icon_right = null;
    target.tv_tag_right = null;
    target.ll_tag_left = null;
    target.v_circle_left = null;
    target.fl_tag_left_dot = null;
    target.iv_icon_left = null;
    target.tv_tag_left = null;
  }
}
