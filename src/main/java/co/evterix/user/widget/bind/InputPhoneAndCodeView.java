/*
 * Combines a phone field, a country code label and a verification code field with a countdown send
 * button in one layout. The constructor inflates the layout and binds the views, then hands the
 * send button to VerifyCodeHolder. Its callback asks PhoneInputListener whether a click is
 * intercepted and clears the code field when the countdown ends. Callers read input through
 * getAreaCode, getPhoneNumber and getCode, and reset restores empty fields with area code 86.
 */
package co.evterix.user.widget.bind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.base.utils.verifyCode.VerifyCodeHolder;
import co.evterix.user.R;

import app.input.watcher.AmountTextWatcher;

public class InputPhoneAndCodeView extends RelativeLayout {

    @BindView(R.id.edt_phone)
    public EditText edt_phone;
    @BindView(R.id.edt_code)
    public EditText edt_code;
    /**
     * Kept as digits without the plus sign. Every setter adds "+" only when writing the label.
     */
    public String areaCode = "86";//国家编号 默认是86

    public AmountTextWatcher phoneFormatter;
    @BindView(R.id.btn_send_verify_code)
    public Button btn_send_verify_code;

    public PhoneInputListener listener;
    public PhoneCodeListener phoneCodeListener;


    @BindView(R.id.tv_country_phone_code)
    public TextView tv_country_phone_code;
    @BindView(R.id.layout_phone_code_icon)
    public View layout_phone_code_icon;

    public VerifyCodeHolder verifyCodeHolder;


    public InputPhoneAndCodeView(Context context) {
        this(context, null);
    }

    /**
     * Optional. Once called, getPhoneNumber returns the watcher's getRealStr instead of the raw
     * field text.
     */
    public void initPhoneWatcher() {
        phoneFormatter = new AmountTextWatcher(edt_phone);
        edt_phone.addTextChangedListener(phoneFormatter);
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.view_bind_phone_and_passwd, this);
        ButterKnife.bind(this);

        // The context is passed on only when it is a LifecycleOwner; otherwise null is given.
        verifyCodeHolder = new VerifyCodeHolder(getContext() instanceof LifecycleOwner ? (LifecycleOwner) getContext() : null, btn_send_verify_code);
        verifyCodeHolder.setCallback(new VerifyCallback());

    }

    public void reset() {
        edt_phone.setText("");
        edt_code.setText("");
        areaCode = "86";
        tv_country_phone_code.setText("+" + areaCode);
        resetVerifyCode();
    }

    /**
     * 设置手机号
     */
    public void setPhone(String cellid) {
        // Only a dash after the first character counts as a prefix. "852-12345678" sets areaCode
        // to 852, shows 12345678 and disables the country code label and hides its icon.
        // "12345678" keeps the current code. Text after a second dash is dropped, since only
        // cell[1] is used.
        if (cellid.indexOf("-") > 0) {
            String[] cell = cellid.split("-");
            //0 区号 1手机号
            areaCode = cell[0];
            cellid = cell[1];
            layout_phone_code_icon.setVisibility(GONE);
            tv_country_phone_code.setEnabled(false);
            tv_country_phone_code.setText("+" + areaCode);
        }
        edt_phone.setText(cellid);
    }

    /**
     * 设置国家区号
     */
    public void setPhoneCode(String cellid) {
        // Uses the same split as setPhone, but takes only the area code; the phone field and the
        // code picker stay as they are.
        if (cellid.indexOf("-") > 0) {
            String[] cell = cellid.split("-");
            //0 区号 1手机号
            areaCode = cell[0];
            tv_country_phone_code.setText("+" + areaCode);
        }
    }

    public void setPhoneEditEnable(boolean enable) {
        edt_phone.setEnabled(enable);
    }

    public void resetVerifyCode() {
        verifyCodeHolder.resetButton();
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCode() {
        return edt_code.getText().toString();
    }

    /**
     * Falls back to the field text when initPhoneWatcher was never called.
     */
    public String getPhoneNumber() {
        if (phoneFormatter != null) {
            return phoneFormatter.getRealStr();
        } else {
            return edt_phone.getText().toString();
        }
    }

    @OnClick({R.id.tv_country_phone_code, R.id.layout_phone_code_icon})
    public void onContryPhoneCode(View v) {
        if (phoneCodeListener != null) {
            phoneCodeListener.onCountryCodeClick();
        }
    }

    /***
     * 设置国家区号
     *
     */
    public void setCountryPhoneCode(String areacode) {
        this.areaCode = areacode;
        this.tv_country_phone_code.setText("+" + areacode);
    }


    public void setListener(PhoneInputListener listener) {
        this.listener = listener;
    }

    public void setPhoneCodeListener(PhoneCodeListener listener) {
        this.phoneCodeListener = listener;
    }

    /**
     * Both shorter constructors end in the three-argument one, so initView runs once per instance.
     */
    public InputPhoneAndCodeView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPhoneAndCodeView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public interface PhoneCodeListener {
        void onCountryCodeClick();
    }

    public interface PhoneInputListener {
        boolean interceptVerifyCode();
    }


    public class VerifyCallback implements VerifyCodeHolder.CountdownCallback {

        @Override
        public boolean interceptClick(View v) {
            // With no listener this returns true; otherwise the listener's interceptVerifyCode
            // answer is returned.
            return listener == null ? true : listener.interceptVerifyCode();
        }

        @Override
        public void onFinished() {
            // Any code typed during the countdown is cleared when it ends.
            edt_code.setText("");
        }
    }


}
