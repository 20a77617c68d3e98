/*
 * Connects the withdraw screen's layout views to WithdrawActivity's fields and handlers. The
 * constructor looks up each view by id and stores it in the activity's field. It attaches a text
 * watcher to the amount field and debounced click listeners to the buttons, each forwarding to the
 * matching activity method. Views that get listeners are also kept here so unbind can detach them;
 * unbind then clears the activity's view fields and may run only once.
 */
package co.evterix.wallet.activity.withdraw;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.wallet.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public WithdrawActivity target;

  /**
   * Kept with the watcher so unbind can remove exactly the listener added here.
   */
  public View amountView;
  public TextWatcher amountWatcher;
  public View alipayButton;
  public View alipaySelector;
  public View wechatButton;
  public View wechatSelector;
  public View confirmButton;
  public View withdrawAllView;
  public View accountsView;

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    target.tv_can_withdraw_amount = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw_amount, "field 'tv_can_withdraw_amount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edt_withdraw_amount, "field 'edt_withdraw_amount' and method 'onWithdrawAmountTextChanged'");
    target.edt_withdraw_amount = Utils.castView(view, R.id.edt_withdraw_amount, "field 'edt_withdraw_amount'", EditText.class);
    amountView = view;
    // Only the during-change callback is forwarded to the activity; the before and after callbacks
    // do nothing.
    amountWatcher = new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onWithdrawAmountTextChanged(s, start, before, count);
      }

      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(amountWatcher);
    target.tv_deduct_service_charge = Utils.findRequiredViewAsType(source, R.id.tv_deduct_service_charge, "field 'tv_deduct_service_charge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_alipay, "field 'btnAddAlipay' and method 'onViewClicked'");
    target.btnAddAlipay = Utils.castView(view, R.id.btn_add_alipay, "field 'btnAddAlipay'", TextView.class);
    alipayButton = view;
    // DebouncingOnClickListener ignores a click that follows another too closely. All four
    // platform views share onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_alipay, "field 'selectAlipay' and method 'onViewClicked'");
    target.selectAlipay = Utils.castView(view, R.id.select_alipay, "field 'selectAlipay'", ImageView.class);
    alipaySelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_wechat, "field 'btnAddWechat' and method 'onViewClicked'");
    target.btnAddWechat = Utils.castView(view, R.id.btn_add_wechat, "field 'btnAddWechat'", TextView.class);
    wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_wechat, "field 'selectWechat' and method 'onViewClicked'");
    target.selectWechat = Utils.castView(view, R.id.select_wechat, "field 'selectWechat'", ImageView.class);
    wechatSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw_confirm, "field 'btn_withdraw_confirm' and method 'onWithdrawConfitm'");
    target.btn_withdraw_confirm = Utils.castView(view, R.id.btn_withdraw_confirm, "field 'btn_withdraw_confirm'", TextView.class);
    confirmButton = view;
    // Routes the confirm tap to onWithdrawConfitm, which does its own validation whatever the
    // button's style.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWithdrawConfitm();
      }
    });
    target.tvWechatHint = Utils.findRequiredViewAsType(source, R.id.tv_wechat_hint, "field 'tvWechatHint'", TextView.class);
    target.tvAlipayHint = Utils.findRequiredViewAsType(source, R.id.tv_alipay_hint, "field 'tvAlipayHint'", TextView.class);
    // btn_withdraw_all and layout_withdraw_accounts have no activity field; they are kept here
    // only so their listeners can be removed, and the activity reaches them through findViewById.
    view = Utils.findRequiredView(source, R.id.btn_withdraw_all, "method 'onWithdrawAll'");
    withdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWithdrawAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_withdraw_accounts, "method 'onWithdrawAccountClick'");
    accountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWithdrawAccountClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read before the field is cleared, so the rest of this method still has it and
    // a repeated call fails the check.
    WithdrawActivity target  = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor filled, so the activity holds no views after
    // unbinding.
    target.tv_can_withdraw_amount = null;
    target.edt_withdraw_amount = null;
    target.tv_deduct_service_charge = null;
    target.btnAddAlipay = null;
    target.selectAlipay = null;
    target.btnAddWechat = null;
    target.selectWechat = null;
    target.btn_withdraw_confirm = null;
    target.tvWechatHint = null;
    target.tvAlipayHint = null;

    ((TextView) amountView).removeTextChangedListener(amountWatcher);
    // Each listener is removed from its view before the stored reference is dropped.
    amountWatcher = null;
    amountView = null;
    alipayButton.setOnClickListener(null);
    alipayButton = null;
    alipaySelector.setOnClickListener(null);
    alipaySelector = null;
    wechatButton.setOnClickListener(null);
    wechatButton = null;
    wechatSelector.setOnClickListener(null);
    wechatSelector = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    withdrawAllView.setOnClickListener(null);
    withdrawAllView = null;
    accountsView.setOnClickListener(null);
    accountsView = null;
  }
}
