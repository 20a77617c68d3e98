/*
 * A custom frame showing a month name, a day number and a count of races in the month.
 * Construction inflates the layout into the view itself, binds the three text fields, and shows
 * today's date with a count of 0. bindRaceInfo later replaces both with values from a
 * RaceCanadarBean, and setDate turns a timestamp into the month and day text.
 */
package co.evterix.app.view.adapter.vh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.JRDate;
import co.evterix.middleware.bean.RaceCanadarBean;

import app.util.ResourceUtils;

public class EventCalendarView extends FrameLayout {

    @BindView(R.id.tv_event_month)
    public TextView tv_event_month;
    @BindView(R.id.tv_event_day)
    public TextView tv_event_day;
    @BindView(R.id.tv_event_num)
    public TextView tv_event_num;


    /**
     * Both shorter constructors chain into the three-argument one, so inflation and binding happen
     * once however the view is created.
     */
    public EventCalendarView(Context context) {
        this(context, null);
    }

    public EventCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so ButterKnife.bind(this) can find the fields among
        // its children. Binding before this inflation would fail the required lookups.
        FrameLayout.inflate(context, R.layout.item_event_calendar, this);
        ButterKnife.bind(this);

        setDate(System.currentTimeMillis());
        tv_event_num.setText(context.getString(R.string.races_there_has_races_in_this_month, 0));
    }

    public void bindRaceInfo(Context context,RaceCanadarBean bean) {
        tv_event_num.setText(context.getString(R.string.races_there_has_races_in_this_month, bean.getMonthRaceCount()));
        // With no last race info, the date falls back to timestamp 0 rather than keeping the
        // current one.
        setDate(bean.getLastRaceInfo() == null ? 0 : bean.getLastRaceInfo().getRaceDate());
    }

    public void setDate(long date){
        JRDate jrDate = new JRDate(date);

        // getMonth is used directly as an index into the months array, so its value must fall
        // within that array's bounds.
        tv_event_month.setText(ResourceUtils.getStringArray(R.array.months)[jrDate.getMonth()]);
        tv_event_day.setText(String.valueOf(jrDate.getDayOfMonth()));
    }


}
