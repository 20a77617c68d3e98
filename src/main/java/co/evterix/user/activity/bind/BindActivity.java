/*
 * Shows which email, phone, QQ, Weibo and WeChat accounts are linked to the user and lets them
 * link or unlink each one. Link state is read from a BindCache into the bindInfo snapshot. Every
 * click handler decides between binding and unbinding by checking whether that snapshot's field is
 * empty. Third-party binds first authorize through ShareSDK and then pass the openid and token to
 * presenter.bind. Unbinds go through presenter.unbind after a confirm dialog. Whenever bindResult
 * emits, the presenter calls back, or a phone screen returns, bindInfo is reloaded from the cache
 * before refreshBindStatus redraws every row.
 */
package co.evterix.user.activity.bind;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.IBindInfo;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.base.widget.dialog.BasicDialog;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.viewmodel.UserBindViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.CancellableSubscriber;
import app.provider.ProviderManager;
import app.provider.RecordProvider;
import app.loading.LoadingView;
import app.loading.BaseLoading;
import app.util.Logger;
import app.util.PackageInfoUtils;
import app.util.DeviceUtils;
import app.util.ResourceUtils;
import app.share.ShareManager;
import app.model.holder.ContextSizeHolder;
import app.user.presenter.ThirdPartBindView;
import app.user.presenter.ThirdPartBindPresenter;
import app.user.view.BindResultView;
import app.user.contact.PhoneMasker;
import app.user.cache2.BindCache;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;

/**
 * Registered with the router under "account_bind". Implementing BindResultView lets the presenter
 * report finished binds through onBind and finished unbinds through showMessage.
 */
@RouterActivity("account_bind")
public class BindActivity extends AppCompactBaseActivity implements BindResultView {

    /**
     * Container for the third-party rows; onCreate hides it when DeviceUtils.isSupported() returns
     * true.
     */
    @BindView(R2.id.ll_bind_third_part)
    public LinearLayout ll_bind_third_part;
    @BindView(R2.id.btn_syc2qq_health)
    public Button btn_syc2qq_health;

    /**
     * Typed as the interface but created in onCreate as a ThirdPartBindPresenter that holds this
     * activity and progressDialog.
     */
    public ThirdPartBindView presenter;
    /**
     * Loading view shared by the presenter and by the ShareSDK and record subscribers; onPause
     * cancels it.
     */
    public LoadingView progressDialog;

    @BindView(R2.id.btn_bind_sina)
    public Button btn_bind_sina;
    @BindView(R2.id.btn_bind_qq)
    public Button btn_bind_qq;
    @BindView(R2.id.btn_bind_cell)
    public Button btn_bind_cell;
    @BindView(R2.id.tv_bind_cell)
    public TextView tv_bind_cell;
    @BindView(R2.id.tv_bind_email)
    public TextView tv_bind_email;
    @BindView(R2.id.tv_bind_qq)
    public TextView tv_bind_qq;
    @BindView(R2.id.tv_bind_sina)
    public TextView tv_bind_sina;
    @BindView(R2.id.tv_bind_weixin)
    public TextView tv_bind_weixin;
    @BindView(R2.id.btn_bind_weixin)
    public Button btn_bind_weixin;
    @BindView(R2.id.btn_bind_email)
    public Button btn_bind_email;
    @BindView(R2.id.layout_bind_email)
    public ViewGroup layout_bind_email;
    @BindView(R2.id.view_bind_cell_dot)
    public View view_bind_cell_dot;
    @BindView(R2.id.view_line_mail)
    public View view_line_mail;
    public UserBindViewModel viewModel;
    /**
     * Snapshot of link state; a stale snapshot would make a button open the wrong dialog, so each
     * path that changes links re-reads it before redrawing.
     */
    public IBindInfo bindInfo;
    /**
     * Source of bindInfo; it is created once and read again after every change instead of patching
     * the snapshot in place.
     */
    public BindCache bindInfoProvider;

    /**
     * Filled by TorvaDor.inject; when it equals "UserProvider", a successful first phone bind
     * closes this screen.
     */
    @RouterField("fromClassName")
    public String fromClassName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        setTitle(R.string.user_bind_setting_title);
        // ButterKnife must bind the view fields before anything below touches them;
        // TorvaDor.inject then fills fromClassName from the route.
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        // The view model gets its own BaseLoading for its lifecycle binding, separate from
        // progressDialog created below.
        this.viewModel = (UserBindViewModel) ViewModelProviders.of(this).get(UserBindViewModel.class).bindLifecycle(this, new BaseLoading(this));
        this.bindInfoProvider = new BindCache();
        // bindInfo is set here so the click handlers never see a null snapshot, even before
        // loadBindInfo reports.
        bindInfo = bindInfoProvider.getBindInfo();

