/*
 * Builds a themed payment-method picker from view_pay_acount_selection. Tapping a row stores that
 * row's numeric type in paymentType and highlights only that row's check view. The row click
 * handlers, the balance state setters and updateBalance all pass through selectPaymentType, so the
 * last call wins, and the balance paths fall back to type 1 when the balance cannot be used. A
 * separate protocol row toggles its selected flag and reports the change to an optional
 * OnProtocolSelectedListener. Discount tips come from NotifyParams' shared list, filtered to
 * entries active right now, and are bound for the alipay and wechat rows at construction and for
 * the uppay row when it is shown.
 */
package co.evterix.app.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.base.R;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.widget.PriradexURLSpan;

import com.afollestad.materialdialogs.util.DialogUtils;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.MoneyFormat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付
 */
public class PayLayout extends LinearLayout {

    @BindView(R.id.layout_alipay_pay)
    public RelativeLayout layout_alipay_pay;
    @BindView(R.id.iv_alipay)
    public ImageView iv_alipay;
    @BindView(R.id.iv_check_alipay)
    public ImageView iv_check_alipay;

    @BindView(R.id.layout_wechat_pay)
    public RelativeLayout layout_wechat_pay;
    @BindView(R.id.view_line_wechat_pay)
    public ImageView view_line_wechat_pay;
    @BindView(R.id.iv_wechat)
    public ImageView iv_wechat;
    @BindView(R.id.iv_check_wechat)
    public ImageView iv_check_wechat;

    @BindView(R.id.layout_uppay)
    public ViewGroup layout_uppay;
    @BindView(R.id.iv_check_uppay)
    public ImageView iv_check_uppay;
    @BindView(R.id.view_line_uppay)
    public View view_line_uppay;
    @BindView(R.id.tv_uppay)
    public TextView tv_uppay;
    @BindView(R.id.iv_uppay)
    public ImageView iv_uppay;
    @BindView(R.id.iv_union_right)
    public View iv_union_right;

    @BindView(R.id.layout_balance_pay)
    public RelativeLayout layout_balance_pay;
    @BindView(R.id.iv_balance)
    public ImageView iv_balance;
    @BindView(R.id.tv_balance_tips)
    public TextView tv_balance_tips;
    @BindView(R.id.tv_balance)
    public TextView tv_balance;
    @BindView(R.id.iv_check_balance)
    public ImageView iv_check_balance;

    @BindView(R.id.layout_pay_protocol)
    public LinearLayout layout_pay_protocol;
    @BindView(R.id.iv_pay_protocol)
    public ImageView iv_pay_protocol;
    @BindView(R.id.tv_pay_protocol)
    public TextView tv_pay_protocol;

    @BindView(R.id.layout_system_pay)
    public ViewGroup layout_system_pay;
    @BindView(R.id.view_line_system_pay)
    public View view_line_system_pay;
    @BindView(R.id.iv_system_pay)
    public ImageView iv_system_pay;
    @BindView(R.id.tv_system_pay)
    public TextView tv_system_pay;
    @BindView(R.id.iv_check_system_pay)
    public View iv_check_system_pay;

    @BindView(R.id.unionpay_discounts_tip_text_view)
    public TextView unionpay_discounts_tip_text_view;
    @BindView(R.id.system_pay_discounts_tip_text_view)
    public TextView system_pay_discounts_tip_text_view;
    @BindView(R.id.alipay_pay_discounts_tip_text_view)
    public TextView alipay_pay_discounts_tip_text_view;
    @BindView(R.id.wechat_pay_discounts_tip_text_view)
    public TextView wechat_pay_discounts_tip_text_view;

    /**
     * Holds the last value passed to selectPaymentType. initView replaces the 0 default with 1,
     * and an unknown value is kept here even though no check view lights up.
     */
    public int paymentType = 0;

    /**
     * Optional, and notified only from onPayProtocol taps, not from setPayProtocolSelected.
     */
    public OnProtocolSelectedListener protocolSelectedListener;

    public void setOnProtocolSelectedListener(OnProtocolSelectedListener protocolSelectedListener) {
        this.protocolSelectedListener = protocolSelectedListener;
    }

    public PayLayout(Context context) {
        super(context);
        initView();
    }

