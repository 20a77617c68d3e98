/*
 * Holds one event row: the subviews are looked up once in initViews and refilled by bindEvent each
 * time the holder is reused. bindEvent sets the cover and title, then picks a countdown target:
 * the start time if the event has not started, the end time if it is running, or none if it has
 * ended, when the ended label is shown instead. buildCountdown returns the countdown as text
 * chunks, and each chunk becomes its own TextView in timeLayout, so numbers can be styled apart
 * from separators. statusIcon and secondInfoView are other names for styleIcon and hotView.
 */
package co.evterix.crew.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.misc2.ImageUrls;
import app.util.CharUtils;
import app.util.ScreenUtils;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewEventV2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CrewEventVH extends RecyclerView.ViewHolder {
    public SimpleDraweeView coverImage;
    public TextView timeView;
    public TextView endView;
    public TextView titleView;
    public TextView hotView;
    public LinearLayout timeLayout;
    public ImageView styleIcon;
    public View rootView;
    public TextView tv_pay_status_text;
    public View btn_sign_up;
    public TextView tv_crew_name;
    // The detail screen hides the entry button and both info rows and sets the status icon.
    public View entryView;
    public ImageView statusIcon;
    public View firstInfoView;
    public View secondInfoView;

    public CrewEventVH(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    public void initViews(View itemView) {
        rootView = itemView;
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_event);
        styleIcon = (ImageView) itemView.findViewById(R.id.iv_event_style);
        timeView = (TextView) itemView.findViewById(R.id.tv_event_time);
        titleView = (TextView) itemView.findViewById(R.id.tv_event_title);
        hotView = (TextView) itemView.findViewById(R.id.tv_event_hot);
        endView = (TextView) itemView.findViewById(R.id.tv_event_end);
        entryView = itemView.findViewById(R.id.btn_event_seleted);
        timeLayout = (LinearLayout) itemView.findViewById(R.id.layout_event_time);
        tv_pay_status_text = (TextView) itemView.findViewById(R.id.tv_pay_status_text);
        btn_sign_up = itemView.findViewById(R.id.btn_sign_up);
        tv_crew_name = (TextView) itemView.findViewById(R.id.tv_crew_name);
        // Same ImageView as styleIcon, so bindEvent clearing styleIcon also clears whatever the
        // status icon showed.
        statusIcon = styleIcon;
        firstInfoView = itemView.findViewById(R.id.ll_event_time);
        // Same view as hotView, so hiding the second info row also hides the hot text.
        secondInfoView = hotView;
    }

    public void bindEvent(CrewEventV2 event) {
        Context context = rootView.getContext();

        // Cleared first because holders are reused; with no cover URL the old row's image would
        // stay.
        coverImage.setImageDrawable(null);
        if (!TextUtils.isEmpty(event.cover_img)) {
            String thumbUrl = ImageUrls.buildThumbUrl(event.cover_img, "!/compress/true/rotate/auto/format/webp/quality/90");
            coverImage.setImageURI(thumbUrl);
        }
        titleView.setText(event.title);

        List<CharSequence> countdown = new ArrayList<>();
        // Converted to seconds so it can be compared with start_time and end_time directly.
        long nowTime = System.currentTimeMillis() / 1000;
        // Stays empty for an ended event, and the countdown list stays empty too, so timeLayout
        // ends up with no children.
        String prompt = "";
        if (event.start_time > nowTime) {
            // 距离开始
            countdown = buildCountdown(context, nowTime, event.start_time);
            endView.setVisibility(View.GONE);
            prompt = "距离开始";
        } else if (event.end_time > nowTime) {
            // 距离结束
            countdown = buildCountdown(context, nowTime, event.end_time);
            endView.setVisibility(View.GONE);
            prompt = "距离结束";
        } else {
            // 已结束
            endView.setVisibility(View.VISIBLE);
        }
        timeView.setText(prompt);

        // Cleared because a reused holder still holds the previous row's chunk views.
        timeLayout.removeAllViews();
        for (int i = 0; i < countdown.size(); i++) {
            CharSequence t = countdown.get(i);
            TextView tv = new TextView(context);
            tv.setTextColor(context.getResources().getColor(R.color.app_text));
            tv.setText(t);
            // Only number chunks get a badge background and padding; the day label and " : " stay
            // plain.
            if (CharUtils.isDigitsOnly(t.toString())) {
                int differStart = (int)(event.start_time - nowTime);
                int differEnd = (int)(event.end_time - nowTime);

                // Orange when the start or the end is between 0 and 24 hours away. Example: start
                // in 3600 s gives differStart 3600 < 86400, so orange; a running event with its
                // start in the past falls back to checking differEnd.
                boolean bg = (differEnd>=0&&differEnd<24*60*60)||(differStart>=0&&differStart<24*60*60);
                tv.setBackgroundResource(bg?R.drawable.bg_crew_orange_corner:R.drawable.bg_blue_tint_corner);
                int padding = ScreenUtils.dp2px(context, 3.0F);
                tv.setPadding(padding, 0, padding, 0);
            }
            timeLayout.addView(tv);
        }

        styleIcon.setImageDrawable(null);
    }

    public void setCrewName(String crewName) {
        tv_crew_name.setText(crewName);
    }

    public void setHotText(String hotText) {
        hotView.setVisibility(View.VISIBLE);
        hotView.setText(hotText);
    }

    /**
     * Splits time - nowTime into days, hours and minutes, dropping seconds. Example: 90061 s gives
     * d 1 and last 3661, then h 1 and last 61, then m 1, so the result is "01", day label, "01", "
     * : ", "01". For 3599 s it is "00", " : ", "59", with no day part.
     */
    public final List<CharSequence> buildCountdown(Context context, long nowTime, long time) {
        List<CharSequence> countdown = new ArrayList<>();
        int last = (int)(time - nowTime);
        if(last >= 24 * 60 * 60){
            int d = (int) ((float) last / 3600 / 24);
            last -= 24 * 60 * 60 * d;
        }

        int h = (int) ((float) last / 3600);
        if(h > 0){
            last -= h * 3600;
        }
        int m = last / 60;
        String day = context.getString(R.string.crew_blank_day_blank);
        String hour = (h < 10 ? "0" : "") + h;
        String mini = (m < 10 ? "0" : "") + m;
        // Recomputed from the full gap rather than reusing d, which exists only inside the if
        // above.
        int day_number = (int) ((float) (time - nowTime) / 3600 / 24);
        if(day_number > 0){
            String d = (day_number < 10 ? "0" : "") + day_number;
            countdown.add(d);
            countdown.add(day);
        }
        countdown.add(hour);
        countdown.add(" : ");
        countdown.add(mini);
        return countdown;
    }
}