        this.viewModel.loadBindInfo();
        progressDialog = new BaseLoading(this);
        // The presenter must exist before any bindPlatform or unbindPlatform call, since both call
        // it directly.
        presenter = new ThirdPartBindPresenter(this, progressDialog);
        // The observer is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed. It reads bindInfo again from bindInfoProvider before redrawing.
        this.viewModel.bindResult.observe(this, bindBean -> {
            // The emitted bindBean is ignored; state is read again from the cache.
            bindInfo = bindInfoProvider.getBindInfo();
            setBindButtonState(btn_bind_email, !TextUtils.isEmpty(bindInfo.getMail()));
            setBindButtonState(btn_bind_sina, !TextUtils.isEmpty(bindInfo.getWeibo_uid()));
            setBindButtonState(btn_bind_qq, !TextUtils.isEmpty(bindInfo.getQqopenid()));
            setBindButtonState(btn_bind_weixin, !TextUtils.isEmpty(bindInfo.getWeixinopenid()));
            // refreshBindViews sets the same button states again and also rewrites every label.
            refreshBindViews();
        });
        ll_bind_third_part.setVisibility(DeviceUtils.isSupported() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the loading view on pause keeps it from staying up over another screen, such as
        // the ShareSDK authorization flow.
        progressDialog.cancel();
    }