    public PayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PayLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Resolves pl_dark_theme, defaulting to true, to pick the dark or light style, and inflates
     * through a ContextThemeWrapper so the layout's views take that style. ButterKnife.bind must
     * follow the inflate because it looks up the child ids just added, and every later step relies
     * on the bound fields.
     */
    public final void initView() {
        int style = DialogUtils.resolveBoolean(getContext(), R.attr.pl_dark_theme, true) ? R.style.PayLayout_DARK : R.style.PayLayout_LIGHT;
        View.inflate(new ContextThemeWrapper(getContext(), style), R.layout.view_pay_acount_selection, this);
        ButterKnife.bind(this);
        layout_pay_protocol.setVisibility(GONE);
        layout_pay_protocol.setSelected(false);
        // Starts with the uppay and system rows hidden. Hiding uppay here also skips its discount
        // tip, which setUnionPayVisibility binds only on VISIBLE.
        setUnionPayVisibility(GONE);
        setSystemPayVisibility(GONE);
        // Type 1 is the initial selection, the same fallback the balance methods use.
        selectPaymentType(1);
        bindDiscountTip(wechat_pay_discounts_tip_text_view, "wechatpay");
        bindDiscountTip(alipay_pay_discounts_tip_text_view, "alipay");
    }

    public boolean isPayProtocolSelected() {
        return layout_pay_protocol.isSelected();
    }

    @OnClick(R.id.layout_alipay_pay)
    public void onAlipayPay(View alipayView) {
        selectPaymentType(1);
    }

    @OnClick(R.id.layout_wechat_pay)
    public void onWechatPay(View wechatView) {
        selectPaymentType(2);
    }

    @OnClick(R.id.layout_uppay)
    public void onUnionPay(View uppayView) {
        selectPaymentType(4);
    }

    @OnClick(R.id.layout_balance_pay)
    public void onBalancePay(View balancePayView) {
        selectPaymentType(3);
    }

    @OnClick(R.id.layout_pay_protocol)
    public void onPayProtocol(View payProtocolView) {
        // Toggles first so the listener receives the new state; for example, an unselected row
        // reports true.
        layout_pay_protocol.setSelected(!layout_pay_protocol.isSelected());
        if (protocolSelectedListener != null) {
            protocolSelectedListener.onProtocolSelected(layout_pay_protocol.isSelected());
        }
    }

    @OnClick(R.id.layout_system_pay)
    public void onSystemPay(View systemPayView) {
        selectPaymentType(5);
    }

    /**
     * 支付方式选择器
     *
     * @param paymentType 选择支付类型
     */
    public final void selectPaymentType(int paymentType) {
        this.paymentType = paymentType;
        // checkboxs and types are parallel: the type at index i owns checkboxs[i], so reordering
        // one array without the other lights the wrong row. For type 2, indexOf gives 3 and only
        // iv_check_wechat is selected. An unknown type gives -1 and every check view is cleared.
        View[] checkboxs = {iv_check_uppay, iv_check_system_pay, iv_check_alipay, iv_check_wechat, iv_check_balance};
        List<Integer> types = Arrays.asList(4, 5, 1, 2, 3);
        int checkedIndex = types.indexOf(paymentType);
        for (int i = 0; i < checkboxs.length; i++) {
            View checkbox = checkboxs[i];
            if (i == checkedIndex) {
                checkbox.setSelected(true);
            } else {
                checkbox.setSelected(false);
            }
        }
    }

