/*
 * Runs the account-linking page. onCreate inflates the layout, binds the views and, if the
 * "tipContent" extra is non-empty, shows it as the tip. It then gets a BandingViewModel bound to
 * this lifecycle with a loading indicator, registers both observers and starts loadWantRace. The
 * want-race observer fills in the nickname and avatar, then uses refreshViews/updateViews to pick
 * either link mode or instruction-only mode. Commit calls checkBinding, whose answer comes back
 * through the unbind-judge observer. That observer closes the page, and on a true answer it first
 * shows a toast and posts AssociatRoutineSuccessEvent.
 */
package co.evterix.app.ui.marathon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.eventbus.AssociatRoutineSuccessEvent;
import co.evterix.app.model.BandingViewModel;
import co.evterix.middleware.bean.race.WantRaceEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import app.livedata.Result2;
import app.core.UserManager;
import app.loading.BaseLoading;
import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 关联小程序页面
 */
public class AssociatSmallRoutineActivity extends AppCompactBaseActivity {
    @BindView(R.id.iv_race_avatar)
    public SimpleDraweeView iv_race_avatar;
    @BindView(R.id.tv_nick)
    public TextView tv_nick;
    @BindView(R.id.btn_commit)
    public Button btn_commit;
    @BindView(R.id.btn_passer)
    public Button btn_passer;
    @BindView(R.id.tv_associat_account)
    public TextView tv_associat_account;
    @BindView(R.id.tv_associat_tip)
    public TextView tv_associat_tip;
    @BindView(R.id.ll_associat_account)
    public LinearLayout ll_associat_account;

    public BandingViewModel viewModel;
    /**
     * Set from the intent in onCreate. When want-race data arrives, updateViews overwrites the tip
     * text in both branches, so this text stays visible only until then.
     */
    public String tipContent;//提示文案

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for every KEYCODE_BACK event, both down and up, keeps it from reaching
        // super, so the hardware back key never closes this page.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_associat_small_routine);
        ButterKnife.bind(this);
        tipContent = getIntent().getStringExtra("tipContent");
        // A null or empty extra leaves the tip text that the layout defines.
        if (!TextUtils.isEmpty(tipContent)) {
            tv_associat_tip.setText(tipContent);
        }
        // The ViewModel is scoped to this activity, and BaseLoading ties its loading indicator to
        // this screen; the observers are registered before loadWantRace starts.
        viewModel = (BandingViewModel) ViewModelProviders.of(this).get(BandingViewModel.class).bindLifecycle(this, new BaseLoading(this));
        observeViewModel();
        viewModel.loadWantRace();
    }

    /**
     * layout_dialog is wired here but has no case in the switch, so taps on it are taken and do
     * nothing.
     */
    @OnClick({R.id.rl_associat_page, R.id.iv_close, R.id.layout_dialog, R.id.btn_commit, R.id.btn_passer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                submitBinding();
                break;
            case R.id.rl_associat_page:
            case R.id.iv_close:
            case R.id.btn_passer:
                // The toast appears only while the button shows the label set by
                // updateViews(true). In instruction-only mode, or with the layout's default label,
                // the page closes without a toast.
                if (btn_passer.getText().equals("稍后关联")) {
                    Toast.makeText(this, "您可以稍后在“我的赛事”中关联小程序", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
        }
    }

    /**
     * 提交绑定
     */
    public final void submitBinding() {
        // No result is returned here; the outcome arrives later through the getUnbindJudge
        // observer registered in observeViewModel.
        viewModel.checkBinding();
    }

    public final void observeViewModel() {
        viewModel.getUnbindJudge().observe(this, new Observer<Result2<Boolean>>() {
            @Override
            public void onChanged(@Nullable Result2<Boolean> result) {
                // A null result or null data is ignored, and the page stays open.
                if (result == null || result.data == null) {
                    return;
                }
                if (result.data) {
                    Toast.makeText(AssociatSmallRoutineActivity.this, "关联成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new AssociatRoutineSuccessEvent());
                }
                // It also finishes on false, just without the toast or the success event.
                finish();
            }
        });
        //获取关联账号的昵称和头像
        viewModel.getWantRace().observe(this, new Observer<Result2<WantRaceEntity>>() {
            @Override
            public void onChanged(@Nullable Result2<WantRaceEntity> result) {
                if (result == null || result.data == null) {
                    return;
                }
                String nick = result.data.getNick();
                String avatarUrl = result.data.getAvatarUrl();
                tv_nick.setText(nick);
                // The logged-in user's gender from UserManager is passed to
                // ImageUrls.avatarWithGender together with the race account's avatar URL.
                int gender = UserManager.getUserInfo().getGender();
                String userAvatarUrl;
                userAvatarUrl = ImageUrls.avatarWithGender(avatarUrl, gender);
                userAvatarUrl = ImageUrls.appendParams(userAvatarUrl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
                ImageLoader.display(userAvatarUrl, iv_race_avatar);
                // The account block is hidden and instruction-only mode used only when both values
                // are empty. For example, nick "" with any avatar URL still shows link mode.
                if (TextUtils.isEmpty(nick) && TextUtils.isEmpty(avatarUrl)) {
                    ll_associat_account.setVisibility(View.GONE);
                    tv_associat_account.setVisibility(View.GONE);
                    refreshViews(AssociatSmallRoutineActivity.this, false);

                } else {
                    ll_associat_account.setVisibility(View.VISIBLE);
                    tv_associat_account.setVisibility(View.VISIBLE);
                    refreshViews(AssociatSmallRoutineActivity.this, true);
                }

            }
        });
    }

    /**
     * With show true, the commit button is visible and the passer label is the one onViewClicked
     * checks for its toast. With false, commit is gone, the label is linked_shoes_ok and the tip
     * explains how to bind a phone number first.
     */
    public final void updateViews(boolean show) {
        btn_commit.setVisibility(show ? View.VISIBLE : View.GONE);
        btn_passer.setText(show ? "稍后关联" : ResourceUtils.getString(R.string.linked_shoes_ok));
        tv_associat_tip.setText(show ? "是否关联账户？关联后可在飞羚APP同步您的赛事评论和关注赛事列表" : "您需要在「跑步赛事日历」中绑定手机号，您可在微信中搜索「跑步赛事日历」，进入小程序");
    }

    /**
     * A static entry point that just forwards to the given activity's updateViews.
     */
    public static void refreshViews(AssociatSmallRoutineActivity activity, boolean show) {
        activity.updateViews(show);
    }
}
