package co.evterix.middleware.widget.run.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.R;

/**
 * The race a record was run for: its name and whether the race was completed. Hidden for records
 * of no race.
 */
public class RecordDataMatchView extends FrameLayout {

    public TextView tv_match_name;
    public TextView tv_match_state;
    public View iv_match_arrow;

    public RecordDataMatchView(Context context) {
        this(context, null);
    }

    public RecordDataMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mid_record_data_match, this, true);
        tv_match_name = findViewById(R.id.tv_match_name);
        tv_match_state = findViewById(R.id.tv_match_state);
        iv_match_arrow = findViewById(R.id.iv_match_arrow);
        setVisibility(GONE);
    }

    /**
     * ismatchcompleted: "1" the race was completed, "2" the track was picked as the race track,
     * otherwise not completed.
     */
    public void setRecord(RunRecord record) {
        if (record == null || record.getMatchid() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tv_match_name.setText(record.getMatchname());
        String completed = record.getIsmatchcompleted();
        if ("1".equals(completed)) {
            tv_match_state.setText(R.string.mid_match_completed);
        } else if ("2".equals(completed)) {
            tv_match_state.setText(R.string.mid_match_track_selected);
        } else {
            tv_match_state.setText(R.string.mid_match_not_completed);
        }
    }

    /**
     * A screenshot shows the race without the arrow that leads on.
     */
    public void setScreenShotMode(boolean screenShotMode) {
        iv_match_arrow.setVisibility(screenShotMode ? GONE : VISIBLE);
    }
}
