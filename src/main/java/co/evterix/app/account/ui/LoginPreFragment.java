/*
 * Drives the login/registration screen: phone-number login through a verification code, plus
 * authorization through three third-party platforms, each gated on the agreement checkbox. The
 * phone path builds a "code-number" string and either asks the AccountViewModel for a new code or
 * reuses a countdown still running in the host RegisterLoginActivity's verify-code fragment. The
 * third-party path stores thirdPartyName and calls authorize; the authorization result triggers
 * loginWith, and the login result opens OtherBindActivity or records the platform in
 * loginPlatformHolder. The loggingIn flag and thirdPartyName are shared between click handlers and
 * observers. onAttach must run before any getRegisterActivity call, and the view model must exist
 * before observeViewModel.
 */
package co.evterix.app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.base.widget.dialog.BasicDialog;
import co.evterix.user.activity.CountryPhoneCodeActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.amap.api.maps.MapsInitializer;
import com.torvador.GActivityCenter;
import com.jakewharton.rxbinding.widget.RxTextView;

import app.core.AppInitializer;
import app.core.RunnerApplication;
import app.vip.prefs.BindTypeCache;
import app.livedata.Result2;
import app.rx.SafeSubscriber;
import app.util.AppConfig;
import app.util.DeviceUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.PackageInfoUtils;
import app.util.ResourceUtils;
import app.util.StringResources;
import app.prefs.AgreementPrefs;
import app.track.agreement.AgreementDialog.AgreementBuilder;

import org.json.JSONObject;

/**
 * 登录/注册-获取验证码页面
 */
