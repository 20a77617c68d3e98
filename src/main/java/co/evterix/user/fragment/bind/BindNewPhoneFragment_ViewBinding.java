/*
 * Connects a BindNewPhoneFragment to its inflated layout. The constructor looks up the three views
 * and routes taps on btn_next to onNext. unbind reverses this, so the fragment keeps no view
 * references; each binding can be cleared only once.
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

public class BindNewPhoneFragment_ViewBinding implements Unbinder {
  public BindNewPhoneFragment target;

  public View nextView;

  @UiThread
  public BindNewPhoneFragment_ViewBinding(final BindNewPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field if the id is missing from the layout or
    // has another view type.
    target.btn_send_verify_code = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field 'btn_send_verify_code'", Button.class);
    target.inputPhoneAndCodeView = Utils.findRequiredViewAsType(source, R.id.inputPhoneAndPasswdView, "field 'inputPhoneAndCodeView'", InputPhoneAndCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    // Kept so unbind can remove the click listener after the fragment's own field has been
    // cleared.
    nextView = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap calls onNext once.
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
    BindNewPhoneFragment target = this.target;
    // A second call throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_send_verify_code = null;
    target.inputPhoneAndCodeView = null;
    target.btn_next = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
