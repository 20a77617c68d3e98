/*
 * Lets a crew manager view and change the auto-join setting and its password. Crew and node ids
 * come from the intent extras. A CrewJoinPresenterImpl, built with this activity as its
 * JoinSettingCallback, loads the config and answers through showAutoJoinConfig, onAutoPassToggled
 * and onJoinSaved; these update the cached config and redraw through refreshAutoJoinView. Turning
 * the password toggle on, or tapping the password row, opens CrewPasswordSettingActivity for a
 * result in setting mode, and the chosen password comes back in onActivityResult.
 */
package co.evterix.crew.ui.joinSetting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ScreenUtils;
import crew.join.presenter.CrewJoinPresenter;
import crew.join.presenter.CrewJoinPresenterImpl;
import app.crew.ui.join.JoinSettingCallback;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zcw.togglebutton.ToggleButton;

/**
 * 社团入社申请主入口
 * 1.自动入社设置
 * 1.1自动入社开关
 * 1.2自动入社密码设置
 * 2.拉取数据：
 * 2.1自动入社设置
 */
public class CrewJoinApplyActivity extends AppCompactBaseActivity implements JoinSettingCallback {

    /**
     * Shown in place of autoPassToggle while a toggle request is pending; refreshAutoJoinView
     * swaps them back.
     */
    public ProgressBar progressBar;

    public ToggleButton autoPassToggle;
    public RelativeLayout autoPwdLayout;
    public ToggleButton autoPwdToggle;
    public RelativeLayout autoPwdInfoLayout;
    public TextView autoPwdText;

    public TextView titleView;
    public ImageView backButton;
    public CrewJoinPresenter presenter;
    public MaterialDialog dialog;
    public int crewId;
    public int nodeId;
    /**
     * Last config from the presenter; it is null until showAutoJoinConfig first runs, and the
     * toggle, save and result callbacks change it in place.
     */
    public CrewAutoJoinConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_apply);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View topBar = findViewById(R.id.top_bar);
            topBar.setPadding(topBar.getPaddingLeft(), statusBarHeight, topBar.getPaddingRight(), topBar.getPaddingBottom());
        }

        // Missing extras read as 0.
        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);

        presenter = new CrewJoinPresenterImpl(this);

        // Views must be bound before loading starts, because the presenter callbacks and
        // refreshAutoJoinView use them.
        initView();
        presenter.loadAutoJoinConfig(crewId);

        autoPassToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                // Hides the toggle behind the spinner until a refresh; the request sends 1 for on
                // and 0 for off.
                progressBar.setVisibility(View.VISIBLE);
                autoPassToggle.setVisibility(View.GONE);
                presenter.agreeJoinApply(b ? 1 : 0);
            }
        });

        // Turning the toggle on only opens the password screen, and turning it off submits an
        // empty password; the checked state is set from config again only on the next refresh.
        autoPwdToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                if (b) {
                    openPasswordSetting();
                } else {
                    presenter.submitJoinReason("");
                }
            }
        });

        autoPwdInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openPasswordSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the redraw until the first config arrives, since refreshAutoJoinView dereferences
        // config.
        if (config != null) {
            refreshAutoJoinView();
        }
    }

    @Override
    public void showJoinApply(JoinApplyMember joinApplyMember) {

    }

    /**
     * Reached from the presenter with loaded data and from onAutoPassToggled after a local flip.
     */
    @Override
    public void showAutoJoinConfig(CrewAutoJoinConfig config) {
        this.config = config;
        refreshAutoJoinView();
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJoinSaved() {
        // Clears the cached password and hides the row that shows it; the toggles are left as they
        // are until the next refresh.
        config.setAutopass_psw("");
        autoPwdInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAutoPassToggled() {
        // Flips the cached status locally instead of reloading, then redraws; for example, status
        // 0 becomes 1 and the password section appears. config must be non-null here.
        if (config.getAutopass_status() == 0) {
            config.setAutopass_status(1);
        } else {
            config.setAutopass_status(0);
        }
        showAutoJoinConfig(config);
    }

    @Override
    public void showLoading() {
        // Builds one indeterminate, cancelable progress dialog on first use and shows the same
        // instance again later.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(getContext()).content("加载中...").progress(true, 0).cancelable(true).show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void showError(String msg) {
    }

    /**
     * Status 1 checks the auto-pass toggle and shows the password section, whose toggle and text
     * row follow whether a non-empty password is cached. Any other status unchecks the toggle and
     * hides both password rows. The method also ends the pending state set by the auto-pass
     * listener.
     */
    public final void refreshAutoJoinView() {
        progressBar.setVisibility(View.GONE);
        autoPassToggle.setVisibility(View.VISIBLE);
        boolean isNeedPwd = config.getAutopass_status() == 1;
        autoPassToggle.setChecked(isNeedPwd);
        if (isNeedPwd) {
            autoPwdLayout.setVisibility(View.VISIBLE);
            //判断是否已经设置密码
            boolean hasPwd = !TextUtils.isEmpty(config.getAutopass_psw());
            if (hasPwd) {
                autoPwdToggle.setChecked(true);
                autoPwdInfoLayout.setVisibility(View.VISIBLE);
                autoPwdText.setText(config.getAutopass_psw());
            } else {
                autoPwdToggle.setChecked(false);
                autoPwdInfoLayout.setVisibility(View.GONE);
            }

        } else {
            autoPwdLayout.setVisibility(View.GONE);
            autoPwdInfoLayout.setVisibility(View.GONE);
        }
    }

    public final void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        autoPassToggle = (ToggleButton) findViewById(R.id.tb_auto_pass);
        autoPwdLayout = (RelativeLayout) findViewById(R.id.rl_auto_pwd);
        autoPwdToggle = (ToggleButton) findViewById(R.id.tb_auto_pwd);
        autoPwdInfoLayout = (RelativeLayout) findViewById(R.id.rl_auto_pwd_info);
        autoPwdText = (TextView) findViewById(R.id.tv_auto_pwd);
        ProgressBar passwordProgress = (ProgressBar) findViewById(R.id.progress_pwd);

        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.detail_top_bar);
        backButton = (ImageView) findViewById(R.id.iv_top_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText(R.string.join_crew_setting);
        setTopBarColorRes(R.color.crew_top_bar_bg);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Request code 1 and pwdType 1 put the password screen in setting mode; onActivityResult
     * matches on the same request code.
     */
    public final void openPasswordSetting() {
        Intent intent = new Intent(CrewJoinApplyActivity.this, CrewPasswordSettingActivity.class);
        intent.putExtra("crewid", crewId);
        intent.putExtra("nodeid", nodeId);
        intent.putExtra("pwdType", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1 with a non-empty crewPwd extra updates the cached
        // password and shows it; otherwise the views stay as they were.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String pwd = data.getStringExtra("crewPwd");
            if (!TextUtils.isEmpty(pwd)) {
                config.setAutopass_psw(pwd);
                autoPwdInfoLayout.setVisibility(View.VISIBLE);
                autoPwdText.setText(pwd);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
