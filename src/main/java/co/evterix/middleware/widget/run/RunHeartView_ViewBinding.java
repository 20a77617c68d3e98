/*
 * Assigns the RunHeartView's heart-rate text view from the source view. No listeners are attached.
 * unbind nulls that field and throws if it runs a second time.
 */
package co.evterix.middleware.widget.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RunHeartView_ViewBinding implements Unbinder {
  public RunHeartView target;

  @UiThread
  public RunHeartView_ViewBinding(RunHeartView target, View source) {
    this.target = target;

    target.tv_running_heart = Utils.findRequiredViewAsType(source, R.id.tv_running_heart, "field 'tv_running_heart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunHeartView target = this.target;
    // Only the first call gets past this check, because target is set to null right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_running_heart = null;
  }
}
