/*
 * A row for one event card in the marathon package list. bindEvent sizes the cover, loads its
 * image, and sets the title, the popularity, a time status and the ad and new badges. A tap on the
 * row marks the event read, logs the click, and opens the event page or shows a notice if the
 * event has ended, then informs an optional listener. The bound event and its list position are
 * shared between bind and tap, and read state is kept both on the event and in a key-value store
 * named "events".
 */
package co.evterix.app.view.adapter.vh;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.tools.WebViewActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.bean.Event;
import co.evterix.middleware.fragment.adapter.event.EventVH;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.AdvertUrls;
import app.api.misc2.ImageUrls;
import app.util.ImageLoader;
import app.util.KeyValueStore;
import app.util.ScreenUtils;

import java.util.List;

public class EventMarathonRecommendVh extends ListRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.iv_event)
    public SimpleDraweeView ivEvent;
    @BindView(R.id.iv_event_style)
    public ImageView ivEventStyle;
    @BindView(R.id.tv_event_end)
    public TextView tvEventEnd;
    @BindView(R.id.tv_event_title)
    public TextView tvEventTitle;
    @BindView(R.id.tv_event_time)
    public TextView tvEventTime;
    @BindView(R.id.tv_event_hot)
    public TextView tvEventHot;
    @BindView(R.id.tv_event_ad)
    public TextView tvEventAd;
    @BindView(R.id.shadow_view)
    public View shadowView;

    public Context context;
    /**
     * Fixed at construction from the screen width minus 30 dp, at a 346:180 width-to-height ratio.
     */
    public final int coverHeight;
    public Event event;
    /**
     * Both flags default to true. With adVisible false the ad tag stays hidden, and with
     * showNewBadge false the new badge is never shown.
     */
    public boolean adVisible = true;
    public boolean showNewBadge = true;
    /**
     * The 0-based index of the event in the list last passed to bindEvent, or -1; a tap is logged
     * only when it is 0 or more.
     */
    public int listPosition = -1;

    public KeyValueStore store;

    public EventMarathonRecommendVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_events, null));
        context = parent.getContext();
        ButterKnife.bind(this, itemView);

        // For example, a 1080 px screen at density 3 gives 1080 - 90 = 990, and 990 / 346 * 180 ≈
        // 515.03, cast down to 515 px.
        double width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(30.0F);
        coverHeight = (int) (width / 346 * 180);

        store = KeyValueStore.forName("events");
    }

    public void bindEvent(Event event, List<Event> eventList) {
        this.event = event;

        //为了统计点击
        if (eventList != null) {
            // indexOf matches by equals and gives -1 when the event is not in the list; with a
            // null list the previous value is kept.
            listPosition = eventList.indexOf(event);
        }

        // On each bind the row is set to the full screen width, with a height that follows its
        // content.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        ivEvent.getLayoutParams().height = coverHeight;
        shadowView.getLayoutParams().height = coverHeight;
        // Prefers img_url_new and falls back to img_url when it is empty; both go through the same
        // thumbnail transform.
        if (!TextUtils.isEmpty(event.img_url_new)) {
            ImageLoader.init();
            ImageLoader.load(ImageUrls.buildThumbUrl(event.img_url_new, "!/compress/true/rotate/auto/format/webp/quality/90"), ivEvent);
        } else {
            ImageLoader.init();
            ImageLoader.load(ImageUrls.buildThumbUrl(event.img_url, "!/compress/true/rotate/auto/format/webp/quality/90"), ivEvent);
        }
        updateAdTag(tvEventAd, event);
        // The shadow and the white text colours are reset before the branches, so a recycled row
        // that last showed an ended event does not keep its greyed look.
        shadowView.setVisibility(View.GONE);
        tvEventTitle.setTextColor(context.getResources().getColor(R.color.white));
        tvEventHot.setTextColor(context.getResources().getColor(R.color.white));
        // start_time and end_time are compared in seconds. With start 1000, end 2000 and now 1500,
        // the third branch shows the time left to the end. At now 2000 the event counts as ended,
        // since an end_time equal to now falls in the second branch.
        long currentTime = System.currentTimeMillis() / 1000;
        String distanceTime;
        boolean isEnd;
        if (event.start_time > currentTime) {
            distanceTime = context.getString(R.string.distance_event_begin) + EventVH.formatCountdown(context, currentTime, event.start_time);
            tvEventEnd.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            isEnd = false;
        } else if (event.end_time <= currentTime) {
            distanceTime = context.getString(R.string.event_has_end);
            tvEventEnd.setVisibility(View.VISIBLE);
            tvEventTitle.setTextColor(context.getResources().getColor(R.color.register_phone_round));
            tvEventHot.setTextColor(context.getResources().getColor(R.color.register_phone_round));
            shadowView.setVisibility(View.VISIBLE);
            isEnd = true;
        } else {
            distanceTime = context.getString(R.string.distance_event_end) + EventVH.formatCountdown(context, currentTime, event.end_time);
            tvEventEnd.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            isEnd = false;
        }

        tvEventTime.setText(distanceTime);
        tvEventTitle.setText(event.hd_title);
        tvEventHot.setText(String.format(context.getResources().getString(R.string.join_event_num), event.getTotal_click()));

        // Hidden first, since updateNewBadge returns without touching the view when showNewBadge
        // is false.
        ivEventStyle.setVisibility(View.GONE);
        updateNewBadge(ivEventStyle, event, isEnd);
    }

    @OnClick(R.id.itemView)
    public void onMarathonClick() {
        // Marked read before anything else, whether or not the page is opened.
        markRead(event);
        if (listPosition >= 0) {
            AnalyticsManager.appClick("赛事-马拉松套餐",
                    event.hd_id + "",
                    event.hd_title,
                    listPosition + 1,
                    AdvertUrls.getBaseUrl() + "/huodong-click?hdid=" + event.hd_id);
        }

        // Uses the event's own isEnd, not the time check done in bindEvent, to choose between the
        // notice and the web page.
        if (event.isEnd()) {
            Toast.makeText(context, "活动已结束", Toast.LENGTH_SHORT).show();
        } else {
            // The page address is the same click address the analytics call records, keyed by
            // hd_id.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", AdvertUrls.getBaseUrl() + "/huodong-click?hdid=" + event.hd_id);
            intent.putExtra("FROMACTIVITY", "RunningEventActivity");
            intent.putExtra("openSource", "活动");
            context.startActivity(intent);
        }

        // Called on every tap, whether the page was opened or the notice shown.
        if (listener != null) {
            listener.onEventSelected(event);
        }
    }

    public final void updateNewBadge(ImageView badgeView, Event event, boolean isEnd) {
        if (!showNewBadge) {
            return;
        }

        // Shown only for an unread event whose category is not 999 and that has not ended; every
        // other case hides it.
        if (event.read == 0    //没有阅读过的
                && event.hd_category != 999
                && !isEnd //还没结束的活动
                ) {
            //可以显示
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(R.drawable.red_new);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public final void updateAdTag(TextView tvAdTag, Event event) {
        if (!adVisible) {
            tvAdTag.setVisibility(View.GONE);
            return;
        }
        // Ad rows show the tag and limit it to 15 ems; other rows hide it and set 20.
        if (event.hd_type == 1) { //显示广告标签
            tvAdTag.setVisibility(View.VISIBLE);
            tvAdTag.setMaxEms(15);
        } else {
            tvAdTag.setVisibility(View.GONE);
            tvAdTag.setMaxEms(20);
        }

    }

    public EventMarathonRecommendVh.OnEventSelectedListener listener;

    public void setListener(EventMarathonRecommendVh.OnEventSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnEventSelectedListener {
        void onEventSelected(Event event);
    }

    public final void markRead(Event event) {
        event.setRead(1);
        // Stored under "event_" plus the id, for example "event_42", so the read state outlives
        // this object.
        store.put("event_" + event.getHd_id(), true);
    }
}
