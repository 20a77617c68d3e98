/*
 * Lets the user enter a phone number with a country code and bind it by confirming an SMS code.
 * onCreate binds the views, then builds one PhoneVerifyCodeHolder over the window and two
 * presenters. sendCodePresenter sends the code and bindPresenter checks it, and each presenter
 * gets its own WalletAccountProgressViewImpl to show errors. Both presenters receive the number in
 * the form: country code without plus signs, then a dash, then the typed digits. When onMessage
 * delivers the bound number, the activity returns it in a RESULT_OK intent and finishes.
 */
package co.evterix.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import co.evterix.wallet.R;
import co.evterix.wallet.activity.base.BaseWalletActivity;
import co.evterix.wallet.ui.vh.VerifyCodeVH;
import co.evterix.wallet.utils.RxCountryPhoneCode;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.util.ActivityUtils;
import app.loading.BaseLoading;
import app.wallet.callback.PayCallback;
import app.wallet.callback.WalletMessageCallback;
import wallet.recharge.VerifyCodeProtocol;
import wallet.recharge.VerifyCodeProtocolImpl;
import wallet.verify.PhoneVerifyProtocol;
import wallet.verify.PhoneVerifyProtocolImpl;

@RouterActivity("wallet_phone_bind")
public class WalletPhoneBindActivity extends BaseWalletActivity implements WalletMessageCallback {

    @Override
    public void finish() {
        super.finish();
        // Runs right after super.finish on every exit path, including the close button and a
        // successful bind.
        ActivityUtils.fadeOutTransition(this);
    }

    @BindView(R.id.edt_phone)
    public EditText edt_phone;
    @BindView(R.id.textview_phone_code)
    public TextView textview_phone_code;
    @BindView(R.id.imageview_phone_code_icon)
    public ImageView imageview_phone_code_icon;

    @OnClick({R.id.textview_phone_code, R.id.layout_phone_code_icon})
    public void choosePhoneCode() {
        // The picked country code is observed on the main thread because it is written into a
        // view. An empty result keeps the code that is already shown.
        new RxCountryPhoneCode(this)
                .requestCountryPhoneCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            textview_phone_code.setText(s);
                        }
                    }
                });
    }

    /**
     * Strips every plus sign and surrounding spaces, then appends a dash. For example " +44 "
     * becomes "44-", so a typed 7700900000 is sent as "44-7700900000".
     */
    public final String formatPhonePrefix() {
        return textview_phone_code.getText().toString().trim().replaceAll("\\+", "") + "-";
    }

    public VerifyCodeVH verifyCodeHolder;
    public PhoneVerifyProtocol sendCodePresenter;
    public VerifyCodeProtocol bindPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_phone_bind_v2);

        ButterKnife.bind(this);
        TorvaDor.inject(this);

        // The holder is built on the window's decor view, so it must come after setContentView.
        verifyCodeHolder = new PhoneVerifyCodeHolder(this);
        // The two presenters get separate WalletAccountProgressViewImpl instances, but both bind
        // the same error views in this window. Errors from sending the code and from verifying it
        // therefore appear in the same places.
        sendCodePresenter = new PhoneVerifyProtocolImpl(verifyCodeHolder, new
                WalletAccountProgressViewImpl(this));
        bindPresenter = new VerifyCodeProtocolImpl(this, new
                WalletAccountProgressViewImpl(this));
    }

    /**
     * An inner class, so it can reach edt_phone, the presenters and finish on the activity. Both
     * buttons start disabled, and only onCodeTextChanged turns them on.
     */
    public class PhoneVerifyCodeHolder extends VerifyCodeVH {

        public PhoneVerifyCodeHolder(Activity activity) {
            super(activity.getWindow().getDecorView());
            btn_commit.setEnabled(false);
            btn_verify_code.setEnabled(false);
        }

        @Override
        public void onCloseClicked() {
            WalletPhoneBindActivity.this.finish();
        }

        @Override
        public void onCommitClicked() {
            // An empty number stops the request here with a toast. The code length is not checked
            // again because btn_commit is only enabled when the code has six characters.
            if (TextUtils.isEmpty(getPhone())) {
                WalletPhoneBindActivity.this.showToast("请输入手机号码");
                return;
            }
            String phone = WalletPhoneBindActivity.this.formatPhonePrefix() + getPhone();
            bindPresenter.verifyCode(phone, getSmsCode());
        }

        @Override
        public void onSendCodeClicked() {
            sendCodePresenter.sendPhoneCode(WalletPhoneBindActivity.this.formatPhonePrefix() + getPhone());
        }

        @Override
        public void onCodeTextChanged() {
            // The send-code button needs no running countdown (secondsLeft at or below zero) and a
            // non-empty number. For example, secondsLeft 30 keeps it off even when a number is
            // typed.
            if (secondsLeft <= 0 && getPhone().length() > 0) {
                btn_verify_code.setEnabled(true);
            } else {
                btn_verify_code.setEnabled(false);
            }

            // Commit needs a non-empty number and exactly six code characters; a code of five or
            // seven characters keeps it disabled.
            if (getPhone().length() > 0 && getSmsCode().length() == 6) {
                btn_commit.setEnabled(true);
            } else {
                btn_commit.setEnabled(false);
            }
        }

        public String getPhone() {
            return edt_phone.getText().toString();
        }
    }

    /**
     * Edits to the phone field run the holder's check, so both buttons follow the number as well
     * as the code.
     */
    @OnTextChanged(R.id.edt_phone)
    public void onPhoneTextChange(CharSequence s) {
        verifyCodeHolder.onCodeTextChanged();
    }


    /**
     * The result extra is stored under the key "moblie" exactly as written, and a caller must read
     * it with that spelling.
     */
    @Override
    public void onMessage(String moblie) {
        Intent intent = new Intent();
        intent.putExtra("moblie", moblie);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A static class that binds its four error views from the activity's window and shows the
     * presenters' results in them. showPhoneError and onFailed both use the phone error row.
     * onVerified hides both rows.
     */
    public static class WalletAccountProgressViewImpl extends BaseLoading implements PayCallback {

        public WalletAccountProgressViewImpl(Activity activity) {
            super(activity);
            // This lookup over the decor view needs the layout to be set already, which onCreate
            // does before it builds these objects.
            ButterKnife.bind(this, activity.getWindow().getDecorView());
        }

        @BindView(R.id.layout_phone_error_msg)
        public LinearLayout layout_phone_error_msg;

        @BindView(R.id.tv_phone_error_msg)
        public TextView tv_phone_error_msg;

        @BindView(R.id.layout_verify_code_error_msg)
        public LinearLayout layout_verify_code_error_msg;

        @BindView(R.id.tv_verify_code_error_msg)
        public TextView tv_verify_code_error_msg;

        @Override
        public void showPhoneError(String msg) {
            layout_phone_error_msg.setVisibility(View.VISIBLE);
            tv_phone_error_msg.setText(msg);
        }

        @Override
        public void hidePhoneError() {
            layout_phone_error_msg.setVisibility(View.GONE);
        }

        @Override
        public void onFailed(String s) {
            layout_phone_error_msg.setVisibility(View.VISIBLE);
            tv_phone_error_msg.setText(s);
        }

        @Override
        public void onVerified() {
            hidePhoneError();
            layout_verify_code_error_msg.setVisibility(View.GONE);
        }
    }
}
