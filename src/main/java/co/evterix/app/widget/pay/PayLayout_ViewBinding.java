/*
 * Connects a PayLayout to the views of its inflated layout. The constructor finds each id under
 * source, casts it to the field's declared type and assigns it. It also gives the six clickable
 * rows listeners that call the matching PayLayout handler. Each clickable view is also kept here,
 * so unbind can remove the listeners even after it has cleared the target's fields. unbind
 * reverses this work once and marks the binding spent by nulling target.
 */
package co.evterix.app.widget.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class PayLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  public PayLayout target;

  /**
   * Each view* field is held apart from the matching target field because unbind nulls the target
   * fields before it removes these listeners.
   */
  public View viewAlipayPay;

  public View viewWechatPay;

  public View viewUppay;

  public View viewBalancePay;

  public View viewPayProtocol;

  public View viewSystemPay;

  /**
   * Must run on the UI thread after the layout is inflated into source. A missing id makes
   * findRequiredView throw, and the quoted description names the field and handler in the message.
   * A view of the wrong class makes castView throw.
   */
  @UiThread
  public PayLayout_ViewBinding(final PayLayout target, View source) {
    this.target = target;

    // Reused for each clickable row: the view is found once, cast into its field, remembered, then
    // given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_alipay_pay, "field 'layout_alipay_pay' and method 'onAlipayPay'");
    target.layout_alipay_pay = Utils.castView(view, R.id.layout_alipay_pay, "field 'layout_alipay_pay'", RelativeLayout.class);
    viewAlipayPay = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view through, though onAlipayPay ignores it and always selects type 1.
        target.onAlipayPay(clickedView);
      }
    });
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    target.iv_check_alipay = Utils.findRequiredViewAsType(source, R.id.iv_check_alipay, "field 'iv_check_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_wechat_pay, "field 'layout_wechat_pay' and method 'onWechatPay'");
    target.layout_wechat_pay = Utils.castView(view, R.id.layout_wechat_pay, "field 'layout_wechat_pay'", RelativeLayout.class);
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWechatPay(clickedView);
      }
    });
    // Cast to ImageView to match its field, so the layout must declare this id as an ImageView or
    // a subclass.
    target.view_line_wechat_pay = Utils.findRequiredViewAsType(source, R.id.view_line_wechat_pay, "field 'view_line_wechat_pay'", ImageView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.iv_check_wechat = Utils.findRequiredViewAsType(source, R.id.iv_check_wechat, "field 'iv_check_wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_uppay, "field 'layout_uppay' and method 'onUnionPay'");
    target.layout_uppay = Utils.castView(view, R.id.layout_uppay, "field 'layout_uppay'", ViewGroup.class);
    viewUppay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUnionPay(clickedView);
      }
    });
    target.iv_check_uppay = Utils.findRequiredViewAsType(source, R.id.iv_check_uppay, "field 'iv_check_uppay'", ImageView.class);
    // Left as a plain View because PayLayout declares view_line_uppay as View, so no cast is
    // needed.
    target.view_line_uppay = Utils.findRequiredView(source, R.id.view_line_uppay, "field 'view_line_uppay'");
    target.tv_uppay = Utils.findRequiredViewAsType(source, R.id.tv_uppay, "field 'tv_uppay'", TextView.class);
    target.iv_uppay = Utils.findRequiredViewAsType(source, R.id.iv_uppay, "field 'iv_uppay'", ImageView.class);
    target.iv_union_right = Utils.findRequiredView(source, R.id.iv_union_right, "field 'iv_union_right'");
    view = Utils.findRequiredView(source, R.id.layout_balance_pay, "field 'layout_balance_pay' and method 'onBalancePay'");
    target.layout_balance_pay = Utils.castView(view, R.id.layout_balance_pay, "field 'layout_balance_pay'", RelativeLayout.class);
    viewBalancePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBalancePay(clickedView);
      }
    });
    target.iv_balance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'iv_balance'", ImageView.class);
    target.tv_balance_tips = Utils.findRequiredViewAsType(source, R.id.tv_balance_tips, "field 'tv_balance_tips'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.iv_check_balance = Utils.findRequiredViewAsType(source, R.id.iv_check_balance, "field 'iv_check_balance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay_protocol, "field 'layout_pay_protocol' and method 'onPayProtocol'");
    target.layout_pay_protocol = Utils.castView(view, R.id.layout_pay_protocol, "field 'layout_pay_protocol'", LinearLayout.class);
    viewPayProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Taps on the protocol row toggle its selected state instead of choosing a payment type.
        target.onPayProtocol(clickedView);
      }
    });
    target.iv_pay_protocol = Utils.findRequiredViewAsType(source, R.id.iv_pay_protocol, "field 'iv_pay_protocol'", ImageView.class);
    target.tv_pay_protocol = Utils.findRequiredViewAsType(source, R.id.tv_pay_protocol, "field 'tv_pay_protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_system_pay, "field 'layout_system_pay' and method 'onSystemPay'");
    target.layout_system_pay = Utils.castView(view, R.id.layout_system_pay, "field 'layout_system_pay'", ViewGroup.class);
    viewSystemPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSystemPay(clickedView);
      }
    });
    target.view_line_system_pay = Utils.findRequiredView(source, R.id.view_line_system_pay, "field 'view_line_system_pay'");
    target.iv_system_pay = Utils.findRequiredViewAsType(source, R.id.iv_system_pay, "field 'iv_system_pay'", ImageView.class);
    target.tv_system_pay = Utils.findRequiredViewAsType(source, R.id.tv_system_pay, "field 'tv_system_pay'", TextView.class);
    // iv_check_system_pay is also a plain View, which is why selectPaymentType holds its check
    // views in a View array.
    target.iv_check_system_pay = Utils.findRequiredView(source, R.id.iv_check_system_pay, "field 'iv_check_system_pay'");
    // The discount tip views are bound here whether or not PayLayout later shows them.
    target.unionpay_discounts_tip_text_view = Utils.findRequiredViewAsType(source, R.id.unionpay_discounts_tip_text_view, "field 'unionpay_discounts_tip_text_view'", TextView.class);
    target.system_pay_discounts_tip_text_view = Utils.findRequiredViewAsType(source, R.id.system_pay_discounts_tip_text_view, "field 'system_pay_discounts_tip_text_view'", TextView.class);
    target.alipay_pay_discounts_tip_text_view = Utils.findRequiredViewAsType(source, R.id.alipay_pay_discounts_tip_text_view, "field 'alipay_pay_discounts_tip_text_view'", TextView.class);
    target.wechat_pay_discounts_tip_text_view = Utils.findRequiredViewAsType(source, R.id.wechat_pay_discounts_tip_text_view, "field 'wechat_pay_discounts_tip_text_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayLayout target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any PayLayout method that touches these fields, such as selectPaymentType,
    // would meet null.
    target.layout_alipay_pay = null;
    target.iv_alipay = null;
    target.iv_check_alipay = null;
    target.layout_wechat_pay = null;
    target.view_line_wechat_pay = null;
    target.iv_wechat = null;
    target.iv_check_wechat = null;
    target.layout_uppay = null;
    target.iv_check_uppay = null;
    target.view_line_uppay = null;
    target.tv_uppay = null;
    target.iv_uppay = null;
    target.iv_union_right = null;
    target.layout_balance_pay = null;
    target.iv_balance = null;
    target.tv_balance_tips = null;
    target.tv_balance = null;
    target.iv_check_balance = null;
    target.layout_pay_protocol = null;
    target.iv_pay_protocol = null;
    target.tv_pay_protocol = null;
    target.layout_system_pay = null;
    target.view_line_system_pay = null;
    target.iv_system_pay = null;
    target.tv_system_pay = null;
    target.iv_check_system_pay = null;
    target.unionpay_discounts_tip_text_view = null;
    target.system_pay_discounts_tip_text_view = null;
    target.alipay_pay_discounts_tip_text_view = null;
    target.wechat_pay_discounts_tip_text_view = null;

    // Listeners are removed through the saved views because the target fields above are already
    // null. This drops the anonymous listeners, which still hold target.
    viewAlipayPay.setOnClickListener(null);
    viewAlipayPay = null;
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewUppay.setOnClickListener(null);
    viewUppay = null;
    viewBalancePay.setOnClickListener(null);
    viewBalancePay = null;
    viewPayProtocol.setOnClickListener(null);
    viewPayProtocol = null;
    viewSystemPay.setOnClickListener(null);
    viewSystemPay = null;
  }
}
