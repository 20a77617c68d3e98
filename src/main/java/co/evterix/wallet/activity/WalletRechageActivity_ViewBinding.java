/*
 * Connects WalletRechageActivity to its layout. It fills payLayout, btn_pay and
 * edt_recharge_amount, and routes btn_pay clicks to onPay through a debouncing listener. Every
 * text change in the amount field goes to onRechargeMoneyChange with all four TextWatcher
 * arguments. unbind nulls those fields, detaches both listeners, and may run only once.
 */
package co.evterix.wallet.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.pay.PayLayout;
import co.evterix.wallet.R;

public class WalletRechageActivity_ViewBinding implements Unbinder {
  public WalletRechageActivity target;

  /**
   * Kept so that unbind can clear the click listener on this same button.
   */
  public View viewBtnPay;

  public View viewEdtRechargeAmount;

  public TextWatcher viewEdtRechargeAmountTextWatcher;

  @UiThread
  public WalletRechageActivity_ViewBinding(WalletRechageActivity target, View source) {
    this.target = target;

    View view;
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", PayLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onPay'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    viewBtnPay = view;
    // Debouncing drops rapid repeat clicks; onPay's paying check covers clicks that arrive later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_recharge_amount, "field 'edt_recharge_amount' and method 'onRechargeMoneyChange'");
    target.edt_recharge_amount = Utils.castView(view, R.id.edt_recharge_amount, "field 'edt_recharge_amount'", EditText.class);
    viewEdtRechargeAmount = view;
    // All four arguments are passed because onRechargeMoneyChange uses count to tell insertions
    // from deletions.
    viewEdtRechargeAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onRechargeMoneyChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEdtRechargeAmountTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechageActivity target = this.target;
    // A second call to unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payLayout = null;
    target.btn_pay = null;
    target.edt_recharge_amount = null;

    // Both listeners are detached so the views stop calling into the cleared activity.
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    ((TextView) viewEdtRechargeAmount).removeTextChangedListener(viewEdtRechargeAmountTextWatcher);
    viewEdtRechargeAmountTextWatcher = null;
    viewEdtRechargeAmount = null;
  }
}