public class LoginPreFragment extends BaseFragment {
    @BindView(R.id.tv_weibo_login_tip)
    public TextView tv_weibo_login_tip;
    @BindView(R.id.tv_qq_login_tip)
    public TextView tv_qq_login_tip;
    @BindView(R.id.tv_weixin_login_tip)
    public TextView tv_weixin_login_tip;
    @BindView(R.id.chk_agreement)
    public CheckBox chk_agreement;
    @BindView(R.id.layout_welcome_other_login)
    public RelativeLayout layout_welcome_other_login;
    @BindView(R.id.tv_phone_code)
    public TextView tvPhoneCode;
    @BindView(R.id.edt_phone)
    public EditText edtPhone;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.iv_priradex_logo)
    public ImageView ivPriradexLogo;
    @BindView(R.id.btn_clean)
    public ImageView btnClean;

    /**
     * Request code sent with the country-code picker intent and matched in onActivityResult; it is
     * a mutable static, so a change is seen by every instance.
     */
    public static int phoneCodeRequestCode = 6;

    /**
     * Holds the ButterKnife binding created in onCreateView; released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Set in onAttach and cast by getRegisterActivity, so the host must be a
     * RegisterLoginActivity.
     */
    public Activity activity;
    /**
     * Created anew in onViewCreated; its bind type selects which login tip is shown, and it is
     * written after a login result that is neither status 200 nor an error.
     */
    public BindTypeCache loginPlatformHolder;

    public AccountViewModel viewModel;

    /**
     * Set by each third-party click handler before authorize, and read by the login-result
     * observer to choose the platform extra and the bind type to store.
     */
    public String thirdPartyName;                // 第三方登录方式的名称
    /**
     * Guards loginWith against a second call: set true just before loginWith, cleared when the
     * login result is null, status 200 or an error.
     */
    public boolean loggingIn = false;        // 标记登录中

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_register, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment; it must exist before observeViewModel and before any click
        // handler uses it.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        loginPlatformHolder = new BindTypeCache();

        //已同意协议
        if (AgreementPrefs.getInstance().isAgreed()) {
            // Users who already agreed get the accepted-agreement setup at once; others get it
            // only from the agreement dialog's positive button.
            StringResources.onAgreementAccepted(getActivity());
        }

        // Each text change, including the empty text set by onCleanClick, toggles the controls:
        // non-empty text enables btnNext and shows btnClean, empty text disables btnNext and hides
        // btnClean.
        RxTextView
                .textChanges(edtPhone)
                .subscribe(new SafeSubscriber<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        if (charSequence != null && charSequence.length() > 0) {
                            btnNext.setEnabled(true);
                            btnClean.setVisibility(View.VISIBLE);
                        } else {
                            btnNext.setEnabled(false);
                            btnClean.setVisibility(View.GONE);
                        }
                    }
                });

        // When DeviceUtils.isSupported() returns true, the third-party login row is hidden.
        if (DeviceUtils.isSupported()) {
            layout_welcome_other_login.setVisibility(View.GONE);
        }

        // The long-press environment switcher is attached only on alpha or debug channels.
        if (RunnerApplication.getInstance().isAlphaChannel() || RunnerApplication.getInstance().isDebugChannel()) {
            ivPriradexLogo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Debug and super mode are switched on as soon as the long press fires, before
                    // any environment is picked.
                    AppConfig.getDevMode().setDebug(true);
                    AppConfig.getDevMode().setSuperMode(true);
                    // Preselects the current environment: 0 production, 1 test, 2 betaenv; the
                    // test flag is checked first, so with both flags set the index is 1.
                    int selectIndex = 0;
                    if (AppConfig.getDevMode().isTestServer()) {
                        selectIndex = 1;
                    } else if (AppConfig.getDevMode().isBetaenvServer()) {
                        selectIndex = 2;
                    }
                    new MyMaterialDialog.SafeBuilder(getContext())
                            .items("正式环境", "测试环境", "betaevn环境")
                            .itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Each choice sets both server flags so at most one is true;
                                    // index 0 clears both.
                                    if (which == 1) {
                                        AppConfig.getDevMode().setBetaenvServer(false);
                                        AppConfig.getDevMode().setTestServer(true);
                                    } else if (which == 2) {
                                        AppConfig.getDevMode().setBetaenvServer(true);
                                        AppConfig.getDevMode().setTestServer(false);
                                    } else {
                                        AppConfig.getDevMode().setBetaenvServer(false);
                                        AppConfig.getDevMode().setTestServer(false);
                                    }
                                    // Order after a switch: reset and re-create the databases,
                                    // save the dev mode, drop observers registered on the
                                    // activity, clear the view model results, then recreate the
                                    // activity.
                                    AppInitializer.resetDatabases();
                                    AppInitializer.initUserDatabase();
                                    AppConfig.saveDevMode();
                                    viewModel.getLoginResult().removeObservers(LoginPreFragment.this.getActivity());
                                    viewModel.getLoginResult().removeObservers(LoginPreFragment.this.getActivity());
                                    viewModel.getArrayResult().removeObservers(LoginPreFragment.this.getActivity());
                                    viewModel.clearResults();
                                    LoginPreFragment.this.getActivity().recreate();
                                    return false;
                                }
                            })
                            .show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }


        //如果之前是手机验证码登录，自动填上手机号
        if ("cell_v2".equals(MyInfo.getInstance().getLastLoginType())
                &&
                !TextUtils.isEmpty(MyInfo.getInstance().getLastLoginInfoKeyIdV2())) {
            // Reached only when the last login type was "cell_v2" and a stored number exists.
            String phoneCode = MyInfo.getInstance().getLastLoginInfoPhoneCode();
            String lastPhone = MyInfo.getInstance().getLastLoginInfoKeyIdV2();
            if (!TextUtils.isEmpty(phoneCode)) {
                tvPhoneCode.setText(phoneCode);
            }

            edtPhone.setText(lastPhone);
            //如果包含区号和手机号的话
            if (lastPhone.contains("-")){
                String[] s = lastPhone.split("-");
                if (s.length > 1){
                    tvPhoneCode.setText("+" + s[0]);
                    edtPhone.setText(s[1]);
                }
            }
            // Puts the cursor after the filled-in number.
            edtPhone.setSelection(edtPhone.getText().length());
        }

        // The agreement dialog is shown on every view creation, whether or not AgreementPrefs
        // already reports agreement.
        BasicDialog.Builder2 builder = new AgreementBuilder(getActivity());

        // On acceptance: apply the accepted state, save the flag, initialise the SDKs, then the
        // map SDK; a map init exception is handed to RxJavaPluginUtils instead of escaping the
        // listener.
        builder.setPositiveListener((dialog, which) -> {
            StringResources.onAgreementAccepted(getActivity());
            new AgreementPrefs().setAgreed(true);
            StringResources.initSdks(RunnerApplication.getInstance());
            try {
                MapsInitializer.initialize(getContext());
            } catch (Exception e) {
                RxJavaPluginUtils.handleException(e);
            }
        });

        builder.show();


        // At most one tip becomes visible, matching the cached bind type; an empty or other value
        // leaves all three at their layout visibility.
        if (!TextUtils.isEmpty(loginPlatformHolder.getBindType()) && loginPlatformHolder.getBindType().equals(Wechat.NAME)) {
            tv_weixin_login_tip.setVisibility(View.VISIBLE);
            tv_weibo_login_tip.setVisibility(View.INVISIBLE);
            tv_qq_login_tip.setVisibility(View.INVISIBLE);

        } else if (!TextUtils.isEmpty(loginPlatformHolder.getBindType()) && loginPlatformHolder.getBindType().equals(SinaWeibo.NAME)) {
            tv_weixin_login_tip.setVisibility(View.INVISIBLE);
            tv_weibo_login_tip.setVisibility(View.VISIBLE);
            tv_qq_login_tip.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(loginPlatformHolder.getBindType()) && loginPlatformHolder.getBindType().equals(QQ.NAME)) {
            tv_weixin_login_tip.setVisibility(View.INVISIBLE);
            tv_weibo_login_tip.setVisibility(View.INVISIBLE);
            tv_qq_login_tip.setVisibility(View.VISIBLE);
        }


        // Observers are registered last, bound to the view lifecycle owner so they stop with the
        // view.
        observeViewModel();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // Requires the host to be an Activity; getRegisterActivity later narrows it to
        // RegisterLoginActivity.
        activity = (Activity) context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // The click is recorded before the agreement check, so blocked taps are counted too.
        AnalyticsManager.appClick("登陆注册页-下一步", "","", 0, "");
        if (!isAgreementChecked()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getRegisterActivity())) {
            Toast.makeText(getRegisterActivity(), "当前网络异常，请检查网络连接或刷新后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        //获取要登录的手机号。带国家码时，格式为countryCode-phoneNum
        String countryCode = tvPhoneCode.getText().toString().replaceAll("\\+", "");
        // With "+86" shown and "5551234" typed, the plus signs are stripped and phoneNum becomes
        // "86-5551234".
        String phoneNum =  countryCode+ "-" + edtPhone.getText().toString();

        //之前获取验证码的手机号与当前一致，并且验证码仍有效时，直接进入输入验证码页面
        if (getRegisterActivity().getVerifyCodeFragment().getFullPhone().equals(phoneNum) &&
                getRegisterActivity().getVerifyCodeFragment().isTimerRunning()) {
            // Same full number as the last request with its countdown still running: go straight
            // to the code screen without a new sendCode; otherwise the request's result arrives in
            // the getStringResult observer.
            syncPhoneToActivity();
        } else {
            viewModel.sendCode(phoneNum);
        }

    }

    @OnClick(R.id.btn_clean)
    public void onCleanClick() {
        // The empty text passes through the text-change subscriber, which disables btnNext and
        // hides btnClean.
        edtPhone.setText("");
    }


    @OnClick({R.id.tv_phone_code, R.id.ll_phone_code})
    public void onViewClicked() {
        // The chosen code comes back through onActivityResult under phoneCodeRequestCode.
        startActivityForResult(new Intent(getActivity(), CountryPhoneCodeActivity.class), phoneCodeRequestCode);
    }


    @OnClick(R.id.tv_login_account)
    public void onLoginAccount() {
        if (!isAgreementChecked()) {
            return;
        }
        // Switches the host to account login only after the agreement checkbox is ticked.
        getRegisterActivity().showAccountLogin();
    }
    @OnClick(R.id.tv_user_agreement)
    public void onAgreementClicked(View v) {
        // Opens the agreement page in the in-app web view; no agreement check is needed to read
        // it.
        GActivityCenter.WebViewActivity().url("https://sportapp.example/protocol.html").showMore(false).start(this);
    }

    @OnClick(R.id.tv_policy)
    public void onPrivacyClicked(View v) {
        GActivityCenter.WebViewActivity().url("https://www.sportapp.example/privacy.html").showMore(false).start(this);
    }
    /**
     * 微博登录
     */
    @OnClick(R.id.iv_weibo_login)
    public void onWieboLoginClick() {
        if (!isAgreementChecked()) {
            return;
        }

        // thirdPartyName is set before authorize so the login-result observer reads the right
        // platform.
        thirdPartyName = SinaWeibo.NAME;
        showProgressDialog(R.string.logining, true);
        viewModel.authorize(SinaWeibo.NAME);

        new AnalyticsManager.Builder()
                .property("登录渠道", "微博")
                .buildTrack("登录界面-选择第三方登录");
    }

    /**
     * qq登录
     */
    @OnClick(R.id.iv_qq_login)
    public void onQQLoginClick() {
        if (!isAgreementChecked()) {
            return;
        }
        // Same sequence as the other platforms: name, progress dialog, then authorize, with the
        // analytics event placed in between.
        thirdPartyName = QQ.NAME;
        showProgressDialog(R.string.logining, true);
        new AnalyticsManager.Builder()
                .property("登录渠道", "QQ")
                .buildTrack("登录界面-选择第三方登录");
        viewModel.authorize(QQ.NAME);
    }

    @OnClick(R.id.iv_wechart_login)
    public void onWechatLoginClick() {
        if (!isAgreementChecked()) {
            return;
        }
        new AnalyticsManager.Builder()
                .property("登录渠道", "微信")
                .buildTrack("登录界面-选择第三方登录");

        // If that client package is not installed, a dialog is shown and the method returns before
        // thirdPartyName, the progress dialog or authorize.
        if (PackageInfoUtils.getPackageInfo(getActivity(), "com.tencent.mm") == null) {
            new MyMaterialDialog.SafeBuilder(getContext())
                    .content(R.string.have_no_client_cannot_bind)
                    .positiveText(R.string.ok)
                    .show();
            return;
        }



        thirdPartyName = Wechat.NAME;

        showProgressDialog(R.string.logining, true);
        viewModel.authorize(Wechat.NAME);
    }


    public final void observeViewModel() {

        // 第三方授权结果
        viewModel.getArrayResult().observe(getViewLifecycleOwner(), new Observer<Result2<String[]>>() {
            @Override
            public void onChanged(@Nullable Result2<String[]> loginParam) {
                // A null authorization result only dismisses the progress dialog.
                if (loginParam == null) {
                    dismissProgressDialog();
                    return;
                }

                if (loginParam.isSuccess()) {
                    // A success arriving while a login is already in progress is ignored.
                    if (loggingIn) {
                        // 已在登录中，忽略
                    } else {
                        // Cancelling this dialog does not clear loggingIn; only the login-result
                        // observer does.
                        showDialog(ResourceUtils.getString(R.string.logining), true, 0).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        loggingIn = true;
                        //下一步，向后台发起登录
                        viewModel.loginWith(loginParam.data);
                    }


                } else {
                    // Failed authorization: dismiss progress and show the result's message.
                    dismissProgressDialog();
                    showToast(loginParam.message);
                }
            }
        });

        //login after get openid and accesstoken
        viewModel.getLoginResult().observe(getViewLifecycleOwner(), new Observer<Result2<JSONObject>>() {
            @Override
            public void onChanged(@Nullable Result2<JSONObject> jsonObjectResult2) {


                // The progress dialog is dismissed for every login result before it is inspected.
                dismissProgressDialog();
                if (jsonObjectResult2 == null) {
                    showToast("登录失败,未知错误");
                    loggingIn = false;
                    return;
                }

                // Status 200 is checked before isError, so it always opens OtherBindActivity with
                // the platform name and the JSON as a string.
                if (jsonObjectResult2.status == 200) {
                    dismissProgressDialog();
                    loggingIn = false;
                    Intent intent = new Intent(getActivity(), OtherBindActivity.class);
                    intent.putExtra("platform", thirdPartyName);
                    intent.putExtra("otherJson", jsonObjectResult2.data.toString());
                    startActivity(intent);
                } else if (jsonObjectResult2.isError()) {
                    showToast(jsonObjectResult2.message);
                    loggingIn = false;
                } else {


                    // The remaining case: show the returned info, dismiss the login tip and store
                    // the platform as the bind type used for the tips on a later visit.
                    Logger.log("登录信息已获取");
                    StringResources.showOtherLoginInfo(getActivity(), jsonObjectResult2.data.toString());
                    StringResources.dismissLoginTip(getActivity());

                    if (!TextUtils.isEmpty(thirdPartyName) && thirdPartyName.equals(SinaWeibo.NAME)) {
                        loginPlatformHolder.setBindType(SinaWeibo.NAME);
                    } else if (!TextUtils.isEmpty(thirdPartyName) && thirdPartyName.equals(Wechat.NAME)) {
                        loginPlatformHolder.setBindType(Wechat.NAME);
                    } else if (!TextUtils.isEmpty(thirdPartyName) && thirdPartyName.equals(QQ.NAME)) {
                        loginPlatformHolder.setBindType(QQ.NAME);
                    }
                }
            }
        });

        //获取验证码
        viewModel.getStringResult().observe(getViewLifecycleOwner(), new Observer<Result2<String>>() {
            @Override
            public void onChanged(@Nullable Result2<String> stringResult2) {
                // A null code result is only reported to analytics as a system error; no toast is
                // shown.
                if (stringResult2 == null) {
                    new AnalyticsManager.Builder(new AnalyticsProperty.GET_CODE("登录注册",false,"系统错误"))
                            .buildTrackV2("get_code");
                    return;
                }
                if (stringResult2.isSuccess()) {

                    new AnalyticsManager.Builder(new AnalyticsProperty.GET_CODE("登录注册",true,""))
                            .buildTrackV2("get_code");

                    //成功后，将输入的电话号码同步给Activity
                    syncPhoneToActivity();
                    // Starting the countdown after syncing lets a later tap with the same number
                    // take the reuse path in onNextClick while it runs.
                    getRegisterActivity().getVerifyCodeFragment().startCountdown();
                } else {
                    new AnalyticsManager.Builder(new AnalyticsProperty.GET_CODE("登录注册",false,stringResult2.message))
                            .buildTrackV2("get_code");
                    showToast(stringResult2.message);
                }
            }
        });

    }


    /**
     * 未勾选协议时弹窗提示，勾选后才能继续登录
     */
    public final boolean isAgreementChecked() {
        // Unticked checkbox: show the prompt and return false so the caller stops; no state
        // changes here.
        if (!chk_agreement.isChecked()) {
            BasicDialog.Builder2 builder2 = new BasicDialog.Builder2(getActivity());
            builder2.setTheme(Theme.LIGHT);
            builder2.setBackgroundColorRes(R.color.black_tran_60);
            builder2.setContentRes(R.string.mid_login_agreement);
            builder2.setPositiveTextColor(Color.parseColor("#007AFF"));
            builder2.setPositiveTextRes(R.string.mid_login_agreement_positive);
            builder2.show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the picker's request code with RESULT_OK; an empty returned code keeps the
        // current one.
        if (requestCode == phoneCodeRequestCode && resultCode == Activity.RESULT_OK) {
            String phoneCode = data.getStringExtra("phone_code");
            if (!TextUtils.isEmpty(phoneCode)) {
                tvPhoneCode.setText(phoneCode);
            }
        }
    }

    public final RegisterLoginActivity getRegisterActivity() {
        // Casts the activity stored in onAttach; before onAttach it is null.
        return (RegisterLoginActivity) activity;
    }

    public final void syncPhoneToActivity() {
        // The code is passed with its "+" as shown, while onNextClick strips it when building the
        // request string; then the host shows the code screen.
        getRegisterActivity().getVerifyCodeFragment().setAreaCode(tvPhoneCode.getText().toString());
        getRegisterActivity().getVerifyCodeFragment().setPhone(edtPhone.getText().toString());
        getRegisterActivity().showVerifyCode();
    }
}
