/*
 * Shows a bottom sheet of settings for one user: name, ID and remark rows, a blacklist toggle, a
 * pin-to-top toggle and a report entry. The constructor inflates and binds the layout, gets the
 * user and Rong providers and the activity-scoped BlackListViewModel, starts the blacklist check,
 * wires both toggles, applies mode when one is given, and subscribes to the view model last. The
 * blacklist toggle is changed both by the user and by view model results, and the observers set
 * its checked state back from the model. mode decides which of the pin and remark rows show, and
 * setMode or setUserInfo can change things after construction.
 */
package co.evterix.user.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.domain.UserInfo;
import co.evterix.app.rx.RxRouter;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.user.R;
import co.evterix.user.R2;
import co.evterix.user.presenter.BlackListViewModel;
import co.evterix.user.viewmodel.FollowViewModel;

import com.zcw.togglebutton.ToggleButton;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.user.cache.UserInfoCache;
import app.provider.ProviderManager;
import app.provider.RongProvider2;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.ui.callback.ErrorCallback;
import app.ui.dialog2.TouchCancelDialog;
import app.util.ActivityUtils;

import org.json.JSONObject;

public class UserSettingDialog extends TouchCancelDialog {
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.tv_uid)
    public TextView tv_uid;

    @BindView(R2.id.tv_remark)
    public TextView tv_remark;
    @BindView(R2.id.layout_remark)
    public ViewGroup layout_remark;

    @BindView(R2.id.tb_set_backlist)
    public ToggleButton tb_set_backlist;
    @BindView(R2.id.pb_set_backlist)
    public ProgressBar pb_set_backlist;

    @BindView(R2.id.tb_set_top)
    public ToggleButton tb_set_top;
    @BindView(R2.id.pb_set_top)
    public ProgressBar pb_set_top;
    @BindView(R2.id.layout_set_top)
    public ViewGroup layout_set_top;


    /**
     * Scoped to the host activity by ViewModelProviders.of(activity), so it outlives this dialog,
     * and its observers follow the activity's lifecycle rather than the dialog's.
     */
    public BlackListViewModel blackListViewModel;

    public UserInfo userInfo;
    public UserProvider2 reportService;
    public RongProvider2 topService;
    /**
     * settingType and uidText are the pair sent to topService, both to read the pin state in
     * applyMode and to change it from the toggle; settingType is set to 1 in the constructor.
     */
    public int settingType;
    public String uidText;

    //显示模式：-1 隐藏置顶和备注，0 只显示备注，1 显示置顶和备注
    public Integer mode;

    public UserSettingDialog(@NonNull Context context, UserInfo user, @Nullable Integer mode) {
        super(context);
        setContentView(R.layout.dialog_user_setting);
        setGravity(Gravity.BOTTOM);
        // Binding must come after setContentView because it looks up views in the content just
        // set, and every later step in the constructor touches bound views.
        ButterKnife.bind(this);
        this.mode = mode;
        this.userInfo = user;


        int uid = user.getUid();
        // The context must resolve to a FragmentActivity, which scopes both view models and owns
        // the observers registered below.
        FragmentActivity activity = ActivityUtils.getFragmentActivity(context);
        BaseLoading loading = new BaseLoading(context);

        reportService = ProviderManager.userProvider();
        topService = ProviderManager.rongProvider();
        UserInfoCache userInfoCache = new UserInfoCache();
        FollowViewModel followViewModel = ViewModelProviders
                .of(activity)
                .get(FollowViewModel.class)
                .bindLifecycle(activity, loading);
        blackListViewModel = ViewModelProviders.of(activity)
                .get(BlackListViewModel.class)
                .bindLifecycle(activity, loading);

        showUserInfo(user);

        //设置置顶信息
        settingType = 1;
        uidText = String.valueOf(user.getUid());

        // Starts the lookup whose answer arrives through checkResult, which is observed at the end
        // of the constructor.
        blackListViewModel.checkBlackList(uid);
        //设置黑名单
        tb_set_backlist.setOnToggleChanged(on -> {
            // Turning the toggle on only asks for confirmation: Add calls addToBlackList, Cancel
            // unchecks the toggle again, and cancelable(false) means the prompt can only be left
            // through one of these two buttons. Turning it off removes the user at once, without a
            // prompt.
            if (on) {
                new MyMaterialDialog.SafeBuilder(getContext())
                        .title(R.string.add2black_list)
                        .content(R.string.user_black_list_tips)
                        .positiveText(R.string.add)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> {
                            blackListViewModel.addToBlackList(uid);
                        })
                        .onNegative((materialDialog, dialogAction) -> {
                            tb_set_backlist.setChecked(false);
                        })
                        .cancelable(false)
                        .show();
            } else {
                blackListViewModel.removeFromBlackList(uid);
            }
        });

        //设置置顶
        tb_set_top.setOnToggleChanged(isChecked -> {
            if (topService != null) {
                topService.setShared(settingType, uidText, isChecked);
            }
        });

        // A null mode leaves both rows as the layout defines them; applyMode would fail unboxing a
        // null mode.
        if (mode != null) {
            applyMode();
        }

        observeViewModels(activity);

    }

    public final void showUserInfo(UserInfo userInfo) {
        tv_name.setText(userInfo.getName());
        tv_uid.setText("ID:" + userInfo.getUid());
        showRemark(userInfo);
    }


    /**
     * Values other than -1, 0 and 1 change nothing. For mode 1 the pin row is shown only from the
     * onProgress callback, which also swaps the progress bar for the toggle and sets the toggle to
     * the reported status; if topService is null, the pin row is left as it was.
     */
    public final void applyMode() {
        switch (mode) {
            case 0:
                layout_set_top.setVisibility(View.GONE);
                layout_remark.setVisibility(View.VISIBLE);//显示设置备注名
                break;
            case 1:
                if (topService != null) {

                    topService.shareWithCallback(settingType, uidText, new ErrorCallback() {
                        @Override
                        public void onProgress(String progress, int percent, boolean status) {
                            // The callback may arrive off the main thread, so the view changes are
                            // posted to the owner activity's UI thread.
                            getOwnerActivity().runOnUiThread(() -> {
                                layout_set_top.setVisibility(View.VISIBLE);
                                pb_set_top.setVisibility(View.GONE);
                                tb_set_top.setVisibility(View.VISIBLE);
                                tb_set_top.setChecked(status);
                            });
                        }

                        @Override
                        public void onError(int errorCode, String msg) {

                        }
                    });
                }

                layout_remark.setVisibility(View.VISIBLE);//显示设置备注名
                break;
            case -1:
                layout_set_top.setVisibility(View.GONE);
                layout_remark.setVisibility(View.GONE);
                break;
        }
    }

    public final void observeViewModels(LifecycleOwner owner) {
        // Only this observer reveals the blacklist toggle and hides its progress bar, so the
        // toggle becomes usable once the first check result arrives.
        blackListViewModel.checkResult.observe(owner, result -> {
            tb_set_backlist.setVisibility(View.VISIBLE);
            pb_set_backlist.setVisibility(View.GONE);
            tb_set_backlist.setChecked(result); //设置黑名单
        });

        //监听黑名单状态切换
        blackListViewModel.blackListState.observe(owner, state -> {
            tb_set_backlist.setChecked(state); //设置黑名单状态
        });

        //监听黑名单状态切换的结果
        blackListViewModel.blackListState.stateChanges.observe(owner, result -> {
            boolean state = blackListViewModel.blackListState.getValue();
            tb_set_backlist.setChecked(state); //设置黑名单状态
        });
    }

    @OnClick(R2.id.btn_confirm)
    public void onConfirm(View v) {
        cancel();
    }

    @OnClick(R2.id.layout_remark)
    public void onRemark(View v) {
        // Opens the remark screen for this uid and handles its reply on the main thread; a reply
        // with a remark key updates userInfo and redraws the remark row, and any other reply is
        // ignored.
        RxRouter rxRouter = new RxRouter(ActivityUtils.getFragmentActivity(getContext()));
        rxRouter.setUrl("priradex://remark");
        rxRouter.putParam("uid", userInfo.getUid());

        rxRouter.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject.has("remark")) {
                            String remark = jsonObject.optString("remark");
                            userInfo.setRemark(remark);
                            showRemark(userInfo);
                        }
                    }
                });

    }

    @OnClick(R2.id.layout_report)
    public void onReportClick(View v) {
        // With no user provider the click does nothing and the dialog stays open; otherwise the
        // report dialog opens for this uid with type 1, and this dialog closes 400 ms later.
        if (reportService != null) {
            //传id，设置弹窗类型
            reportService.showDialog(v.getContext(), userInfo.getUid(), 1, null);
            v.postDelayed(() -> cancel(), 400);
        }
    }

    public void showRemark(UserInfo userInfo) {
        tv_remark.setText(userInfo.getName());
    }

    /**
     * A mode set after construction is applied at once, including the pin-state request for mode
     * 1.
     */
    public void setMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    /**
     * Replaces the user shown in the name, ID and remark rows; the blacklist calls, the toggles
     * and uidText keep the uid given to the constructor.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        showUserInfo(userInfo);
    }
}
