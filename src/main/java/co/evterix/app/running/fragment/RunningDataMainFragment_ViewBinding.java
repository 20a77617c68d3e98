/*
 * Connects RunningDataMainFragment to its inflated layout. The constructor looks up the eight text
 * views by id and stores them in the fragment's fields, and unbind sets those fields back to null.
 * Every lookup is required, so a missing id or a view that is not a TextView throws during
 * binding, and the quoted field name appears in that error.
 */
package co.evterix.app.running.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunningDataMainFragment_ViewBinding implements Unbinder {
  public RunningDataMainFragment target;

  /**
   * It touches views, so it runs on the UI thread. target is kept only so that unbind can reach
   * the fragment again.
   */
  @UiThread
  public RunningDataMainFragment_ViewBinding(RunningDataMainFragment target, View source) {
    this.target = target;

    target.tv_running_main = Utils.findRequiredViewAsType(source, R.id.tv_running_main, "field 'tv_running_main'", TextView.class);
    target.tv_running_main_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_main_unit, "field 'tv_running_main_unit'", TextView.class);
    target.tv_running_data1 = Utils.findRequiredViewAsType(source, R.id.tv_running_data1, "field 'tv_running_data1'", TextView.class);
    target.tv_running_data1_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data1_unit, "field 'tv_running_data1_unit'", TextView.class);
    target.tv_running_data2 = Utils.findRequiredViewAsType(source, R.id.tv_running_data2, "field 'tv_running_data2'", TextView.class);
    target.tv_running_data2_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data2_unit, "field 'tv_running_data2_unit'", TextView.class);
    target.tv_running_data3 = Utils.findRequiredViewAsType(source, R.id.tv_running_data3, "field 'tv_running_data3'", TextView.class);
    target.tv_running_data3_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data3_unit, "field 'tv_running_data3_unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningDataMainFragment target = this.target;
    // A second unbind throws, because the first one clears target. The fragment's fields are
    // nulled after that check, and the fragment's setActive skips views left null by this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_running_main = null;
    target.tv_running_main_unit = null;
    target.tv_running_data1 = null;
    target.tv_running_data1_unit = null;
    target.tv_running_data2 = null;
    target.tv_running_data2_unit = null;
    target.tv_running_data3 = null;
    target.tv_running_data3_unit = null;
  }
}