    @OnClick(R2.id.btn_bind_qq)
    public void onQQ() {
        // A non-empty openid means QQ is linked, so the tap asks to unlink with the key "qq".
        // Otherwise it binds using the ShareSDK name QQ.NAME. Unbind keys and bind names are
        // different strings.
        if (!TextUtils.isEmpty(bindInfo.getQqopenid())) {
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content(getString(R.string.user_sure2cancel_bind, ResourceUtils.getString(R.string.qq_account)))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            unbindPlatform("qq");
                        }
                    }).show();
        } else {
            bindPlatform(QQ.NAME);
        }
    }

    @OnClick(R2.id.btn_bind_sina)
    public void onWeibo() {
        // The same linked-or-not choice as onQQ, keyed on the Weibo uid; unbinding sends "weibo",
        // binding sends SinaWeibo.NAME.
        if (!TextUtils.isEmpty(bindInfo.getWeibo_uid())) {
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content(getString(R.string.user_sure2cancel_bind, ResourceUtils.getString(R.string.weibo_account)))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            unbindPlatform("weibo");
                        }
                    })
                    .show();
        } else {
            bindPlatform(SinaWeibo.NAME);
        }
    }

    @OnClick(R2.id.btn_bind_cell)
    public void onCell() {
        // With no phone linked, opens the bind-phone route with request code 1, which
        // onActivityResult turns into refreshBindStatus(1).
        if (TextUtils.isEmpty(bindInfo.getCell())) {
            TorvaDor.getInstance().startActivityForResult(this, "priradex://bind_phone", 1);
        } else {
            // With a phone linked, the phone cannot be unlinked here, only changed; confirming
            // opens the change-phone route with request code 3.
            BasicDialog.Builder2 builder2 = new BasicDialog.Builder2(this);
            builder2.setTitleRes(R.string.user_bind_unbind_account_title);
            builder2.setContentRes(R.string.user_bind_change_cell_content);
            builder2.setContentColor(Color.parseColor("#CCCCDD"));
            builder2.setNegativeTextRes(R.string.user_bind_change_cell_negative);
            builder2.setNegativeTextColor(Color.parseColor("#9999AA"));
            builder2.setPositiveTextRes(R.string.user_bind_change_cell_positive);
            builder2.setPositiveTextColor(Color.WHITE);
            builder2.setPositiveListener(new BasicDialog.ButtonClickListener() {
                @Override
                public void onClick(@NonNull BasicDialog dialog, @NonNull DialogAction which) {
                    TorvaDor.getInstance().startActivityForResult(BindActivity.this, "priradex://change_bind_phone", 3);
                }
            });
            builder2.show();
        }
    }

    @OnClick(R2.id.btn_bind_email)
    public void onEmail() {
        // Does nothing when no email is linked. When an email is linked but no phone is, a toast
        // is shown instead of unlinking, so the email can only be unlinked while a phone remains.
        if (!TextUtils.isEmpty(bindInfo.getMail())) {
            if (TextUtils.isEmpty(bindInfo.getCell())) {
                showToast(R.string.user_bind_login_condition);
            } else {
                BasicDialog.Builder2 builder2 = new BasicDialog.Builder2(this);
                builder2.setTitleRes(R.string.user_bind_unbind_account_title);
                builder2.setContentRes(R.string.user_bind_unbind_mail_content);
                builder2.setContentColor(Color.parseColor("#CCCCDD"));
                builder2.setContentGravity(Gravity.CENTER_HORIZONTAL);
                builder2.setPositiveTextRes(R.string.user_unbind);
                builder2.setPositiveTextColor(Color.WHITE);
                builder2.setNegativeTextRes(R.string.user_dont_unbind);
                builder2.setNegativeTextColor(Color.parseColor("#9999AA"));
                builder2.setPositiveListener(new BasicDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@NonNull BasicDialog dialog, @NonNull DialogAction which) {
                        unbindPlatform("mail");
                    }
                });
                builder2.show();
            }
        }
    }

    @OnClick(R2.id.btn_bind_weixin)
    public void onWechcat() {
        // Same pattern as onQQ for WeChat, keyed on the WeChat openid and unbinding with "weixin".
        if (!TextUtils.isEmpty(bindInfo.getWeixinopenid())) {
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content(getString(R.string.user_sure2cancel_bind, ResourceUtils.getString(R.string.weixin_account)))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            unbindPlatform("weixin");
                        }
                    })
                    .show();

        } else {
            // Before binding, checks that the package with this id is installed. If getPackageInfo
            // returns null, a dialog with only an OK button is shown and no authorization starts.
            if (PackageInfoUtils.getPackageInfo(this, "com.tencent.mm") != null) {
                bindPlatform(Wechat.NAME);
            } else {
                new MyMaterialDialog.SafeBuilder(this)
                        .content(R.string.user_have_no_client_cannot_bind)
                        .positiveText(R.string.ok)
                        .show();
            }
        }

    }

    @OnClick(R2.id.btn_syc2qq_health)
    public void onQQHealth() {
        syncQqHealth();
    }

    /**
     * Needs a linked QQ account; without one it offers to bind QQ. With one, it shows a cancelable
     * progress view and loads records from the RecordProvider. Nothing subscribes when
     * ProviderManager returns null.
     */
    public final void syncQqHealth() {
        if (!TextUtils.isEmpty(bindInfo.getQqopenid())) {
            progressDialog.showCancelableProgressById(R.string.user_data_sycing);
            RecordProvider recordProvider = ProviderManager.recordProvider();
            if (recordProvider != null) {
                // Records are produced on the io scheduler and handled on the main thread, since
                // the handlers show dialogs and toasts.
                recordProvider.observeRecords(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CancellableSubscriber<JSONObject>(progressDialog, true) {
                            @Override
                            public void onError(Throwable e) {
                                // super.onError runs first so CancellableSubscriber can handle the
                                // shared progressDialog; then the error is logged and its message
                                // toasted.
                                super.onError(e);
                                Logger.logError("QQ健康同步", e);
                                showToast(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject json) {
                                // optInt returns 0 when "ret" is absent, so a response without
                                // "ret" takes the success branch.
                                int ret = json.optInt("ret");
                                String msg = json.optString("msg");
                                if (ret == 0) {
                                    new MyMaterialDialog.SafeBuilder(BindActivity.this).content(R.string.user_syc_success).positiveText(R.string.ok).show();
                                } else if (ret == -23) {
                                    // A ret of -23 shows a toast and restarts QQ authorization
                                    // through bindPlatform. Any other non-zero ret shows a generic
                                    // toast.
                                    showToast("授权信息已过期，请重新绑定QQ");
                                    bindPlatform(QQ.NAME);
                                } else {
                                    showToast("未知错误");
                                }

                                // The full response is logged after whichever branch ran.
                                Logger.log("QQ健康同步", json);
                            }
                        });
            }
        } else {
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content(getString(R.string.user_need2bind, ResourceUtils.getString(R.string.qq_account)))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            bindPlatform(QQ.NAME);
                        }
                    }).show();
        }
    }

    /**
     * Shows progress only for the three known names and then authorizes with ShareSDK. On success
     * it maps the name to a server type: SinaWeibo gives "weibov2", QQ gives "qq", and Wechat
     * gives "weixin". An unrecognized name still authorizes, but type stays null and nothing is
     * sent to the presenter.
     */
    @SuppressLint("StringFormatInvalid")
    public final void bindPlatform(final String platformName) {
        if (SinaWeibo.NAME.equals(platformName)) {
            progressDialog.showProgress(getString(R.string.user_binding, getString(R.string.weibo_account)));
        } else if (QQ.NAME.equals(platformName)) {
            progressDialog.showProgressText(getString(R.string.user_binding, getString(R.string.qq_account)), true);
        } else if (Wechat.NAME.equals(platformName)) {
            progressDialog.showProgressText(getString(R.string.user_binding, getString(R.string.weixin_account)), true);
        }
        ShareManager shareManager = new ShareManager();
        Platform platform = ShareSDK.getPlatform(platformName);
        // The authorization result is observed on the main thread because presenter.bind and the
        // progress view run from onNext.
        shareManager.authorizeObservable(platform)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<Platform>(progressDialog) {
                    @Override
                    public void onNext(Platform platform) {
                        // The openid and token come from the platform's local auth store that
                        // ShareSDK filled during authorization.
                        String openid = platform.getDb().getUserId();
                        String token = platform.getDb().getToken();
                        String type = null;
                        String unionid = null;
                        if (platformName.equals(SinaWeibo.NAME)) {
                            type = "weibov2";
                        } else if (platformName.equals(QQ.NAME)) {
                            type = "qq";
                        } else if (platformName.equals(Wechat.NAME)) {
                            type = "weixin";
                            // For WeChat, the refresh token replaces the access token and the
                            // unionid is added. The other platforms send a null unionid.
                            token = platform.getDb().get("refresh_token");
                            unionid = ShareSDK.getPlatform(Wechat.NAME).getDb().get("unionid");
                        }
                        Logger.log(type + "ShareSDK授权成功 duid=" + openid);
                        // type is empty only when platformName matched none of the three branches.
                        if (!TextUtils.isEmpty(type)) {
                            //提交服务器绑定
                            presenter.bind(type, openid, token, unionid);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure and user cancellation both arrive here; after super.onError they
                        // are only logged, with no toast.
                        super.onError(e);
                        Logger.log(platformName + "绑定失败or取消，" + e.getMessage());
                    }
                });
    }

    /**
     * Called by the presenter after the server accepts a bind; the cache is re-read because the
     * presenter, not this class, updates it.
     */
    @Override
    public void onBind(String platformName) {
        bindInfo = bindInfoProvider.getBindInfo();
        refreshBindViews();
        Logger.log(platformName + "绑定成功");
    }

    /**
     * Shows a cached user name at once, if ShareSDK already has one, and also asks ShareManager to
     * fetch fresh user info. When that completes, the listener re-reads the name and sends it
     * through showBindResult. refreshBindStatus calls this for each linked platform, so every
     * refresh triggers a new fetch.
     */
    public final void loadPlatformUserName(final String platformName) {
        final Platform platform = ShareSDK.getPlatform(platformName);
        ShareManager shareManager = new ShareManager();
        ShareManager.EmptyPlatformListener listener = new ShareManager.EmptyPlatformListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Platform pt = ShareSDK.getPlatform(platformName);
                String userName = pt.getDb().getUserName();
                showBindResult(BindActivity.this, userName, platformName);
            }
        };
        shareManager.showUserInfo(platform, listener);
        // The immediate read covers a name stored by an earlier session; the listener overwrites
        // the label again when the fetch completes.
        String userName = platform.getDb().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            showAccountName(userName, platformName);
        }

    }

    /**
     * Runs on the UI thread whichever thread calls it. For a user name "alice" the label becomes
     * the platform label plus " (alice)", with the span coloring everything after the platform
     * label, including the space. An empty name or an unknown platform leaves the label unchanged.
     */
    public final void showAccountName(String userName, String platformName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String name = TextUtils.isEmpty(userName) ? "" : "(" + userName + ")";
                String message = "";
                if (SinaWeibo.NAME.equals(platformName)) {
                    message = getString(R.string.weibo_account);
                } else if (QQ.NAME.equals(platformName)) {
                    message = getString(R.string.qq_account);
                } else if (Wechat.NAME.equals(platformName)) {
                    message = getString(R.string.weixin_account);
                }
                if (!TextUtils.isEmpty(name)) {
                    SpannableString ss = new SpannableString(message + " " + name);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white_tran_06));
                    ss.setSpan(foregroundColorSpan, message.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The text is applied only while bindInfo still shows that platform as linked,
                    // so a fetch that finishes after an unlink does not bring the name back.
                    if (platformName.equals(SinaWeibo.NAME) && !TextUtils.isEmpty(bindInfo.getWeibo_uid())) {
                        tv_bind_sina.setText(ss);
                    } else if (platformName.equals(QQ.NAME) && !TextUtils.isEmpty(bindInfo.getQqopenid())) {
                        tv_bind_qq.setText(ss);
                    } else if (platformName.equals(Wechat.NAME) && !TextUtils.isEmpty(bindInfo.getWeixinopenid())) {
                        tv_bind_weixin.setText(ss);
                    }

                }
            }
        });
    }

    /**
     * Called by the presenter after an unbind succeeds. The cache is re-read, and a
     * ContextSizeHolder event is posted for "mail" and "cell" only; other platforms post nothing.
     */
    @Override
    public void showMessage(String platformName) {
        Logger.log(platformName + " 解除绑定 成功");
        bindInfo = bindInfoProvider.getBindInfo();
        ContextSizeHolder holder = null;
        if ("mail".equals(platformName)) {
            holder = new ContextSizeHolder(getContext(), 2, 2);
        } else if ("cell".equals(platformName)) {
            holder = new ContextSizeHolder(getContext(), 1, 2);
        }

        if (null != holder) {
            EventBus.getDefault().post(holder);
        }
        refreshBindViews();
    }

    /**
     * Takes the lowercase keys such as "qq", "weibo", "weixin" or "mail", not ShareSDK platform
     * names.
     */
    public final void unbindPlatform(String platformName) {
        presenter.unbind(platformName);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled phone screen changes nothing. Request codes
     * 1 and 3 post a ContextSizeHolder with arguments 1 and 1, and code 2 posts one with 2 and 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            bindInfo = bindInfoProvider.getBindInfo();
            ContextSizeHolder holder = null;

            switch (requestCode) {
                case 1:
                    holder = new ContextSizeHolder(getContext(), 1, 1);
                    break;
                case 2:
                    holder = new ContextSizeHolder(getContext(), 2, 1);
                    break;
                case 3:
                    // Reads the "phone" extra, so a RESULT_OK with request code 3 needs a non-null
                    // data Intent.
                    String cell = data.getStringExtra("phone");
                    holder = new ContextSizeHolder(getContext(), 1, 1);
                    break;

            }
            if (null != holder) {
                EventBus.getDefault().post(holder);
            }
            // Only the first phone bind passes flag 1, which lets refreshBindStatus close the
            // screen; every other result redraws with flag 0.
            if (requestCode == 1) {

                refreshBindStatus(1);
            } else {

                refreshBindViews();
            }
        }
    }

    /**
     * Redraws every row from bindInfo. The email row and its divider are hidden when no email is
     * linked. The phone is masked, then prefixed with "+" when the masked text contains "-". Each
     * linked platform first shows a linked label and then has loadPlatformUserName replace it with
     * the account name.
     */
    public final void refreshBindStatus(int flag) {
        if (TextUtils.isEmpty(bindInfo.getMail())) {
            this.layout_bind_email.setVisibility(View.GONE);
            view_line_mail.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(bindInfo.getMail())) {
            setBindButtonState(btn_bind_email, true);
        } else {
            setBindButtonState(btn_bind_email, false);
        }
        // The phone button reads either bind or change, matching onCell, which never unbinds the
        // phone.
        if (TextUtils.isEmpty(bindInfo.getCell())) {
            btn_bind_cell.setText(R.string.user_bind_phone);
        } else {
            btn_bind_cell.setText(R.string.user_bind_change_cell);
        }

        if (!TextUtils.isEmpty(bindInfo.getWeibo_uid())) {
            setBindButtonState(btn_bind_sina, true);
        } else {
            setBindButtonState(btn_bind_sina, false);
        }
        if (!TextUtils.isEmpty(bindInfo.getQqopenid())) {
            setBindButtonState(btn_bind_qq, true);
        } else {
            setBindButtonState(btn_bind_qq, false);
        }
        if (!TextUtils.isEmpty(bindInfo.getWeixinopenid())) {
            setBindButtonState(btn_bind_weixin, true);
        } else {
            setBindButtonState(btn_bind_weixin, false);
        }
        String mail = bindInfo.getMail();
        String cell = bindInfo.getCell();
        // The dot marks a missing phone; INVISIBLE rather than GONE keeps its space in the layout.
        view_bind_cell_dot.setVisibility(TextUtils.isEmpty(cell) ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(cell)) {
            cell = PhoneMasker.maskPhone(cell);
            // a number carrying a country code gets a leading plus sign
            if (cell.contains("-")) {
                cell = "+" + cell;
            }
        }
        // Values are wrapped as " (value )"; an empty email adds nothing, while an empty phone
        // shows the not-bound string instead.
        String mailText = !TextUtils.isEmpty(mail) ? " (" + mail + " )" : "";
        String cellText = !TextUtils.isEmpty(cell) ? " (" + cell + " )" : "";
        SpannableString emailSpan = new SpannableString(getString(R.string.user_email_account) + mailText);
        SpannableString cellSpan = new SpannableString(getString(R.string.user_cell_account)
                + (TextUtils.isEmpty(cell) ? getString(R.string.user_not_bind) : cellText));
        tv_bind_email.setText(emailSpan);
        tv_bind_cell.setText(cellSpan);
        // Hiding the email button when only an email is linked matches onEmail, which refuses to
        // unlink it then. The else branch makes both buttons visible again on any later refresh.
        if (!TextUtils.isEmpty(mail) && TextUtils.isEmpty(cell)) {
            btn_bind_email.setVisibility(View.INVISIBLE);
        } else {
            btn_bind_cell.setVisibility(View.VISIBLE);
            btn_bind_email.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bindInfo.getWeibo_uid())) {
            tv_bind_sina.setText(getString(R.string.user_has_bind, getString(R.string.weibo_account)));
            loadPlatformUserName(SinaWeibo.NAME);
        } else {
            tv_bind_sina.setText(R.string.weibo_account);
        }
        if (!TextUtils.isEmpty(bindInfo.getQqopenid())) {
            tv_bind_qq.setText(getString(R.string.user_has_bind, getString(R.string.qq_account)));
            loadPlatformUserName(QQ.NAME);
        } else {
            tv_bind_qq.setText(R.string.qq_account);
        }
        if (!TextUtils.isEmpty(bindInfo.getWeixinopenid())) {
            tv_bind_weixin.setText(getString(R.string.user_has_bind, getString(R.string.weixin_account)));
            loadPlatformUserName(Wechat.NAME);
        } else {
            tv_bind_weixin.setText(R.string.weixin_account);
        }
        // With flag 1, a linked phone and a caller of "UserProvider", a ContextSizeHolder event is
        // scheduled 500 ms later on the main thread and the screen finishes at once. The timer
        // subscription is not tied to this activity, so the event is still posted after it closes.
        if (flag == 1 && !TextUtils.isEmpty(cell) && !TextUtils.isEmpty(fromClassName) && fromClassName.equals("UserProvider")) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong -> {
                        EventBus.getDefault().post(new ContextSizeHolder(getContext(), 1, 1));
                    }));
            finish();
        }
    }

    /**
     * A null button is skipped. A linked account shows the unbind text on the gray background; an
     * unlinked one shows the bind text on the red background.
     */
    public final void setBindButtonState(Button button, boolean binded) {
        if (button != null) {
            if (binded) {
                button.setText(R.string.user_unbind);
                button.setBackgroundResource(R.drawable.sl_btn_bind_gray_corner);
            } else {
                button.setText(R.string.user_bind);
                button.setBackgroundResource(R.drawable.sl_btn_bind_red_corner);
            }
        }
    }

    public final void refreshBindViews() {
        // Flag 0 redraws without ever finishing the activity.
        refreshBindStatus(0);
    }

    /**
     * Static helper used by the user-info listener to reach showAccountName on the given activity.
     */
    public static void showBindResult(BindActivity activity, String userName, String platformName) {
        activity.showAccountName(userName, platformName);
    }

    /**
     * Static helper that forwards to unbindPlatform, so platformId must be an unbind key such as
     * "qq".
     */
    public static void doUnbind(BindActivity bindActivity, String platformId) {
        bindActivity.unbindPlatform(platformId);
    }

    /**
     * Static helper that forwards to bindPlatform, so nameId must be a ShareSDK platform name for
     * a bind to reach the server.
     */
    public static void startBind(BindActivity bindActivity, String nameId) {
        bindActivity.bindPlatform(nameId);
    }
}
