/*
 * Feeds a list view with crew events. Each added batch is reordered so that running or cancelled
 * events come before finished ones, each group with the latest endTime first. The batch is then
 * appended to the events list that is handed to setItems. bindView fills one row from an event and
 * picks the status badge color from the status code.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.misc2.ImageUrls;
import app.ui.adapter.ItemListAdapter;
import app.util.DateUtils;

import co.evterix.app.R;
import co.evterix.app.widget.PriradexEmojiTextView;
import co.evterix.crew.domain.CrewEventV3;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 跑团活动列表Adapter
 *
 */

public class CrewEventAdapter extends ItemListAdapter<CrewEventV3> {

    /**
     * Stays null until the first addEvents call and grows with every later batch; clearEvents
     * handles the null case.
     */
    public List<CrewEventV3> events;

    public CrewEventAdapter(Context context) {
        super(context);
    }

    @Override
    public Long getItemIdOf(CrewEventV3 item) {
        return (long) item.id;
    }

    /**
     * Only the incoming batch is sorted, and rows already in events keep their positions, so two
     * batches are each ordered but not ordered against each other. An empty batch still calls
     * setItems and refreshes.
     */
    public void addEvents(List<CrewEventV3> eventList) {

        if (events == null) {
            events = new ArrayList<>();
        }
        events.addAll(sortEvents(eventList));
        setItems(events);
        notifyDataSetChanged();
    }

    /**
     * Reorders eventList in place and returns the same list, so the caller's list is changed.
     * Example: unended endTimes 100 and 300 plus an ended 200 come out as 300, 100, 200.
     */
    public List<CrewEventV3> sortEvents(List<CrewEventV3> eventList) {
        List<CrewEventV3> showEvents = new ArrayList<>();
        List<CrewEventV3> endEvents = new ArrayList<>();
        for (CrewEventV3 event : eventList) {
            // A cancelled event stays in the first group even when isEnd is true.
            if (!event.isEnd() || event.isCancel()) {
                showEvents.add(event);
            } else {
                endEvents.add(event);
            }
        }

        Collections.sort(showEvents, new Comparator<CrewEventV3>() {
            @Override
            public int compare(CrewEventV3 o1, CrewEventV3 o2) {
                return (int) -(o1.endTime - o2.endTime);
            }
        });
        Collections.sort(endEvents, new Comparator<CrewEventV3>() {
            @Override
            public int compare(CrewEventV3 o1, CrewEventV3 o2) {
                return (int) -(o1.endTime - o2.endTime);
            }
        });

        // Both groups together already hold every element, so the list can be emptied and refilled
        // with nothing lost.
        eventList.clear();

        eventList.addAll(showEvents);
        eventList.addAll(endEvents);

        return eventList;
    }

    /**
     * The adapter is not notified here; the rows change on the next refresh.
     */
    public void clearEvents() {
        if (events != null) {
            events.clear();
        }
    }

    @Override
    public View bindView(int i, View view, ViewHolder viewHolder, ViewGroup viewGroup) {
        viewHolder.findCachedView(R.id.view_event_status);
        TextView tv_event_title = (PriradexEmojiTextView) viewHolder.findCachedView(R.id.tv_title);
        TextView tv_crew_name = (TextView) viewHolder.findCachedView(R.id.tv_crew_name);
        TextView tv_time = (TextView) viewHolder.findCachedView(R.id.tv_time);
        SimpleDraweeView iv_cover = (SimpleDraweeView) viewHolder.findCachedView(co.evterix.map.R.id.iv_cover);
        TextView tv_event_status = (TextView) viewHolder.findCachedView(R.id.tv_event_status);

        CrewEventV3 event = getItem(i);

        // With no cover image, the image view is left as it was.
        if (!TextUtils.isEmpty(event.coverImg)) {
            String url = ImageUrls.buildThumbUrl(event.coverImg, "!/fw/300/compress/true/rotate/auto/format/webp/quality/90");
            iv_cover.setImageURI(url);
        }
        tv_event_title.setText(event.title);
        tv_crew_name.setText(event.sponsorName);
        // startTime is in seconds. The long literal keeps the product in long arithmetic, so 90
        // becomes 90000 ms.
        String date = DateUtils.formatDateMinute(event.startTime * 1000L);
        tv_time.setText(date);

        tv_event_status.setText(event.getEventStatusName());

        // Gray is the default, so any status other than 1 or 3 shows gray.
        int bgRes = R.drawable.bg_gray_corner;
        switch (event.getEventStatus()) {
            case 1:
                bgRes = R.drawable.bg_green_corner;
                break;
            case 2:
                bgRes = R.drawable.bg_gray_corner;
                break;
            case 3:
                bgRes = R.drawable.bg_yellow_corner;
                break;
        }

        tv_event_status.setBackgroundResource(bgRes);

        return view;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_crew_event_v2;
    }

}
