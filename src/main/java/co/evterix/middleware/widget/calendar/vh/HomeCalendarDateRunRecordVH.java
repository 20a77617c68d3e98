/*
 * Shows one run record in the calendar events list. A record whose fid is -1 is shown as an empty,
 * disabled row that ignores taps. Other records show a type label, distance and pace. A tap opens
 * the record URL, built from the record's id, the current user's uid and the record's flags.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter;

import com.torvador.TorvaDor;

import app.core.UserManager;
import app.util.QueryParams;
import app.util.TimeUtils;
import app.util.UnitConverter;

public class HomeCalendarDateRunRecordVH extends HomeCalendarDateEventsAdapter.VH {

    @BindView(R2.id.line)
    public View line;
    @BindView(R2.id.rl_content)
    public RelativeLayout rl_content;

    public RunRecord runRecord;

    public HomeCalendarDateRunRecordVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_calendar_event_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindRunRecord(RunRecord runRecord) {
        this.runRecord = runRecord;

        // fid -1 marks a placeholder row: the divider is removed, while the texts become INVISIBLE
        // and so still keep their space.
        if (this.runRecord.getFid() == -1) {
            line.setVisibility(View.GONE);
            rl_content.setEnabled(false);
            tv_metadata.setVisibility(View.INVISIBLE);
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
            rl_content.setEnabled(true);
            tv_metadata.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);

            String typeStr;
            if (TextUtils.isEmpty(runRecord.getMatchname())) {
                // A non-empty match name labels the run as a match. Otherwise run type 7 gives the
                // indoor label and any other type the outdoor label.
                typeStr = runRecord.getRunType() == 7 ? "室内跑" : "户外跑";
            } else {
                typeStr = "赛事";
            }
            tv_title.setText(typeStr + " " + UnitConverter.formatKilometers(runRecord.getMeter()) + " 公里");

            // Pace is seconds per kilometre (seconds times 1000 divided by metres) through divideSafe,
            // so a record with zero metres still goes through that helper before formatting.
            String secondPerKm = TimeUtils.formatMinuteSecondQuoted(UnitConverter.divideSafe(runRecord.getSecond() * 1000, runRecord.getMeter()));
            // Example: 1800 seconds over 6000 metres gives 1800 × 1000 / 6000 = 300 seconds per
            // kilometre before formatting.
            tv_metadata.setText("配速 " + secondPerKm);
        }
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        // Placeholder rows, with fid -1, never open a record.
        if (runRecord.getFid() == -1) {
            return;
        }

        // Carries the record id, the logged-in user's uid, the fraud and private flags, and
        // fromMyRecord set to true.
        QueryParams qp = new QueryParams();
        qp.put("fid", runRecord.getFid());
        qp.put("uid", UserManager.getUserInfo().getUid());
        qp.put("is_fraud", runRecord.getIs_fraud());
        qp.put("IS_PRIVATE", runRecord.getIs_private());
        qp.put("fromMyRecord",true);
        TorvaDor.getInstance()
                .startActivity(view.getContext(),"priradex://record?" + qp.toQueryString());
    }
}
