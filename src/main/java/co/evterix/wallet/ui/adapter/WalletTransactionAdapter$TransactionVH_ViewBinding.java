/*
 * Connects a transaction row holder to its layout: it looks up the business icon, time, type,
 * amount and divider views, and sends debounced clicks on the row container to onTransactionClick.
 * unbind clears every one of those fields and the listener. It may run only once, since the first
 * call nulls target and a second throws.
 */
package co.evterix.wallet.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class WalletTransactionAdapter$TransactionVH_ViewBinding implements Unbinder {
  public WalletTransactionAdapter.TransactionVH target;

  public View transactionClickView;

  @UiThread
  public WalletTransactionAdapter$TransactionVH_ViewBinding(
      final WalletTransactionAdapter.TransactionVH target, View source) {
    this.target = target;

    View view;
    target.iv_transaction_business = Utils.findRequiredViewAsType(source, R.id.iv_transaction_business, "field 'iv_transaction_business'", SimpleDraweeView.class);
    target.tv_trans_time = Utils.findRequiredViewAsType(source, R.id.tv_trans_time, "field 'tv_trans_time'", TextView.class);
    target.tv_trans_type = Utils.findRequiredViewAsType(source, R.id.tv_trans_type, "field 'tv_trans_type'", TextView.class);
    target.tv_trans_amount = Utils.findRequiredViewAsType(source, R.id.tv_trans_amount, "field 'tv_trans_amount'", TextView.class);
    // The divider is taken as a plain View because the adapter only toggles its visibility.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.layout_wallet_transaction, "method 'onTransactionClick'");
    transactionClickView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap opens the detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTransactionClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTransactionAdapter.TransactionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_transaction_business = null;
    target.tv_trans_time = null;
    target.tv_trans_type = null;
    target.tv_trans_amount = null;
    target.view_line = null;

    // Clearing the listener drops the anonymous class's reference to the holder.
    transactionClickView.setOnClickListener(null);
    transactionClickView = null;
  }
}
