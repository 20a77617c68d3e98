/*
 * Connects a RunDataThemeView7 to the views of its inflated layout and later releases them. The
 * constructor looks up each child of source by id and stores it in the matching public field of
 * the target. unbind nulls those fields again, so the target no longer holds the views.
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

public class RunDataThemeView7_ViewBinding implements Unbinder {
  public RunDataThemeView7 target;

  @UiThread
  public RunDataThemeView7_ViewBinding(RunDataThemeView7 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name appears in that error.
    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", LinearLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    target.iv_data_running = Utils.findRequiredViewAsType(source, R.id.iv_data_running, "field 'iv_data_running'", ImageView.class);
    target.iv_data_running_arrow = Utils.findRequiredViewAsType(source, R.id.iv_data_running_arrow, "field 'iv_data_running_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView7 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind call fail with the exception above
    // instead of silently repeating.
    this.target = null;

    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.iv_data_running = null;
    target.iv_data_running_arrow = null;
  }
}
