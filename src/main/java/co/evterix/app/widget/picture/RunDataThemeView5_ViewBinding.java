/*
 * Binds the four view fields of a RunDataThemeView5 to views under source: the data container,
 * both distance labels and the cover image. unbind nulls them again, and it can run only once per
 * binding.
 */
package co.evterix.app.widget.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunDataThemeView5_ViewBinding implements Unbinder {
  public RunDataThemeView5 target;

  @UiThread
  public RunDataThemeView5_ViewBinding(RunDataThemeView5 target, View source) {
    this.target = target;

    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", LinearLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    // iv_record_cover must exist in the layout as an ImageView, because bindCoverDrawable and
    // setTextColor dereference it.
    target.iv_record_cover = Utils.findRequiredViewAsType(source, R.id.iv_record_cover, "field 'iv_record_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView5 target = this.target;
    // A repeated unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the released views be collected, but any later call on the view that
    // touches them would dereference null.
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.iv_record_cover = null;
  }
}
