/*
 * Binds the error holder's four views out of a source view and routes debounced clicks on the
 * error button to the holder's onReload, while unbind undoes all of it. Each lookup is required,
 * so a layout lacking one of the ids, or holding a different view type there, fails inside the
 * constructor rather than later. The constructor must run before unbind, which can run only once.
 */
package co.evterix.bet.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetClassDetailL2Activity$ErrorVH_ViewBinding implements Unbinder {
  public BetClassDetailL2Activity.ErrorVH target;

  /**
   * Kept only so unbind can detach the click listener after the holder's own btn_error field has
   * been nulled.
   */
  public View btnErrorView;

  @UiThread
  public BetClassDetailL2Activity$ErrorVH_ViewBinding(final BetClassDetailL2Activity.ErrorVH target, View source) {
    this.target = target;

    View view;
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", SimpleDraweeView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tv_error_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_error, "field 'btn_error' and method 'onReload'");
    target.btn_error = Utils.castView(view, R.id.btn_error, "field 'btn_error'", Button.class);
    btnErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReload(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetClassDetailL2Activity.ErrorVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_error = null;
    target.tv_error = null;
    target.tv_error_msg = null;
    target.btn_error = null;

    btnErrorView.setOnClickListener(null);
    btnErrorView = null;
  }
}
