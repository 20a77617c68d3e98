/*
 * Binds BetDebugActivity's class-id field and the click handler of its event button, keeping the
 * button so that unbind can detach the handler. Lookups throw when an id is absent from the given
 * root. unbind clears the activity field and the listener, and throws if the binding was already
 * cleared.
 */
package co.evterix.bet.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetDebugActivity_ViewBinding implements Unbinder {
  public BetDebugActivity target;

  public View btnBetClassEventView;

  @UiThread
  public BetDebugActivity_ViewBinding(BetDebugActivity target, View source) {
    this.target = target;

    target.edt_class_id = Utils.findRequiredViewAsType(source, R.id.edt_class_id, "field 'edt_class_id'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_bet_class_event, "method 'onBetClass'");
    btnBetClassEventView = view;
    // The listener is debounced, so a rapid double tap calls onBetClass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBetClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetDebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_class_id = null;

    btnBetClassEventView.setOnClickListener(null);
    btnBetClassEventView = null;
  }
}
