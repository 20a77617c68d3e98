/*
 * Fills SearchImageText1VH's seven view fields by looking up ids under the row's root view and
 * checking each against its declared class. unbind clears all seven fields and this binding's
 * reference to the holder.
 */
package co.evterix.other.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.IconTextView;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchImageText1VH_ViewBinding implements Unbinder {
  public SearchImageText1VH target;

  @UiThread
  public SearchImageText1VH_ViewBinding(SearchImageText1VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing from the
    // layout or belongs to a view of another class, so the row layout must contain all seven ids.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvCenterTop = Utils.findRequiredViewAsType(source, R.id.tv_center_top, "field 'tvCenterTop'", IconTextView.class);
    target.tvCenterBottom = Utils.findRequiredViewAsType(source, R.id.tv_center_bottom, "field 'tvCenterBottom'", TextView.class);
    target.tvRightTop = Utils.findRequiredViewAsType(source, R.id.tv_right_top, "field 'tvRightTop'", TextView.class);
    target.tvRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", VipUserHeadViewV2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchImageText1VH target = this.target;
    // unbind works only once: a second call sees a null target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's view fields are null, so none of its bind methods may run on it
    // again.
    target.ivPic = null;
    target.tvCenterTop = null;
    target.tvCenterBottom = null;
    target.tvRightTop = null;
    target.tvRightBottom = null;
    target.tvLocation = null;
    target.iv_header = null;
  }
}
