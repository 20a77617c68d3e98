/*
 * Connects the confirm button in an AboutDataStatistics layout to its onConfirm method and can
 * later disconnect it. The constructor looks up the required view and installs a debouncing click
 * listener. unbind clears both the target and the listener, and may run only once.
 */
package co.evterix.middleware.widget.dailog.run;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class AboutDataStatistics_ViewBinding implements Unbinder {
  public AboutDataStatistics target;

  public View confirmView;

  @UiThread
  public AboutDataStatistics_ViewBinding(final AboutDataStatistics target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
