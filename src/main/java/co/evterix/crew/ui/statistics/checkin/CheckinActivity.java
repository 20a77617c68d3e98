/*
 * Starts three independent loads in onCreate, two through CheckinPresenter and one through
 * SignPresenter, and each result fills its own TextView, so they can arrive in any order. Both
 * presenters are built with this activity as their view, which is why it implements both
 * CheckinView and NoCheckinView. The loading callbacks of those interfaces show and dismiss the
 * base activity's progress dialog.
 */
package co.evterix.crew.ui.statistics.checkin;

import android.os.Bundle;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.statistics.CheckinInfo;
import co.evterix.crew.bean.crew.statistics.NoCheckinInfo;
import co.evterix.crew.bean.crew.statistics.TodayCheckinInfo;

import app.crew.member.statistics.checkin.CheckinView;
import app.crew.member.statistics.checkin.NoCheckinView;
import crew.statistics.presenter.CheckinContract;
import crew.statistics.presenter.CheckinPresenter;
import crew.statistics.presenter.SignContract;
import crew.statistics.presenter.SignPresenter;

/**
 * 日打卡率: this week's check-ins of the crew node, today's check-ins and the members who have not
 * checked in. Like the pace and distance screens, it takes "crewid" and "nodeid" extras and passes
 * the node id as the statistics type.
 */
public class CheckinActivity extends AppCompactBaseActivity implements CheckinView, NoCheckinView {
    public int crewId;
    public int nodeId;

    public TextView tv_checkin_week;
    public TextView tv_checkin_today;
    public TextView tv_no_checkin;

    public CheckinContract presenter;
    public SignContract signPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_checkin);
        setTitle(R.string.crew_checkin_rate);
        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);
        tv_checkin_week = findViewById(R.id.tv_checkin_week);
        tv_checkin_today = findViewById(R.id.tv_checkin_today);
        tv_no_checkin = findViewById(R.id.tv_no_checkin);

        // The presenters must exist before the loads below, and the views must be found before
        // them, because results are written straight into tv_checkin_week, tv_checkin_today and
        // tv_no_checkin.
        presenter = new CheckinPresenter(this);
        signPresenter = new SignPresenter(this);
        presenter.loadCheckinHistory(crewId, nodeId, "week");
        presenter.loadTodayCheckin(crewId, nodeId, 0, 1, 0);
        signPresenter.fetchNoCheckinInfo(crewId, nodeId, "week", 1);
    }

    @Override
    public void onCheckinLoaded(CheckinInfo checkinInfo) {
        // The arguments go in the order checked-in members, then all members; the format string
        // decides how they read.
        tv_checkin_week.setText(getString(R.string.crew_checkin_week,
                checkinInfo.getCheckinTotalMember(), checkinInfo.getTotalMember()));
    }

    @Override
    public void onTodayCheckinLoaded(TodayCheckinInfo todayCheckinInfo) {
        // Three format arguments: the number checked in, the total, and the rate as the presenter
        // supplies it.
        tv_checkin_today.setText(getString(R.string.crew_checkin_today, todayCheckinInfo.getCheckinNum(),
                todayCheckinInfo.getTotalMember(), todayCheckinInfo.getCheckinRate()));
    }

    /** The presenter hands today's list (day 0) here. */
    @Override
    public void onTodayCheckinFailed(TodayCheckinInfo todayCheckinInfo) {
        // This callback writes through onTodayCheckinLoaded, so the line is filled the same way
        // from the info it receives.
        onTodayCheckinLoaded(todayCheckinInfo);
    }

    @Override
    public void onNoCheckinLoaded(NoCheckinInfo noCheckinInfo) {
        // A null list counts as 0, so the line still shows a number; a list of 4 members shows 4.
        showNoCheckinCount(noCheckinInfo.getListdata() == null ? 0 : noCheckinInfo.getListdata().size());
    }

    @Override
    public void onNoCheckinFailed(NoCheckinInfo noCheckinInfo) {
        // This callback also goes through the loaded path and its null-list check.
        onNoCheckinLoaded(noCheckinInfo);
    }

    @Override
    public void showNoCheckinCount(int count) {
        tv_no_checkin.setText(getString(R.string.crew_no_checkin, count));
    }

    @Override
    public void showLoading() {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
}
