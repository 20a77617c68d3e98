/*
 * Shows one bet-run entry in the calendar events list. Binding fills the shared title and metadata
 * views, and sets a progress bar from the run's completed check-ins as of the shown date. A tap
 * records an analytics event and opens the class detail URL by class id. The tap reads betRun,
 * which is stored at bind time.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.bet.PublicDateBetRun;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter;

import com.torvador.TorvaDor;

import app.util.ResourceUtils;
import app.util.UnitConverter;

import org.joda.time.DateTime;

public class HomeCalendarDateBetRunVH extends HomeCalendarDateEventsAdapter.VH {
    @BindView(R2.id.pb)
    public ProgressBar pb;

    public PublicDateBetRun betRun;

    public HomeCalendarDateBetRunVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_calendar_item_bet_run, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindBetRun(PublicDateBetRun betRun, DateTime currentDate) {
        this.betRun = betRun;

        tv_title.setText(betRun.getTitle());

        int completeTimes = betRun.getCurrentCompleteNum(currentDate.toLocalDate());
        // Metadata shows the day's distance in kilometres, followed by the completed and required
        // check-in counts.
        tv_metadata.setText(UnitConverter.formatKilometers(betRun.getDayRunMeter()) + ResourceUtils.getString(R.string.kilo) + " · " +
                ResourceUtils.getString(R.string.mid_calendar_bet_checkin_time, completeTimes, betRun.getCheckinTimes()));

        // Progress is completed over required check-ins as a truncated percentage: 3 of 10 gives
        // 0.3, then 30.
        float completePercent = completeTimes / (float) betRun.getCheckinTimes();
        pb.setProgress((int) (completePercent * 100));
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        new AnalyticsManager.Builder<>().buildTrack("首页-日历-跑班提醒");//用户点击
        TorvaDor.getInstance().startActivity(view.getContext(), "priradex://bet_class_detail?class_id=" + betRun.getClassId());
    }
}
