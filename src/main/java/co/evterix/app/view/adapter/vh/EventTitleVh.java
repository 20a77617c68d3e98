/*
 * Binds one EventTitle into a recycled row. Each call sets the visibility of the calendar badge,
 * the title text and the more link, so a reused row does not keep an earlier title's title text or
 * link.
 */
package co.evterix.app.view.adapter.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.bean.EventTitle;
import co.evterix.app.util.analytics.AnalyticsManager;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.torvador.TorvaDor;

/**
 * A section title of the event lists. A title made from a race calendar bean shows the calendar
 * badge; one with a "more" text opens its url through the router when tapped.
 */
public class EventTitleVh extends ListRecyclerViewAdapter.BaseViewHolder {

    public EventCalendarView calendarView;
    public TextView tvTitle;
    public TextView tvMore;

    public EventTitleVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_title, parent, false));
        calendarView = itemView.findViewById(R.id.event_calendar_view);
        tvTitle = itemView.findViewById(R.id.tv_event_title);
        tvMore = itemView.findViewById(R.id.tv_event_more);
    }

    public void bindTitle(final EventTitle title) {
        // The badge is shown for a calendar bean or for an empty view, but only a bean fills it.
        boolean showCalendar = title.getRaceCanadarBean() != null || title.isViewEmpty();
        calendarView.setVisibility(showCalendar ? View.VISIBLE : View.GONE);
        if (title.getRaceCanadarBean() != null) {
            calendarView.bindRaceInfo(itemView.getContext(), title.getRaceCanadarBean());
        }

        // A resource id of 0 means no title, and the row hides the text.
        if (title.getTitleRes() != 0) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title.getTitleRes());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The link needs both a text resource and a url. A tap first reports the analytics title
        // when there is one, then routes to the url.
        if (title.getMoreRes() != 0 && !TextUtils.isEmpty(title.getUrl())) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(title.getMoreRes());
            tvMore.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(title.getAnalyticsTitle())) {
                    AnalyticsManager.appClick(title.getAnalyticsTitle());
                }
                TorvaDor.getInstance().startActivity(v.getContext(), title.getUrl());
            });
        } else {
            // Clearing the listener keeps a recycled row from opening an earlier title's url.
            tvMore.setVisibility(View.GONE);
            tvMore.setOnClickListener(null);
        }
    }
}
