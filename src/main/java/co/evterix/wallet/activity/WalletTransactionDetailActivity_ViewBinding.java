/*
 * Finds the seven views of WalletTransactionDetailActivity under a root view and stores them in
 * the target's fields. unbind nulls them again; there are no listeners to detach.
 */
package co.evterix.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class WalletTransactionDetailActivity_ViewBinding implements Unbinder {
  public WalletTransactionDetailActivity target;

  @UiThread
  public WalletTransactionDetailActivity_ViewBinding(WalletTransactionDetailActivity target,
      View source) {
    // The target is kept only so that unbind can clear these fields later.
    this.target = target;

    target.tv_trans_amount = Utils.findRequiredViewAsType(source, R.id.tv_trans_amount, "field 'tv_trans_amount'", TextView.class);
    target.tv_trans_des = Utils.findRequiredViewAsType(source, R.id.tv_trans_des, "field 'tv_trans_des'", TextView.class);
    target.tv_wallet_create_time = Utils.findRequiredViewAsType(source, R.id.tv_wallet_create_time, "field 'tv_wallet_create_time'", TextView.class);
    target.tv_wallet_trans_number = Utils.findRequiredViewAsType(source, R.id.tv_wallet_trans_number, "field 'tv_wallet_trans_number'", TextView.class);
    target.tv_wallet_payment_info = Utils.findRequiredViewAsType(source, R.id.tv_wallet_payment_info, "field 'tv_wallet_payment_info'", TextView.class);
    // layout_remark is a plain View, so the lookup only checks that it is present and does no
    // cast.
    target.layout_remark = Utils.findRequiredView(source, R.id.layout_remark, "field 'layout_remark'");
    target.tv_wallet_remark = Utils.findRequiredViewAsType(source, R.id.tv_wallet_remark, "field 'tv_wallet_remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTransactionDetailActivity target = this.target;
    // After the first unbind, target is null and any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trans_amount = null;
    target.tv_trans_des = null;
    target.tv_wallet_create_time = null;
    target.tv_wallet_trans_number = null;
    target.tv_wallet_payment_info = null;
    target.layout_remark = null;
    target.tv_wallet_remark = null;
  }
}
