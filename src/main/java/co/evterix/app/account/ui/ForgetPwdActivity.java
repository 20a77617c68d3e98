/*
 * Runs password recovery by phone or by email, picked by the "Forget_type" extra (1 phone, 2
 * email). onCreate finds the views and wires watchers that enable the next button. It then fills
 * the phone or email field from the "forget_content" extra and creates the API client. In phone
 * mode sendVerificationCode requests a code and, on completion, starts a 60-second countdown on
 * the code button; submitForm then posts the phone, code and hashed password. In email mode
 * submitForm posts only the address and opens the confirmation screen. isPhoneMode, set once in
 * fillFromIntent, steers both the checks in onBtnClick and the endpoint submitForm calls.
 */
package co.evterix.app.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.jni.MD5;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.user.activity.CountryPhoneCodeActivity;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.CancellableSubscriber;
import app.rx.SafeSubscriber;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.util.TextSpanUtils;
import app.util.WeakHandler;
import app.api.ApiFactory;
import user.api.UserApi;
import middleware.account.AccountRepositoryImpl;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func3;

/**
 * @Description: 找回密码，修改密码
 */
public class ForgetPwdActivity extends AppCompactBaseActivity {

    public EditText emailEdit;
    public EditText passwordEdit;
    public Button getCodeButton;
    public Button nextButton;
    public EditText phoneEdit;
    public ImageView showPasswordIcon;
    public EditText codeEdit;
    public View phoneLayout;
    public View emailLayout;
    public TextView phoneCodeText;
    /**
     * Whether the password is shown as plain text; only the eye-icon listener flips it.
     */
    public boolean passwordVisible = false;
    /**
     * Stays true unless fillFromIntent flips it for type 2.
     */
    public boolean isPhoneMode = true; //默认为 手机模式
    /**
     * 1 is phone and 2 is email; any other value skips showLayout and registers no watcher that
     * enables the next button.
     */
    public int forgetType;
    /**
     * Request codes matched in onActivityResult; 6 is for the country-code picker and 7 for the
     * email confirmation screen.
     */
    public static int phoneCodeRequestCode = 6;
    public static int emailConfirmRequestCode = 7;
    public UserApi apiService;
    /**
     * Epoch milliseconds of the last successful code request; each countdown tick measures against
     * it.
     */
    public long lastSendTime = 0L;
    /**
     * Held so that a new countdown or onDestroy can cancel the timer that is still running.
     */
    private Timer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_r);
        getToolbar().setNavigationIcon(R.drawable.icon_login_back);
        forgetType = getIntent().getIntExtra("Forget_type", 0);
        initView();
        fillFromIntent();
        apiService = ApiFactory.create(UserApi.class);
    }

    /**
     * Puts the "forget_content" extra into the field for the current mode; for type 2 it also
     * inverts isPhoneMode from its default true to false, so a second call would invert it back.
     */
    public final void fillFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (forgetType == 1) {
            showLayout(false);
            String result = bundle.get("forget_content").toString();
            phoneEdit.setText(result);
        } else if (forgetType == 2) {
            showLayout(true);
            isPhoneMode = !isPhoneMode;
            String result = bundle.get("forget_content").toString();
            emailEdit.setText(result);
        }

    }

    public final void initView() {
        phoneLayout = findViewById(R.id.layout_singup_phone_l);
        emailLayout = findViewById(R.id.layout_singup_email_l);
        emailEdit = (EditText) findViewById(R.id.edt_signup_email);
        passwordEdit = (EditText) findViewById(R.id.edt_set_phone_psw);
        phoneEdit = (EditText) findViewById(R.id.edt_signup_phone);
        codeEdit = (EditText) findViewById(R.id.edt_signup_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        phoneCodeText = (TextView) findViewById(R.id.tv_phone_code);
        nextButton = (Button) findViewById(co.evterix.bet.R.id.btn_next);
        showPasswordIcon = (ImageView) findViewById(R.id.iv_show_pwd);
        // Switches between masked and plain text and swaps the icon; passwordVisible flips in both
        // branches, so the icon always matches the state.
        showPasswordIcon.setOnClickListener(v -> {
            if (passwordVisible) {
                // 密码隐藏
                passwordEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                showPasswordIcon.setBackgroundResource(R.drawable.icon_show_pwd);
                passwordVisible = !passwordVisible;
            } else {
                // 密码显示
                passwordEdit
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                showPasswordIcon.setBackgroundResource(R.drawable.icon_hide_pwd);
                passwordVisible = !passwordVisible;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (forgetType == 1) {
            Observable<CharSequence> phoneObservable = RxTextView.textChanges(phoneEdit);
            Observable<CharSequence> codeObservable = RxTextView.textChanges(codeEdit);
            Observable<CharSequence> passwordObservable = RxTextView.textChanges(passwordEdit);

            // combineLatest waits until all three fields have emitted, and RxBinding's textChanges
            // emits the current text on subscribe, so the button state is set at once. The
            // function reads the fields rather than its arguments and trims them, so
            // whitespace-only input counts as empty; password rules are left to onBtnClick.
            Observable.combineLatest(phoneObservable, passwordObservable, codeObservable, new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                @Override
                public Boolean call(CharSequence phone, CharSequence password, CharSequence code) {
                    return !TextUtils.isEmpty(phoneEdit.getText().toString().trim())
                            && !TextUtils.isEmpty(codeEdit.getText().toString().trim())
                            && !TextUtils.isEmpty(passwordEdit.getText().toString().trim());
                }
            })
                    .subscribe(new SafeSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            nextButton.setEnabled(aBoolean);
                        }
                    });
        } else if (forgetType == 2) {
            Observable<CharSequence> emailObservable = RxTextView.textChanges(emailEdit);

            // In email mode the button is enabled only while the trimmed text is non-empty and the
            // untrimmed text passes isEmail.
            emailObservable
                    .subscribe(new SafeSubscriber<CharSequence>() {
                        @Override
                        public void onNext(CharSequence charSequence) {
                            if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())
                                    && TextSpanUtils.isEmail(emailEdit.getText().toString())) {
                                nextButton.setEnabled(true);
                            } else {
                                nextButton.setEnabled(false);
                            }
                        }
                    });
        }

    }

    /**
     * Strips every plus sign and appends a dash: "+1" becomes "1-", and an empty code label gives
     * just "-".
     */
    public final String getFullPhonePrefix() {
        return phoneCodeText.getText().toString().trim().replaceAll("\\+", "") + "-";

    }

    /**
     * Reads every field before branching on the clicked view's id, so each case works from one
     * snapshot.
     */
    public void onBtnClick(View v) {
        final String email = emailEdit.getText().toString().trim();
        final String prefix = getFullPhonePrefix();
        final String phone = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        final String code = codeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_phone_code:
            case R.id.imageview_phone_code_icon:
                startActivityForResult(new Intent(this, CountryPhoneCodeActivity.class), phoneCodeRequestCode);
                break;
            // The next button's id comes from co.evterix.bet.R, the same constant initView uses,
            // so the two must change together.
            case co.evterix.bet.R.id.btn_next:
                if (isPhoneMode) {
                    if (TextUtils.isEmpty(phone)) {
                        showToast(getString(R.string.cannot_empty, getString(R.string.phone)));
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        showToast(getString(R.string.cannot_empty, getString(R.string.code)));
                        return;
                    }
                    // The password is not trimmed and must contain a letter and a digit and be 6
                    // to 20 characters long. For example, "abc123" passes, "abcdef" fails the
                    // digit test and "a1b" fails the length test; every failure shows the same
                    // tip.
                    if (!(password.matches(".*[a-zA-Z]+.*") && password.matches(".*[0-9]+.*"))) {
                        showToast(R.string.user_edit_please_password_tip);
                        return;
                    }
                    if (password.length() < 6) {
                        showToast(R.string.user_edit_please_password_tip);
                        return;
                    }
                    if (password.length() > 20) {
                        showToast(R.string.user_edit_please_password_tip);
                        return;
                    }
                    submitForm();
                    break;
                } else {
                    if (TextUtils.isEmpty(email)) {
                        showToast(getString(R.string.cannot_empty, getString(R.string.email_address)));
                        return;
                    }
                    if (!TextSpanUtils.isEmail(email)) {
                        showToast(getString(R.string.fill_wrong, getString(R.string.email_address)));
                        return;
                    }
                    submitForm();
                }
                break;
            case R.id.btn_get_code:// 获取验证码的事件
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.cannot_empty, getString(R.string.cell_account)));
                } else {
                    codeEdit.requestFocus();
                    // The code is requested for the prefixed number, so "+1" and "5550100" are
                    // sent as "1-5550100".
                    sendVerificationCode(prefix + phone);
                }
                break;
        }
    }


    public final void submitForm() {
        final String email = emailEdit.getText().toString().trim();
        final String prefix = getFullPhonePrefix();
        final String phone = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        final String code = codeEdit.getText().toString().trim();

        // Phone mode sends the prefixed number, the code and the MD5 of the raw password. Email
        // mode sends only the trimmed address and ignores the other fields.
        Observable<String> observable = isPhoneMode ? apiService.resetPasswordByPhone(prefix + phone, code, MD5.md5(password)) : apiService.resetPasswordByMail(email);
        final LoadingView loading = new BaseLoading(this);
        loading.showCancelableProgressById(R.string.request_is_sending);
        // The request runs on the io scheduler, and callbacks return to the main thread because
        // they touch views and dialogs.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(loading, false) {

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        // After the subscriber's base error handling, the throwable's message is
                        // shown in a dialog.
                        new MyMaterialDialog.SafeBuilder(ForgetPwdActivity.this)
                                .content(e.getMessage())
                                .positiveText(R.string.ok)
                                .show();
                    }

                    @Override
                    public void onNext(String s) {
                        if (isPhoneMode) {
                            loading.showToastById(R.string.password_change_success);
                        } else {
                            // Email mode opens the confirmation screen for a result; finish then
                            // runs in both modes.
                            startActivityForResult(new Intent(ForgetPwdActivity.this, ForgetPwdEmailConfirmActivity.class), emailConfirmRequestCode);
                        }
                        finish();
                    }

                });

    }

    /**
     * 获取验证码
     */
    public final void sendVerificationCode(final String phone) {
        // No subscribeOn is applied here, so the thread the request runs on depends on what
        // getVerificationCode returns; only the callbacks are moved to the main thread.
        new AccountRepositoryImpl(null, null)
                .getVerificationCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The countdown starts only on completion, so a failed request leaves the
                        // code button enabled.
                        startCountdown();
                        showToast(R.string.code_msg_has_send);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        // Records a failed code request with its message, while onNext records a
                        // success with an empty message.
                        new AnalyticsManager.Builder<>(new AnalyticsProperty.GET_CODE("找回密码", false, e.getMessage()))
                                .buildTrackV2("get_code");
                    }

                    @Override
                    public void onNext(JSONObject s) {
                        new AnalyticsManager.Builder<>(new AnalyticsProperty.GET_CODE("找回密码", true, ""))
                                .buildTrackV2("get_code");

                    }
                });

    }

    /**
     * Stamps the send time, disables the code button and starts a one-second timer. The timer
     * thread only posts messages, and the handler updates the button text until more than 60
     * seconds have passed.
     */
    public final void startCountdown() {
        lastSendTime = System.currentTimeMillis();
        final WeakHandler handler = new WeakHandler(this) {
            @Override
            public void dispatchMessage(Message msg, Object obj) {
                super.dispatchMessage(msg, obj);
                if (0 == msg.what) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setBackgroundResource(R.drawable.shape_code_btn);
                    getCodeButton.setText(R.string.get_code);
                } else if (1 == msg.what) {
                    // Elapsed whole seconds: after 12.4 s this is 12, so the button reads 48.
                    int timer = (int) (System.currentTimeMillis() - lastSendTime) / 1000;
                    getCodeButton.setText(getString(R.string.please_wait_second, "" + (60 - timer)));
                }
            }
        };
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.shape_code_btn);
        // Cancels any earlier countdown so that two timers never update the same button.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        final Timer countdown = new Timer();
        countdownTimer = countdown;
        // Ticks every 1000 ms with no initial delay. Once more than 60000 ms have passed, it sends
        // message 0 to restore the button and cancels itself.
        countdown.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                if (System.currentTimeMillis() - lastSendTime > 1000 * 60) {
                    msg.what = 0;
                    handler.sendMessage(msg);
                    countdown.cancel();
                } else {
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no ticks arrive after the screen is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Shows exactly one of the two input layouts.
     */
    public final void showLayout(boolean isEmail) {
        if (isEmail) {
            phoneLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result from the picker keeps the country code already shown.
        if (requestCode == phoneCodeRequestCode && resultCode == RESULT_OK) {
            String code = data.getStringExtra("phone_code");
            if (!TextUtils.isEmpty(code)) {
                phoneCodeText.setText(code);
            }
        } else if (requestCode == emailConfirmRequestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}
