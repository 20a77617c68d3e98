/*
 * Screen where the user writes and sends a request to join the crew given by the crewid and nodeid
 * extras. onCreate fetches the current user's stats so initView can prefill the message, and a
 * text watcher caps it at 80 characters and enables the send button. Sending goes through the
 * presenter, which answers through the ApplyView callbacks: showLoading and hideLoading manage one
 * reusable dialog, and showApplyMember either opens the crew screen or just closes. EventBus
 * registration spans onCreate to onDestroy, so a JoinWithPassEvent can close this screen.
 */
package co.evterix.crew.ui.applying;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.UserManager;
import app.analytics.PageTracker;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.ui.dialog2.EmojiInputFilter;
import app.util.ScreenUtils;
import app.util.SportFormat;
import app.util.date.DateUtils;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.UserExtraV2;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewStateChangeEvent;
import co.evterix.crew.bean.crew.JoinWithPassEvent;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.domain.CrewApply;
import co.evterix.crew.ui.joinSetting.CrewPasswordSettingActivity;
import co.evterix.crew.ui.main.MyCrewActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import crew.apply.presenter.ApplyPresenter;
import crew.view.apply.ApplyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加入跑团申请
 */
public class CrewApplyingActivity extends AppCompactBaseActivity implements View.OnClickListener, ApplyView {

    public ImageView backButton;
    public TextView titleView;
    public TextView pwdJoinView;
    public EditText joinMsgEdit;
    public TextView joinMsgNumView;
    public TextView nextButton;

    public int crewId;

    public UserExtraV2 userExtra;
    public UserProvider2 userRepository;
    public crew.apply.presenter.ApplyView presenter;
    public int nodeId;

    public MaterialDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_applying);
        PageTracker.trackEvent(getContext(), "crew_application_enter");

        // On KitKat and later, pads the top bar down by the status bar height so its content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = ScreenUtils.getSystemStatusBarHeight();
            View view = findViewById(R.id.detail_top_bar);
            view.setPadding(view.getPaddingLeft(), statusHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
        // Paired with the unregister in onDestroy; onCrewEvent receives events only while this
        // registration holds.
        EventBus.getDefault().register(this);
        setTopBarColorRes(R.color.crew_top_bar_bg);

        // Both ids default to 0 when the extras are missing and are passed unchanged to the
        // presenter and the password screen.
        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);

        presenter = new ApplyPresenter(this);
        userRepository = ProviderManager.userProvider();
        // Must run before initView, which reads userExtra to build the prefilled message.
        userExtra = userRepository.getUserExtra(UserManager.getUserInfo().getUid());
        initView();
        titleView.setText(R.string.crew_application);
    }

    public final void initView() {
        backButton = (ImageView) findViewById(R.id.iv_top_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        pwdJoinView = (TextView) findViewById(R.id.tv_pwd_join);
        joinMsgEdit = (EditText) findViewById(R.id.et_join_msg);
        joinMsgNumView = (TextView) findViewById(R.id.tv_join_msg_num);
        nextButton = (TextView) findViewById(R.id.btn_next);
        pwdJoinView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        joinMsgEdit.setFilters(new InputFilter[]{new EmojiInputFilter(this, "内容不能含有emojy")});
        joinMsgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the excess edits the Editable again, so this method runs once more with
                // the trimmed text before the counter settles. Example: pasting up to 85
                // characters deletes indices 80 to 84, and the counter then shows 0 left.
                nextButton.setEnabled(s.length() > 0);
                if (s.length() > 80) {
                    s.delete(80, s.length());
                }
                joinMsgNumView.setText("你还可以输入 " + (80 - s.toString().length()) + " 字");
            }
        });

        StringBuffer msg = new StringBuffer();
        // The distance total is cast to int before formatting, and the pace is derived from total
        // meters and total seconds.
        msg.append("我的累计跑量：").append(SportFormat.formatDistance((int) userExtra.allmeter)).append("km").append("\n");
        msg.append("平均配速：").append(SportFormat.formatPaceLong(userExtra.getAllmeter(), userExtra.getAllsecond())).append("\n");
        msg.append("最近一次跑步：");

        int now = (int) (System.currentTimeMillis() / 1000);
        // Days are counted from the last run timestamp to now, both in seconds; 7 or fewer picks
        // the first label, 8 to 30 the second, and anything older the third.
        int days = DateUtils.countDaysOfTimestamps((int) userExtra.getLastRunTime(), now);
        if (days <= 7) {
            msg.append("本周");
        } else if (days <= 30) {
            msg.append("本月");
        } else {
            msg.append("一个月前");
        }
        // The watcher is already attached, so setting this text runs afterTextChanged: the send
        // button starts enabled, the counter is filled, and a prefill over 80 characters is cut.
        joinMsgEdit.setText(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pwd_join) {
            Intent intent = new Intent(this, CrewPasswordSettingActivity.class);
            intent.putExtra("crewid", crewId);
            intent.putExtra("nodeid", nodeId);
            // Passes the same crew and node ids with pwdType 2; a later JoinWithPassEvent closes
            // this screen through onCrewEvent.
            intent.putExtra("pwdType", 2);
            startActivity(intent);
        } else if (id == R.id.btn_next) {
            // The text is trimmed before the check, so whitespace-only text is refused with a
            // toast even though the button is enabled for any non-empty text.
            String joinMsg = joinMsgEdit.getText().toString().trim();
            if (TextUtils.isEmpty(joinMsg)) {
                showToast("请填写申请信息");
            } else {
                presenter.applyToCrew(crewId, nodeId, joinMsg);
            }
        } else if (id == R.id.iv_top_back) {
            finish();
        }
        // Runs for every click, including back, after the matching branch has acted.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrewEvent(JoinWithPassEvent event) {
        finish();
    }

    @Override
    public void showLoading() {
        // The dialog is built on first use and reused afterwards; because it is cancelable, the
        // user can dismiss it with back.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content("加载中...")
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCrewApply(CrewApply crewApply) {

    }

    @Override
    public void showApplyMember(JoinApplyMember member) {
        PageTracker.trackEvent(getContext(), "crew_application_send");

        // A stat of 1 opens MyCrewActivity for this crew and closes this screen; any other stat
        // shows the other toast and only closes.
        if (member.getStat() == 1) {
            showToast("加入成功");
            Intent intent = new Intent(this, MyCrewActivity.class);
            intent.putExtra("crewid", crewId);
            intent.putExtra("nodeid", nodeId);
            startActivity(intent);
            finish();
        } else {
            showToast("申请成功");
            finish();
        }
        // finish does not end this method, so the state change event is posted after either
        // branch, with 1 as its third argument.
        EventBus.getDefault().post(new CrewStateChangeEvent(crewId, nodeId, 1));
    }
}
