/*
 * Connects each withdraw account row's views to its holder. The constructor finds six views by id
 * and stores them in the holder's fields. It also attaches click listeners to the select icon and
 * the unbind button, and these call the holder's selectWallet and unbind methods. unbind() undoes
 * all of this and may run only once.
 */
package co.evterix.wallet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WithdrawAccountAdapter$WithdrawAccountVH_ViewBinding implements Unbinder {
  public WithdrawAccountAdapter.WithdrawAccountVH target;

  /**
   * Kept only so unbind() can detach the listener, because the holder has no field for the unbind
   * button.
   */
  public View btnUnbindView;

  public View ivSelectView;

  @UiThread
  public WithdrawAccountAdapter$WithdrawAccountVH_ViewBinding(
      final WithdrawAccountAdapter.WithdrawAccountVH target, View source) {
    this.target = target;

    View view;
    target.iv_payment_platform = Utils.findRequiredViewAsType(source, R.id.iv_payment_platform, "field 'iv_payment_platform'", SimpleDraweeView.class);
    target.tv_platform_name = Utils.findRequiredViewAsType(source, R.id.tv_platform_name, "field 'tv_platform_name'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // One lookup serves both the iv_select field and its click handler, so the view is fetched
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'selectWallet'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWallet();
      }
    });
    target.tv_wallet_type = Utils.findRequiredViewAsType(source, R.id.tv_wallet_type, "field 'tv_wallet_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'unbind'");
    btnUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unbind(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAccountAdapter.WithdrawAccountVH target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_payment_platform = null;
    target.tv_platform_name = null;
    target.tv_name = null;
    target.view_line = null;
    target.iv_select = null;
    target.tv_wallet_type = null;

    // Clearing the listeners drops the anonymous classes that capture the holder, so the views
    // stop holding a reference to it.
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
  }
}
