/*
 * Binds an IndoorRunFragment to views found under a source view. It fills iv_running_bg and
 * heartView and routes clicks on tv_running_phone to onPhoneClick through a debouncing listener.
 * unbind clears those fields and the click listener. A second unbind throws, because the first one
 * nulls target.
 */
package co.evterix.app.running.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.middleware.widget.run.RunHeartView;

public class IndoorRunFragment_ViewBinding implements Unbinder {
  public IndoorRunFragment target;

  public View phoneView;

  @UiThread
  public IndoorRunFragment_ViewBinding(final IndoorRunFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.iv_running_bg = Utils.findRequiredViewAsType(source, R.id.iv_running_bg, "field 'iv_running_bg'", ImageView.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heartView, "field 'heartView'", RunHeartView.class);
    view = Utils.findRequiredView(source, R.id.tv_running_phone, "method 'onPhoneClick'");
    phoneView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has already handled,
    // so fast double taps open the tips screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPhoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndoorRunFragment target = this.target;
    // Nulling target before clearing the fields is what makes a repeated unbind fail here instead
    // of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_running_bg = null;
    target.heartView = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