    public void setPayProtocolText(String title, String url) {
        SpannableString protocolSpannable = new SpannableString(title);
        // The span covers the whole title, so the entire text acts as the link to url.
        protocolSpannable.setSpan(new PriradexURLSpan(url, Color.parseColor("#5C9EED")), 0, protocolSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Supplying the text is what reveals the protocol row that initView hid.
        layout_pay_protocol.setVisibility(VISIBLE);
        tv_pay_protocol.setText(protocolSpannable);
    }

    public void setBalancePaymentVisibility(int visibility) {
        layout_balance_pay.setVisibility(visibility);
    }

    public void setUnionPayVisibility(int visibility) {
        layout_uppay.setVisibility(visibility);
        view_line_uppay.setVisibility(visibility);
        // The tip is bound only when the row is shown. Hiding the row again leaves any earlier tip
        // text and click listener in place.
        if (visibility == VISIBLE) {
            bindDiscountTip(unionpay_discounts_tip_text_view, "unionpay");
        }
    }

    public void setWechatPayVisibility(int visibility) {
        layout_wechat_pay.setVisibility(visibility);
        view_line_wechat_pay.setVisibility(visibility);
    }

    public void setSystemPayVisibility(int visibility) {
        layout_system_pay.setVisibility(visibility);
        view_line_system_pay.setVisibility(visibility);
    }

    public void updateBalance(int balance, boolean isEnable) {
        // isEnable picks both the balance wording and the tip string. The balance is formatted by
        // MoneyFormat.formatCentsTrimmed before it goes into the string.
        tv_balance.setText(getContext().getString(isEnable ? R.string.base_current_balance : R.string.base_current_balance_lack, MoneyFormat.formatCentsTrimmed(balance)));
        tv_balance_tips.setText(isEnable ? R.string.base_balance_pay : R.string.base_balance_pay_lack);
        tv_balance_tips.setEnabled(isEnable);
        // A disabled row does not dispatch clicks, so onBalancePay cannot select type 3 while the
        // balance is unusable.
        layout_balance_pay.setEnabled(isEnable);
        // Overrides whatever the user had chosen: an enabled balance selects type 3, and otherwise
        // the selection falls back to type 1.
        if (isEnable) {
            selectPaymentType(3);
        } else {
            selectPaymentType(1);
        }
    }

    public void setBalanceNotBindMobile() {
        tv_balance_tips.setText(R.string.base_balance_disable);
        tv_balance.setText(R.string.base_balance_not_bind_mobile_tips);
        tv_balance_tips.setEnabled(false);
        // Same disable-and-fallback as the insufficient-balance branch of updateBalance, only with
        // different tip text.
        layout_balance_pay.setEnabled(false);
        selectPaymentType(1);
    }

    public void setBalanceFrozen() {
        tv_balance_tips.setText(R.string.base_balance_disable);
        tv_balance.setText(R.string.base_balance_frozen_tips);
        tv_balance_tips.setEnabled(false);
        layout_balance_pay.setEnabled(false);
        selectPaymentType(1);
    }

    public void setPayProtocolSelected(boolean selected) {
        layout_pay_protocol.setSelected(selected);
    }

    public int getPaymentType() {
        return paymentType;
    }

    public NotifyParams.PayDiscount findDiscount(String type) {
        List<NotifyParams.PayDiscount> payDiscounts = NotifyParams.getInstance().getPayDiscounts();
        Map<String, NotifyParams.PayDiscount> discountMap = new HashMap<>();
        // current time in seconds, compared against each discount's active period
        long date = System.currentTimeMillis() / 1000;
        // A discount counts only strictly inside its period. With startTime 100 and endTime 200, a
        // date of 150 keeps it, while 100 or 200 drops it. When several active entries share a
        // type, the later one in the list overwrites the earlier one in the map.
        for (NotifyParams.PayDiscount payDiscount : payDiscounts) {
            if (date > payDiscount.startTime && date < payDiscount.endTime) {
                discountMap.put(payDiscount.type, payDiscount);
            }
        }
        // Returns null when no active discount matches type.
        return discountMap.get(type);
    }

    /**
     * With no active discount the view is left untouched, so it keeps whatever visibility the
     * layout gave it.
     */
    public void bindDiscountTip(TextView textView, String type) {
        // Declared final so the click listener below can capture it.
        final NotifyParams.PayDiscount discount = findDiscount(type);
        if (discount != null) {
            textView.setVisibility(VISIBLE);
            textView.setText(discount.title);
            // A discount with an empty url shows its title but gets no click listener.
            if (!TextUtils.isEmpty(discount.url)) {
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Opens discount.url through TorvaDor, then reports the click to
                        // SensorsDataAutoTrackHelper.
                        TorvaDor.getInstance().startActivity(v.getContext(), discount.url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Receives the protocol row's selected state after each tap.
     */
    public interface OnProtocolSelectedListener {
        void onProtocolSelected(boolean isSelected);
    }

}
