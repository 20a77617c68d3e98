/*
 * Adapts a list of Event items to rows of the view_events layout. Each row shows a cover image,
 * title, time text, and an optional ad tag and new badge. bindView loads the cover from
 * img_url_new when present and img_url otherwise. It then compares start_time and end_time, in
 * seconds, with the current time to pick a countdown to start, a countdown to end, or an ended
 * style with a gray title and shadow. showBadge and showAdTag come from the constructor, maxCount
 * caps the rows getCount reports, and replaceEvents swaps the whole list and refreshes.
 */
package middleware.ui.event;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.evterix.middleware.R;
import co.evterix.middleware.bean.Event;
import co.evterix.middleware.fragment.adapter.event.EventVH;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api.misc2.ImageUrls;
import app.ui.adapter.ItemListAdapter;
import app.util.ImageLoader;

import java.util.List;

/**
 * 路跑系统的活动列表适配器
 */
public class EventListAdapter extends ItemListAdapter<Event> {
    public boolean showBadge = false;//是否展示小红点
    public boolean showAdTag = false;//是否展示广告标签

    public EventListAdapter(Context context) {
        super(context);
    }

    public EventListAdapter(Context context, boolean isShowBadge) {
        super(context);
        this.showBadge = isShowBadge;
    }

    public EventListAdapter(Context context, boolean isShowBadge, boolean isShowAd) {
        super(context);
        this.showBadge = isShowBadge;
        this.showAdTag = isShowAd;
    }

    @Override
    public Long getItemIdOf(Event event) {
        // Row ids are the event's hd_id widened to long.
        return (long) event.getHd_id();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_events;
    }

    /**
     * 指定最多展示行数
     */
    public int maxCount;

    @Override
    public int getCount() {
        // Zero or negative means no cap; otherwise the smaller of item count and maxCount is used,
        // e.g. 12 items with maxCount 5 gives 5, and 3 items gives 3.
        if (maxCount > 0) {
            return super.getCount() <= maxCount ? super.getCount() : maxCount;
        } else {
            return super.getCount();
        }
    }

    @Override
    public View bindView(int position, View convertView, ItemListAdapter.ViewHolder holder, ViewGroup parent) {
        SimpleDraweeView iv_event = holder.findCachedView(R.id.iv_event);
        ImageView iv_event_style = holder.findCachedView(R.id.iv_event_style);
        TextView tv_event_end = holder.findCachedView(R.id.tv_event_end);
        TextView tv_event_title = holder.findCachedView(R.id.tv_event_title);
        TextView tv_event_time = holder.findCachedView(R.id.tv_event_time);
        TextView tv_event_ad = holder.findCachedView(R.id.tv_event_ad);
        View shadow_view = holder.findCachedView(R.id.shadow_view);
        ImageView iv_dislike = holder.findCachedView(R.id.iv_listitem_dislike);

        // Recycled rows may still show a previous item's ended state, so shadow, time and dislike
        // visibility are reset before binding.
        shadow_view.setVisibility(View.GONE);
        Event item = getItems().get(position);

        iv_event.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tv_event_time.setVisibility(View.VISIBLE);
        iv_dislike.setVisibility(View.GONE);

        // Prefers img_url_new; either URL goes through buildThumbUrl with the same processing
        // suffix.
        if (!TextUtils.isEmpty(item.img_url_new)) {
            ImageLoader.load(ImageUrls.buildThumbUrl(item.img_url_new, "!/compress/true/rotate/auto/format/webp/quality/90"), iv_event);
        } else {
            ImageLoader.load(ImageUrls.buildThumbUrl(item.img_url, "!/compress/true/rotate/auto/format/webp/quality/90"), iv_event);
        }

        applyAdStyle(tv_event_ad, item);

        // Reset to white on every bind because ended rows turn the title gray below.
        tv_event_title.setTextColor(getContext2().getResources().getColor(R.color.white));

        // Event times are compared in seconds, so the millisecond clock is divided by 1000.
        long curTime = System.currentTimeMillis() / 1000;
        String eventTime;

        boolean ended = false;
        // With curTime 1000, start 1500 shows a countdown to start; start 500 with end 2000 shows
        // a countdown to end; end 900 shows the ended text. An end equal to curTime also counts as
        // ended.
        if (item.start_time > curTime) {
            eventTime = getContext2().getString(R.string.distance_event_begin) + EventVH.formatCountdown(getContext2(), curTime, item.start_time);
            tv_event_end.setVisibility(View.GONE);
        } else if (item.end_time > curTime) {
            eventTime = getContext2().getString(R.string.distance_event_end) + EventVH.formatCountdown(getContext2(), curTime, item.end_time);
            tv_event_end.setVisibility(View.GONE);
        } else {
            eventTime = getContext2().getString(R.string.event_has_end);
            tv_event_end.setVisibility(View.VISIBLE);
            tv_event_title.setTextColor(Color.parseColor("#999999"));
            shadow_view.setVisibility(View.VISIBLE);
            // Passed to applyNewBadge so ended events never show the new badge.
            ended = true;
        }

        tv_event_time.setText(eventTime);
        tv_event_title.setText(item.hd_title);

        item.getHd_category();
        // Hidden first; applyNewBadge may show it again, and leaves it hidden when showBadge is
        // off.
        iv_event_style.setVisibility(View.GONE);

        applyNewBadge(iv_event_style, item, ended);

        return convertView;
    }

    /**
     * Acts only when showBadge is set. It shows the red_new icon for an event with read == 0,
     * hd_category other than 999 and not ended, and hides it otherwise.
     */
    public final void applyNewBadge(ImageView iv_event_style, Event item, boolean ended) {
        if (!showBadge) return;

        if (item.read == 0 && item.hd_category != 999 && !ended) {
            iv_event_style.setVisibility(View.VISIBLE);
            iv_event_style.setImageResource(R.drawable.red_new);
        } else {
            iv_event_style.setVisibility(View.GONE);
        }
    }

    /**
     * With showAdTag off the tag is always hidden and its max ems left unchanged. With it on,
     * hd_type 1 shows the tag with max ems 15, and any other type hides it with 20.
     */
    public final void applyAdStyle(TextView tv_event_ad, Event item) {
        if (!showAdTag) {
            tv_event_ad.setVisibility(View.GONE);
            return;
        }

        if (item.hd_type == 1) {
            tv_event_ad.setVisibility(View.VISIBLE);
            tv_event_ad.setMaxEms(15);
        } else {
            tv_event_ad.setVisibility(View.GONE);
            tv_event_ad.setMaxEms(20);
        }
    }

    /**
     * Clears and refills the adapter's own item list instead of keeping the caller's list; an
     * empty list leaves no rows.
     */
    public void replaceEvents(List<Event> events) {
        getItems().clear();
        getItems().addAll(events);
        notifyDataSetChanged();
    }

}
