/*
 * Renders one city crew event as a list row. bindEvent fills the cover, a two-line title, a
 * start–end time range, the crew name and a coloured status label. It then sets a click handler
 * that opens the event detail deep link and logs an analytics event. The logged position is looked
 * up in the list passed with the event, so callers should pass the list the event came from.
 */
package co.evterix.crew.widget.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.JRDate;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexEmojiTextView;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CityCrewEvent;

import app.api.misc2.ImageUrls;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.List;

public class NearbyCrewEventVh extends ListRecyclerViewAdapter.BaseViewHolder {
    @BindView(R2.id.tv_title)
    public PriradexEmojiTextView tv_title;
    @BindView(R2.id.tv_time)
    public TextView tv_time;
    @BindView(R2.id.tv_crew_name)
    public TextView tv_crew_name;
    @BindView(R2.id.tv_event_status)
    public TextView tv_event_status;
    @BindView(R2.id.iv_cover)
    public SimpleDraweeView iv_cover;

    public NearbyCrewEventVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crew_event, null));
        ButterKnife.bind(this, itemView);
    }

    @SuppressLint("SetTextI18n")
    public void bindEvent(CityCrewEvent events, List<CityCrewEvent> eventVOList) {
        // An empty cover clears whatever image the recycled view last showed.
        if (!TextUtils.isEmpty(events.cover_img)) {
            iv_cover.setImageURI(ImageUrls.buildThumbUrl(events.cover_img, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
        } else {
            iv_cover.setImageURI((String) null);
        }

        String title = events.title;
        // Titles longer than 13 characters break after character 13. The second line ends before
        // index 25 when the title is longer than 26, followed by "...". A 30-character title gives
        // 13 chars, a newline, chars 13 to 24 and "..."; a 20-character title keeps chars 13 to 19
        // with no ellipsis.
        if (events.title.length() > 13) {
            title = events.title.substring(0, 13) + "\n" + events.title.substring(13, events.title.length() > 26 ? 25 : events.title.length()) + (events.title.length() > 26 ? "..." : "");
        }

        tv_title.setText(title);

        // The times are multiplied by 1000 because JRDate takes milliseconds, as the
        // System.currentTimeMillis call below shows.
        JRDate startJrDate = new JRDate(events.start_time * 1000L, true);
        JRDate endJrDate = new JRDate(events.end_time * 1000L, true);
        // Zero means a year is left out: the start year unless start, end and now share one year,
        // the end year unless it equals the start's.
        int startYear = startJrDate.getYear() == new JRDate(System.currentTimeMillis(), true).getYear() && startJrDate.getYear() == endJrDate.getYear() ? 0 : startJrDate.getYear();
        int endYear = endJrDate.getYear() == startJrDate.getYear() ? 0 : endJrDate.getYear();
        // When the end day of month equals the start's and the year parts match, endMonth and
        // endDay are zero and only the end clock time follows "~"; otherwise " ~ " leads into the
        // end month, day and time. Within the current year, month 3 day 5 from 09:00 to 11:30
        // reads "03-05 09:00~11:30", and ending on day 7 at 18:00 reads "03-05 09:00 ~ 03-07
        // 18:00".
        int endMonth = endJrDate.getDayOfMonth() == startJrDate.getDayOfMonth() && endYear == startYear ? 0 : endJrDate.getMonth() + 1;
        int endDay = endJrDate.getDayOfMonth() == startJrDate.getDayOfMonth() && endYear == startYear && endMonth == 0 ? 0 : endJrDate.getDayOfMonth();
        String timeStr = (startYear == 0 ? "" : startYear) + (startYear == 0 ? "" : "-") + padTwoDigits(startJrDate.getMonth() + 1) + "-"
                + padTwoDigits(startJrDate.getDayOfMonth())
                + " "
                + padTwoDigits(startJrDate.getHour()) + ":" + padTwoDigits(startJrDate.getMinute())
                + (endDay != 0 ? " ~ " : "~" + padTwoDigits(endJrDate.getHour()) + ":" + padTwoDigits(endJrDate.getMinute()))
                + (endYear == 0 ? "" : endYear) + (endYear == 0 ? "" : "-")
                + (endDay != 0 ? padTwoDigits(endMonth) : "")
                + (endDay != 0 ? "-" : "")
                + (endDay != 0 ? padTwoDigits(endDay) : "")
                + (endDay != 0 ? " " + padTwoDigits(endJrDate.getHour()) + ":" + padTwoDigits(endJrDate.getMinute()) : "");
        tv_time.setText(timeStr);

        tv_crew_name.setText(events.crewName);
        tv_event_status.setText(events.getEventStatusName());
        // Status 1 gets the green background and 3 the yellow one; 2, 4, 5 and any other value
        // keep the gray default.
        int resId = R.drawable.bg_gray_corner;
        switch (events.getEventStatus()) {
            case 1:
                resId = R.drawable.bg_green_corner;
                break;
            case 2:
                resId = R.drawable.bg_gray_corner;
                break;
            case 3:
                resId = R.drawable.bg_yellow_corner;
                break;
            case 4:
                resId = R.drawable.bg_gray_corner;
                break;
            case 5:
                resId = R.drawable.bg_gray_corner;
                break;
        }
        tv_event_status.setBackgroundResource(resId);
        // The listener is replaced on every bind so it captures this row's event, not one from the
        // view's earlier use.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                TorvaDor.getInstance().startActivity(view.getContext(), "priradex://crew_event_detail?crew_id=" + events.crewid + "&event_id=" + events.event_id);
                new AnalyticsManager.Builder<>().property("跑团名称", events.crewName)
                        .property("活动名称", events.title)
                        .property("位置", eventVOList.indexOf(events) + 1)
                        .buildTrack("跑团-同城跑团活动列表");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * %02d turns 7 into "07"; wider numbers are not cut.
     */
    public final String padTwoDigits(int input) {
        return String.format("%02d",input);
    }
}
