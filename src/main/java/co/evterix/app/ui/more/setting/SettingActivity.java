/*
 * Main settings screen: taps open other settings screens, start a routed account-binding page or
 * run logout, and most of them send an analytics event. Logout is refused while a run is paused;
 * otherwise stored run records are loaded on the io scheduler and a dialog chosen by whether any
 * exist asks for confirmation before logout clears some keys and calls logoutAndRestart. Red dots
 * for the secret page, phone binding and battery-optimization permission are set in onCreate and
 * onResume. The activity registers on the default EventBus in onCreate and unregisters in
 * onDestroy, and closes itself when the string "FORCE_QUIT" is posted.
 */
package co.evterix.app.ui.more.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.more.AboutUsActivity;
import co.evterix.app.activity.more.ChatSettingActivity;
import co.evterix.app.activity.more.LabActivity;
import co.evterix.app.activity.more.MessageSettingActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.more.priradexSecret.PriraDexSecretActivity;
import co.evterix.app.ui.permission.RunPermissionActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.running.service.RunDataFacade;
import app.analytics.PageTracker;
import app.util.Logger;
import app.util.KeyValueStore;
import app.util.StringResources;
import app.util.SystemUtils;
import app.util.PermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * 设置
 **/
@RouterActivity("setting")
public class SettingActivity extends AppCompactBaseActivity {

    /**
     * Logout label; it is bound and clickable, but this class changes nothing on it.
     */
    @BindView(R.id.btn_setting_logout_r) public TextView mTextViewLogOut;//退出登录
    /**
     * Dot on the secret entry; its visibility is set once in onCreate and hidden when that entry
     * is tapped.
     */
    @BindView(R.id.view_priradex_secret_dot) public View mPriraDexSecretDot;
    /*手机绑定小红点*/
    @BindView(R.id.view_setting_bind_dot)
    public View mViewBindDot;
/*权限设置小红点*/
    @BindView(R.id.v_setting_permission_dot)
    public View v_setting_permission_dot;



    /**
     * Views must be bound before EventBus registration and before mPriraDexSecretDot is used
     * below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        setTitle(R.string.setting);

        ButterKnife.bind(this);
        WXAPIFactory.createWXAPI(this, null);
        // Registration is paired with unregister in onDestroy; without that the bus would keep a
        // reference to a finished activity.
        EventBus.getDefault().register(this);

        // The secret dot shows only when the version code is exactly 2000 and the user-store flag
        // is still true; a missing flag counts as true.
        if (SystemUtils.getVersionCode() == 2000
                && KeyValueStore.getUserStore().getBoolean("priradex_secret_is_not_click", true)) {
            mPriraDexSecretDot.setVisibility(View.VISIBLE);
        } else {
            mPriraDexSecretDot.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called for every String posted on the default bus; null and any text other than "FORCE_QUIT"
     * are ignored.
     */
    @Subscribe
    public void onEventPoastFinish(String msg) {
        if (msg != null && msg.equals("FORCE_QUIT")) {
            finish();
        }
    }

    @OnClick({R.id.btn_function_page,R.id.layout_setting_bind_r,R.id.rl_setting_permission,R.id.layout_function_link_weixin_sport,
            R.id.btn_setting_chat_settings,R.id.btn_setting_lab,R.id.btn_setting_logout_r,
            R.id.btn_setting_message,R.id.layout_more_about_us_r, R.id.layout_more_priradex_secret_r})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_function_page://功能操作页面
                startActivity(new Intent(this, CommonFunctionActivity.class));
                break;
            // This entry only sends an analytics event and opens nothing.
            case R.id.layout_function_link_weixin_sport://连接微运动
                PageTracker.trackEvent((Context) getContext(), "function_wechat");
                break;
            case R.id.btn_setting_chat_settings://互动信息设置
                startActivity(new Intent(this, ChatSettingActivity.class));
                PageTracker.trackEvent((Context) getContext(), "setting_chat");
                break;
            case R.id.btn_setting_lab:
                startActivity(new Intent(this, LabActivity.class));
                PageTracker.trackEvent((Context) getContext(), "MORE_LAB");

