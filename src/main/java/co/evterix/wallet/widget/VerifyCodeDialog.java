/*
 * Dialog that collects an SMS verification code. It takes its title, message, commit callback and
 * send-code listener from a DialogBuilder, and passes the entered text to the commit callback.
 * Each tap on the send-code button notifies the builder's listener and asks the
 * PhoneVerifyProtocol to resend the code. The commit button stays disabled until at least six
 * characters are typed.
 */
package co.evterix.wallet.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.base.utils.verifyCode.VerifyCodeHolder;
import co.evterix.wallet.R;
import co.evterix.wallet.R2;

import app.ui.listener.Callback2;
import app.ui.listener.TextCallback;
import app.loading.BaseLoading;
import app.ui.dialog.AbstractDialog;
import app.ui.dialog.DialogBuilder;
import app.wallet.callback.recharge.CountdownCallback;
import wallet.verify.PhoneVerifyProtocol;
import wallet.verify.PhoneVerifyProtocolImpl;

public class VerifyCodeDialog extends AbstractDialog {
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.tv_content)
    public TextView tv_content;
    @BindView(R2.id.btn_commit)
    public Button btn_commit;
    @BindView(R2.id.btn_verify_code)
    public Button btn_verify_code;
    @BindView(R2.id.edt_sms_verify_code)
    public EditText edt_sms_verify_code;

    public TextCallback commitCallback;

    public PhoneVerifyProtocol presenter;

    public Callback2 verifyCodeListener;

    public VerifyCodeHolder verifyCodeHolder;

    public VerifyCodeDialog(DialogBuilder builder) {
        super(builder.getContext());
        setContentView(R.layout.dialog_wallet_send_verify_v2);
        setBackgroundColorRes(R.color.black_tran90);
        ButterKnife.bind(this);
        // The holder gets the context as a LifecycleOwner only when it is one; otherwise it gets
        // null.
        verifyCodeHolder = new VerifyCodeHolder(builder.getContext() instanceof LifecycleOwner ? (LifecycleOwner) builder.getContext() : null, btn_verify_code);
        verifyCodeHolder.setCallback(new HolderCallback());
        presenter = new PhoneVerifyProtocolImpl(new CountdownCallback() {
            @Override
            public void onCountdownEnd() {
                // An analytics event is sent each time the presenter's countdown ends.
                new AnalyticsManager.Builder<>(new AnalyticsProperty.GET_CODE("钱包支付", true, "")).buildTrackV2("get_code");
            }
        }, new BaseLoading(builder.getContext()));
        setTitle(builder.getTitle());
        setContent(builder.getMessage());
        // The builder's getIcon value supplies the commit callback.
        setCommitCallback(builder.getIcon());
        verifyCodeListener = builder.getListener();
        // Stays disabled until onPhoneTextChange sees six or more characters.
        btn_commit.setEnabled(false);
    }

    public void setCommitCallback(TextCallback callback) {
        this.commitCallback = callback;
    }

    public String getInputCode() {
        return edt_sms_verify_code.getText().toString();
    }

    @OnClick(R2.id.iv_close)
    public void onClose(View view) {
        this.cancel();
    }

    @OnClick(R2.id.btn_commit)
    public void onCommit(View view) {
        if (commitCallback != null) {
            commitCallback.onStringResult(getInputCode());
        }
        // The dialog closes after every commit, including when no callback is set.
        this.cancel();
    }

    @OnTextChanged(R2.id.edt_sms_verify_code)
    public void onPhoneTextChange(CharSequence s) {
        // Only the length is checked. "12345" keeps commit disabled, while "123456" or any longer
        // text enables it, whatever the characters are.
        if (getInputCode().length() < 6) {
            btn_commit.setEnabled(false);
        } else {
            btn_commit.setEnabled(true);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        tv_title.setText(text);
    }

    public void setContent(CharSequence text) {
        tv_content.setText(text);
    }

    public class HolderCallback implements VerifyCodeHolder.CountdownCallback {

        @Override
        public boolean interceptClick(View clickView) {
            if (verifyCodeListener != null) {
                verifyCodeListener.invoke();
            }
            presenter.resendCode();
            return false;
        }

        @Override
        public void onFinished() {
            // Clears the typed code when the holder's countdown finishes. That edit also goes
            // through onPhoneTextChange, which disables commit again.
            edt_sms_verify_code.setText("");
        }

    }
}
