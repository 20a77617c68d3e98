/*
 * Drives a phone-verification step of sign-in or registration: the user requests an SMS code for a
 * number built from area code and phone, watches a 60-second resend countdown, types a six-digit
 * code and submits it along with any third-party login data. Callers set loginType, loginData,
 * phone and area code through the setters before submitting. onViewCreated creates the view model,
 * attaches its observers and watches the code field. A code request's result starts or resets the
 * countdown. Submission either registers directly or first uploads the third-party avatar, and the
 * login result then saves login info, opens the profile form on status 100, or records the bind
 * type.
 */
package co.evterix.app.account.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import co.evterix.app.R;
import co.evterix.app.account.viewmodel.AccountViewModel;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.middleware.repository.AccountRepository;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.livedata.Result2;
import app.avatar.AvatarUploadCallback;
import app.api.misc2.ImageUrls;
import app.analytics.ActivityStack;
import app.util.Logger;
import app.util.StringResources;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.vip.prefs.BindTypeCache;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;

public class VerifyCodeFragment extends BaseFragment {
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.et_phone_code)
    public EditText etPhoneCode;
    @BindView(R.id.tv_code_timer)
    public TextView tvCodeTimer;
    @BindView(co.evterix.bet.R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.btn_clean)
    public ImageView btnClean;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are null after that.
     */
    public Unbinder unbinder;
    /**
     * Blocks a second submission from the next button while one is pending; it is set true before
     * registering and cleared by every branch of the login result observer.
     */
    public boolean isSubmitting;
    public AccountViewModel viewModel;
    public BindTypeCache loginHelper;
    /**
     * Set by fillThirdPartyInfo only when that provider's info object is present in loginData,
     * then read after a successful login to choose the bind type.
     */
    public boolean isWeiboLogin = false;
    public boolean isWechatLogin = false;
    public boolean isQqLogin = false;
    /**
     * loginData is JSON whose data object holds weiboinfo, qqinfo or weixininfo; faceUrl, nick,
     * gender and birthday are copied from that object and passed on to the profile form.
     */
    public String loginType, loginData, faceUrl, birthday;
    public int gender;
    /**
     * Set only when a countdown starts, so it stays empty until a code request has succeeded.
     */
    public String fullPhone = "";
    public String nick;
    public String areaCode = "";
    public String phone = "";

    /**
     * Holds the current countdown; it is replaced on each restart and unsubscribed in
     * onDestroyView.
     */
    public Subscription timerSubscription;
    public boolean isTimerRunning;

    /**
     * Strips every plus sign from the area code, then joins it to the phone with a hyphen, so +86
     * and 5551234 become 86-5551234; the reply arrives through getStringResult in
     * observeLoginResults.
     */
    public final void sendVerifyCode() {
        String schema1 = areaCode.replaceAll("\\+","");
        String schema2 = schema1+ "-";
        String schema3 = schema2 + phone;
        viewModel.sendCode(schema3);
    }

    /**
     * Called only after a successful code request; it disables the resend view so no new request
     * can start until resetCountdownView enables it again.
     */
    public void startCountdown() {
        tvPhone.setText(ResourceUtils.getString(R.string.login_verification_code_sent_to)+" "+areaCode+" "+phone);
        fullPhone = areaCode.replaceAll("\\+","") + "-" + phone;

        isTimerRunning = true;

        tvCodeTimer.setEnabled(false);
        // Drops any earlier countdown so two timers never write to the same view.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }

        // emits the remaining seconds from 60 down to 0, once per second
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(it -> 60 - it.intValue())
                .take(61)
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer second) {
                        tvCodeTimer.setText(ResourceUtils.getString(R.string.login_send_code_after, second));
                        tvCodeTimer.setTextColor(ResourceUtils.resolveThemeAttr(getActivity(), R.attr.TextSecondary));
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after the tick that shows 0, about a minute after the first tick,
                        // enabling the resend view again and clearing isTimerRunning.
                        super.onCompleted();
                        VerifyCodeFragment.this.resetCountdownView();
                    }
                });
    }

    /**
     * Must be set before submitting, along with setLoginType; fillThirdPartyInfo parses it only
     * when loginType is non-empty.
     */
    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAreaCode(String areaCode){
        this.areaCode = areaCode;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the countdown is stopped right after, so no later tick touches
        // the now-null tvCodeTimer.
        unbinder.unbind();
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription.unsubscribe();
        }
    }

    /**
     * When the fragment is shown again, the phone line is rebuilt from the current area code and
     * phone, and the code field gets focus.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tvPhone.setText(ResourceUtils.getString(R.string.login_verification_code_sent_to)+" "+areaCode+" "+phone);
            etPhoneCode.requestFocus();
            etPhoneCode.setFocusableInTouchMode(true);
        }
    }

    @OnClick({R.id.tv_code_timer, co.evterix.bet.R.id.btn_next, R.id.btn_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code_timer:
                // Resend. The view is disabled while a countdown runs, so this reaches
                // sendVerifyCode only before the first countdown, after one ends, or after a
                // failed request.
                sendVerifyCode();
                break;
            case co.evterix.bet.R.id.btn_next:
                // Ignores taps while a submission is pending, because only the login result
                // observer clears the flag.
                if (isSubmitting) {
                    return;
                }

                showDialog(ResourceUtils.getString(R.string.logining), true, 0).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                isSubmitting = true;

                AccountRepository.RegisterInfo info = new AccountRepository.RegisterInfo();
                // The next button is enabled only for a code of six characters after trimming, but
                // the untrimmed text is what gets sent.
                info.cellVerificationCode = etPhoneCode.getText().toString();
                String schema1 = areaCode.replaceAll("\\+","");
                String schema2 = schema1+ "-";
                String schema3 = schema2 + phone;
                info.cellNumber = schema3;
                // Must run before the branch below because it sets faceUrl from loginData; without
                // it faceUrl would stay null, and every third-party sign-up would skip the avatar
                // upload.
                fillThirdPartyInfo(info);
                // Passes only for third-party sign-ups that carry an avatar URL; all other
                // submissions register straight away.
                if (!TextUtils.isEmpty(loginData) && !TextUtils.isEmpty(faceUrl)) {
                    uploadAvatarAndRegister(info);
                } else {
                    viewModel.register(info);
                }
                AnalyticsManager.appClick("获取验证码页-下一步", "", "", 0, "");
                break;
            case R.id.btn_clean:
                etPhoneCode.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, and observeLoginResults needs it to be set
        // first.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        loginHelper = new BindTypeCache();
        observeLoginResults();
        // Runs on every text change, including the first emission of the current text. Next is
        // enabled only when the trimmed text has exactly six characters, so ' 12345 ' trims to
        // five and leaves it disabled. The clear button shows whenever any non-space text is
        // present.
        RxTextView.textChanges(etPhoneCode)
                .subscribe(new SafeSubscriber<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        if (!TextUtils.isEmpty(etPhoneCode.getText().toString().trim()) && etPhoneCode.getText().toString().trim().length() == 6) {
                            btnNext.setEnabled(true);
                        } else {
                            btnNext.setEnabled(false);
                        }
                        if (!TextUtils.isEmpty(etPhoneCode.getText().toString().trim())) {
                            btnClean.setVisibility(View.VISIBLE);
                        } else {
                            btnClean.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Empty until a countdown has started.
     */
    public String getFullPhone() {
        return fullPhone;
    }

    /**
     * True from startCountdown until the countdown completes or a code request fails.
     */
    public boolean isTimerRunning() {
        return isTimerRunning;
    }

    /**
     * Both observers use getViewLifecycleOwner, so this must run after the view exists, and they
     * stop receiving results once the view is destroyed.
     */
    public final void observeLoginResults() {
        viewModel.getStringResult().observe(getViewLifecycleOwner(), new Observer<Result2<String>>() {
            @Override
            public void onChanged(@Nullable Result2<String> result) {
                // A null result is recorded as a failed code request without changing the UI.
                if(result == null) {
                    new AnalyticsManager.Builder<>(new AnalyticsProperty.GET_CODE("登录注册", false, "系统错误"))
                            .buildTrackV2("get_code");
                } else if(result.isSuccess()) {
                    new AnalyticsManager.Builder<>(new AnalyticsProperty.GET_CODE("登录注册", true, ""))
                            .buildTrackV2("get_code");
                    startCountdown();
                } else {
                    // A failed request enables the resend view at once so the user can retry.
                    resetCountdownView();
                    new AnalyticsManager.Builder<>(new AnalyticsProperty.GET_CODE("登录注册", false, result.message))
                            .buildTrackV2("get_code");
                    showToast(result.message);
                }
            }
        });

        viewModel.getLoginResult().observe(getViewLifecycleOwner(), new Observer<Result2<JSONObject>>() {
            @Override
            public void onChanged(@Nullable Result2<JSONObject> result) {
                // Every outcome dismisses the dialog opened by the next button.
                dismissProgressDialog();
                if(result == null) {
                    VerifyCodeFragment.this.showToast("登录失败,位置错误");
                    isSubmitting = false;
                    return;
                }

                if(result.isError()) {
                    // An error with status 100 still carries login data. The login is saved, the
                    // lack-user-info flag is set, every activity in the stack is finished, and the
                    // profile form opens with the third-party nick, gender, face URL and birthday.
                    if (result.status == 100) {
                        Logger.log("登录信息：" + result.data.toString());
                        StringResources.saveLoginInfo(getActivity(), result.data.toString());

                        MyInfo.putIsLackUserInfo(true);
                        ActivityStack.getInstance().finishAll();
                        Intent i = new Intent(VerifyCodeFragment.this.getActivity(), EditMustInfoActivity.class);
                        i.putExtra("nick", nick);
                        i.putExtra("gender", gender);
                        i.putExtra("uid", MyInfo.getMyUid());
                        i.putExtra("face_url", faceUrl);
                        i.putExtra("birthday", birthday);
                        startActivity(i);
                    } else {
                        VerifyCodeFragment.this.showToast(result.message);
                    }
                    isSubmitting = false;
                } else {
                    Logger.log("登录信息：" + result.data.toString());
                    StringResources.saveLoginInfo(getActivity(), result.data.toString());

                    StringResources.handleLoginSuccess(getActivity());
                    isSubmitting = false;
                    // The stored bind type is cleared first and then set only when
                    // fillThirdPartyInfo found that provider's info, so a plain phone login leaves
                    // it empty.
                    loginHelper.clearBindType();
                    if (isWeiboLogin) {
                        loginHelper.setBindType(SinaWeibo.NAME);
                    } else if (isWechatLogin) {
                        loginHelper.setBindType(Wechat.NAME);
                    } else if (isQqLogin) {
                        loginHelper.setBindType(QQ.NAME);
                    }
                }
            }
        });
    }

    /**
     * Restores the resend view to its enabled, primary-coloured state; called when the countdown
     * completes and after a failed code request.
     */
    public final void resetCountdownView() {
        tvCodeTimer.setEnabled(true);
        tvCodeTimer.setText(ResourceUtils.getString(R.string.login_retrieve_verification_code));
        tvCodeTimer.setTextColor(ResourceUtils.resolveThemeAttr(getActivity(), R.attr.TextPrimary));

        isTimerRunning = false;
    }

    /**
     * Loads the face image, saves it as a cache file and uploads it with an AvatarUploadCallback
     * holding info. If the URL is empty or "/0", no file path comes back, or the file is missing,
     * it falls back to a plain register.
     */
    public final void uploadAvatarAndRegister(AccountRepository.RegisterInfo info) {
        if (TextUtils.isEmpty(faceUrl) || faceUrl.equals("/0")) {
            viewModel.register(info);
            return;
        }
        ImageLoader.getInstance().loadBitmap(getContext(), faceUrl, (bitmap) -> {
            String path = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                viewModel.register(info);
                return;
            }
            ImageUrls.uploadAvatar(getContext(), "avatar", path, new AvatarUploadCallback(this, info));
        });
    }

    /**
     * Returns info unchanged when loginType is empty. For a third-party login, bindtype is set
     * from loginType even if the provider's info object is missing; openid, token and the
     * provider-specific ids are filled only when it is present. That same object also supplies
     * faceUrl, nick, gender and birthday. A loginType matching none of the three platform NAME
     * constants sets nothing, although loginData is still parsed.
     */
    public final AccountRepository.RegisterInfo fillThirdPartyInfo(AccountRepository.RegisterInfo info) {
        if (TextUtils.isEmpty(loginType)) {
            return info;
        }
        try {
            // Malformed loginData throws JSONException here, and the catch below then returns info
            // with only what was already set.
            JSONObject bindInfo = new JSONObject(loginData);
            JSONObject loginInfo = bindInfo.optJSONObject("data");
            JSONObject thirdPartyInfo = null;

            if (loginType.equals(SinaWeibo.NAME)) {
                thirdPartyInfo = loginInfo.optJSONObject("weiboinfo");
                info.bindtype = "weibo";
                if (thirdPartyInfo != null) {
                    isWeiboLogin = true;
                    info.weibo_uid = thirdPartyInfo.optString("weibo_uid");
                    // getString throws if weibo_uid is absent. The catch absorbs it, leaving
                    // weibo_uid as the empty string from optString, isWeiboLogin true, and the
                    // token and profile fields below unset.
                    info.openid = thirdPartyInfo.getString("weibo_uid");
                }
            } else if (loginType.equals(QQ.NAME)) {
                thirdPartyInfo = loginInfo.optJSONObject("qqinfo");
                info.bindtype = "qq";
                if (thirdPartyInfo != null) {
                    isQqLogin = true;
                    info.openid = thirdPartyInfo.optString("openid");
                }
            } else if (loginType.equals(Wechat.NAME)) {
                thirdPartyInfo = loginInfo.optJSONObject("weixininfo");
                info.bindtype = "weixin";
                if (thirdPartyInfo != null) {
                    isWechatLogin = true;
                    info.openid = thirdPartyInfo.optString("openid");
                    info.unionId = thirdPartyInfo.optString("union_id");
                }
            }

            if (thirdPartyInfo != null) {
                info.token = thirdPartyInfo.optString("token");
                faceUrl = thirdPartyInfo.optString("faceurl");
                nick = thirdPartyInfo.optString("nick");
                gender = thirdPartyInfo.optInt("gender");
                birthday = thirdPartyInfo.optString("birthday");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

}