                break;
            case R.id.btn_setting_logout_r://退出登录
                // A paused run blocks logout with a toast and no record query is made.
                if (RunDataFacade.getInstance().isPaused()){
                    showToast(getString(R.string.exit_fail_please_end_sport));
                }else{
                    // Stored records are read on the io scheduler and delivered on the main
                    // thread, where the dialog is shown; onCompleted and onError are empty, so if
                    // the query fails no dialog appears and logout does not happen.
                    GComponentCenter.RecordDataServiceImpl()
                            .observeAll()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<RunRecord>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(List<RunRecord> list) {
                                    // A non-empty list, for example three records, shows a warning
                                    // that records still need uploading; an empty list shows the
                                    // plain confirm-logout dialog. Both call logout only on the
                                    // positive button.
                                    if (list.size() > 0) {
                                        new MyMaterialDialog
                                                .SafeBuilder(getContext())
                                                .title(R.string.tips)
                                                .content(R.string.have_record2upload)
                                                .positiveText(R.string.ok)
                                                .negativeText(R.string.cancel)
                                                .titleColorRes(R.color.red)
                                                .callback(new MyMaterialDialog.SafeButtonCallback() {
                                                    @Override
                                                    public void onPositive(MaterialDialog dialog) {
                                                        Logger.log("退出登录");
                                                        logout();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        new MyMaterialDialog
                                                .SafeBuilder(getContext())
                                                .title(R.string.tips)
                                                .content(R.string.confirm_logout)
                                                .positiveText(R.string.ok)
                                                .negativeText(R.string.cancel)
                                                .titleColorRes(R.color.red)
                                                .callback(new MyMaterialDialog.SafeButtonCallback() {
                                                    @Override
                                                    public void onPositive(MaterialDialog dialog) {
                                                        Logger.log("退出登录");
                                                        logout();
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                }



                // Tracked for every tap on logout, including the case refused because a run is
                // paused.
                PageTracker.trackEvent((Context) getContext(), "setting_logout");

                break;
            case R.id.btn_setting_message:
                startActivity(new Intent(this, MessageSettingActivity.class));
                PageTracker.trackEvent((Context) getContext(), "setting_notify");

                break;
            case R.id.layout_more_about_us_r:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.layout_more_priradex_secret_r:
                startActivity(new Intent(this, PriraDexSecretActivity.class));
                // Hides the dot at once and stores false, so onCreate keeps it hidden on later
                // visits.
                mPriraDexSecretDot.setVisibility(View.GONE);
                KeyValueStore.getUserStore().putBoolean("priradex_secret_is_not_click", false);
                PageTracker.trackEvent((Context) getContext(), "more_secret");

                break;
            case R.id.layout_setting_bind_r:
                // Opens the account-binding page through the router by its URI string instead of
                // an explicit Intent.
                TorvaDor.getInstance().startActivity(this,"priradex://account_bind");
                PageTracker.trackEvent((Context) getContext(), "setting_account");
                break;
            case R.id.rl_setting_permission:
                RunPermissionActivity.start(this);
                new AnalyticsManager.Builder<>().buildTrack("权限设置");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Resets three values in the "RunningHorse" store (apply to an empty string, video to false,
     * competitionId to -1) before logoutAndRestart, so the next session does not read the old
     * values.
     */
    public final void logout(){
        KeyValueStore.getStore("RunningHorse").putString("apply","");
        KeyValueStore.getStore("RunningHorse").putBoolean("video",false);
        KeyValueStore.getStore("RunningHorse").putInt("competitionId",-1);
        StringResources.logoutAndRestart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDots();
    }

    public final void refreshDots() {
        // A null or empty cell number counts as not bound and shows the dot; INVISIBLE hides a dot
        // but keeps its space in the layout.
        boolean isPhoneBind = !TextUtils.isEmpty(MyInfo.getInstance().getCell());
        mViewBindDot.setVisibility(isPhoneBind ? View.INVISIBLE : View.VISIBLE);
        // The permission dot disappears only once battery optimization is ignored for this app.
        if (PermissionUtils.isBatteryOptimizationIgnored(this)){
            v_setting_permission_dot.setVisibility(View.INVISIBLE);
        } else {
            v_setting_permission_dot.setVisibility(View.VISIBLE);
        }
    }
}
