/*
 * Connects a VerifyOldPhoneFragment to its inflated layout. The constructor looks up the send-code
 * button, the input view and btn_next, and sends btn_next taps to onNext. unbind nulls these
 * fields and detaches the listener, and may be called only once per binding.
 */
package co.evterix.user.fragment.bind;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;
import co.evterix.user.widget.bind.InputPhoneAndCodeView;

public class VerifyOldPhoneFragment_ViewBinding implements Unbinder {
  public VerifyOldPhoneFragment target;

  public View nextView;

  @UiThread
  public VerifyOldPhoneFragment_ViewBinding(final VerifyOldPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has another type.
    target.btn_send_verify_code = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field 'btn_send_verify_code'", Button.class);
    target.inputPhoneAndCodeView = Utils.findRequiredViewAsType(source, R.id.inputPhoneAndPasswdView, "field 'inputPhoneAndCodeView'", InputPhoneAndCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    // Held separately because unbind clears target.btn_next before it detaches the listener.
    nextView = view;
    // Repeat taps that arrive before the previous one has been handled are dropped, so verifyPhone
    // is not requested twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNext(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyOldPhoneFragment target = this.target;
    // Guards against a second unbind once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_send_verify_code = null;
    target.inputPhoneAndCodeView = null;
    target.btn_next = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
