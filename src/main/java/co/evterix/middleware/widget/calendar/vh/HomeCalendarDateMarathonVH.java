/*
 * Shows one online-marathon entry in the calendar events list. Binding sets the name, a fixed tag
 * icon and a time line for the shown date, built from the marathon's start and end. A tap passes
 * the marathon's URL, id and name to a URLOnClickListener. The tap reads the marathon stored at
 * bind time.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.HomeCalendarDate;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter;

import org.joda.time.base.AbstractDateTime;

public class HomeCalendarDateMarathonVH extends HomeCalendarDateEventsAdapter.VH {

    public PublicDateOLMarathon marathon;

    public HomeCalendarDateMarathonVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_calendar_event_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindMarathon(HomeCalendarDate homeCalendarDate, PublicDateOLMarathon marathon,
                             boolean isGreary) {
        this.marathon = marathon;
        tv_title.setText(marathon.getName());

        AbstractDateTime start = marathon.getStartDateTime();
        AbstractDateTime end = marathon.getEnbDateTime();
        int currentDay = homeCalendarDate.getDate().getDayOfYear();
        // Default text for a marathon that starts and ends on the same day of the year, and for a
        // day between its start and end.
        String currentTimeSpan = "活动时间 0:00 - 24:00";

        //判断是否同一天
        if (start.getDayOfYear() != end.getDayOfYear()) {
            //是否当天是起始/终止日期
            if (start.getDayOfYear() == currentDay || end.getDayOfYear() == currentDay) {
                // Only the comparison of day of year is made, and the start day wins. Example:
                // start 10 Mar 20:00, end 12 Mar 08:00. 10 Mar shows a start at 20:00, 11 Mar
                // keeps the default, and 12 Mar shows an end at 08:00.
                if (start.getDayOfYear() == currentDay) {
                    currentTimeSpan = "活动于 " + start.toString("HH:mm") + " 开始";
                } else if (end.getDayOfYear() == currentDay) {
                    currentTimeSpan = "活动于 " + end.toString("HH:mm") + " 结束";
                }
            }
        }

        tv_metadata.setText(currentTimeSpan);

        iv_tag.setImageResource(R.drawable.ico_home_calendar_list_marathon);
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        // The listener is built on each tap with the marathon's URL, the flag true, two fixed tag
        // strings, the id as a string and the name, and is run at once on the tapped view.
        URLOnClickListener listener = new URLOnClickListener(marathon.getUrl(), true,
                "HomeCalendarDateMarathonVH",
                "线上马拉松",
                marathon.getMarathonId() + "", marathon.getName());

        listener.onClick(view);
    }

}
