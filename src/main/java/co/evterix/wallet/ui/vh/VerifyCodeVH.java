/*
 * Serves as a base holder for an SMS verification code form. It binds the close, send-code, input,
 * error and commit views, and passes each click or text change to one of four abstract callbacks
 * that a subclass implements. It also runs the resend countdown: startCountdown disables the send
 * button and counts down once per second, and resetCountdown stops the timer and restores the
 * button. onCountdownEnd, from CountdownCallback, logs an analytics event and then starts a new
 * countdown.
 */
package co.evterix.wallet.ui.vh;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.wallet.R;
import co.evterix.wallet.R2;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import app.util.BuildConfigReader;
import app.wallet.callback.recharge.CountdownCallback;

import java.util.concurrent.TimeUnit;

public abstract class VerifyCodeVH extends RecyclerView.ViewHolder implements CountdownCallback{

    @BindView(R2.id.iv_close)
    public ImageView iv_close;
    @BindView(R2.id.btn_verify_code)
    public TextView btn_verify_code;
    @BindView(R2.id.edt_sms_verify_code)
    public EditText edt_sms_verify_code;
    @BindView(R2.id.layout_verify_code_error_msg)
    public LinearLayout layout_verify_code_error_msg;
    @BindView(R2.id.tv_verify_code_error_msg)
    public TextView tv_verify_code_error_msg;
    @BindView(R2.id.btn_commit)
    public Button btn_commit;

    public  VerifyCodeVH(View view){
        super(view);
        ButterKnife.bind(this,view);
        // Commit starts disabled, and nothing in this class turns it on, so a subclass has to do
        // it.
        btn_commit.setEnabled(false);
    }

    /**
     * Holds the seconds shown on the send button, set to the full length on start and then to each
     * tick's value.
     */
    public long secondsLeft;

    public Disposable timerDisposable;

    //开启倒计时，倒计时结束前按钮不可用
    public final void startCountdown() {

        btn_verify_code.setEnabled(false);
        btn_verify_code.setTextColor(Color.parseColor("#9999AA"));

        final int totalSeconds = BuildConfigReader.isDebugBuildType() ? 20 : 60;
        secondsLeft = totalSeconds;

        // interval(0, 1 s) emits 0, 1, 2, ... starting at once. take(total + 1) with map(total -
        // l) turns this into total, total-1, ..., 0, for example 60 down to 0 over 60 seconds.
        // lastElement waits for the 0 and delay adds one more second, so the button resets about
        // 61 seconds after start. Both interval and delay run off the main thread, which is why
        // observeOn is called twice before touching views.
        timerDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureDrop()
                .take(totalSeconds + 1).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long l) {
                        return totalSeconds - l;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick)
                .lastElement()
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownDone);
    }

    public void onCountdownDone(Long aLong) throws Exception {
        resetCountdown();
    }

    public void onCountdownTick(Long aLong) throws Exception {
        secondsLeft = aLong;
        btn_verify_code.setText("\u8bf7\u7a0d\u5019" + aLong + "s");
    }

    @Override
    public void onCountdownEnd() {

        //获取验证码
        new AnalyticsManager.Builder<>(
                new AnalyticsProperty.GET_CODE("\u7ed1\u5b9a\u94b1\u5305", true, "")
        ).buildTrackV2("get_code");

        startCountdown();

        onCodeTextChanged();

    }

    /**
     * Disposing stops a countdown that is still running; after completion it has no effect.
     */
    public void resetCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        btn_verify_code.setEnabled(true);
        btn_verify_code.setTextColor(Color.WHITE);
        btn_verify_code.setText(R.string.wallet_verify_code);
    }

    @OnTextChanged(R2.id.edt_sms_verify_code)
    public void onPhoneTextChange(CharSequence charSequence){
        onCodeTextChanged();
    }

    @OnClick(R2.id.iv_close)
    public void onClose(View view){
        onCloseClicked();
    }

    @OnClick(R2.id.btn_commit)
    public void onCommit(View view){
        onCommitClicked();
    }

    /**
     * Registering an empty listener makes the layout clickable, so taps on it are consumed there
     * and do not reach views underneath.
     */
    @OnClick(R2.id.layout_dialog)
    public void onDialogClick() {

    }

    @OnClick(R2.id.btn_verify_code)
    public void onVerifyCode(View view){
       onSendCodeClicked();
    }

    public abstract void onCodeTextChanged();

    public abstract void onCloseClicked();

    public abstract void onSendCodeClicked();

    public abstract void onCommitClicked();

    /**
     * Returns the raw text without trimming, or an empty string when nothing is typed.
     */
    public String getSmsCode() {
        return edt_sms_verify_code.getText().toString();
    }
}
