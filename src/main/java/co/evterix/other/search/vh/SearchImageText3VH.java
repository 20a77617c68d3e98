/*
 * Binds one search result row (an image, a title and a status line) for four result kinds, with
 * bindItem choosing the binder from the result's type string. Each binder loads the image and sets
 * the name as the title. It then derives the status text by comparing the result's time fields
 * with the current time in epoch seconds. Finally it installs a click listener that opens the
 * matching page and reports the click to the analytics helper. formatCountdown is the
 * day/hour/minute formatter shared by the activity and ecommerce binders.
 */
package co.evterix.other.search.vh;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.marathon.ui.OLMStatuHelper;
import co.evterix.other.R;
import co.evterix.other.R2;
import co.evterix.other.search.bean.SearchBean;
import co.evterix.other.search.bean.extra.Ecommerce;
import co.evterix.other.search.bean.extra.Marathon;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.AdvertUrls;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.challenge.ui.ChallengeViewHelper;

public class SearchImageText3VH extends ListRecyclerViewAdapter.BaseViewHolder {

    @BindView(R2.id.iv_pic)
    public SimpleDraweeView ivPic;
    @BindView(R2.id.tv_center_top)
    public TextView tvCenterTop;
    @BindView(R2.id.tv_center_bottom)
    public TextView tvCenterBottom;


    public SearchImageText3VH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindEcommerce(SearchBean searchBean) {
        ImageLoader.display(searchBean.getImage(), ivPic);

        tvCenterTop.setText(searchBean.getName());

        // The extra is cast to Ecommerce here, so a result whose extra has another type fails with
        // ClassCastException while binding, not on click.
        Ecommerce extra = (Ecommerce) searchBean.getExtra();
        // Dividing milliseconds by 1000 gives epoch seconds, the unit that the start and end times
        // are compared in below.
        long now = System.currentTimeMillis() / 1000;

        String time = "";
        // Checked in order: a start still ahead counts down to the start, otherwise an end still
        // ahead counts down to the end. Both comparisons are strict, so a time equal to now counts
        // as passed.
        if (searchBean.getStartTime() > now) {
            time = "距离活动开始还有：" + formatCountdown(itemView.getContext(), now, searchBean.getStartTime());
        } else if (searchBean.getEndTime() > now) {
            time = "距离活动结束还有：" + formatCountdown(itemView.getContext(), now, searchBean.getEndTime());
        } else {
            time = itemView.getContext().getString(R.string.event_has_end);
        }

        tvCenterBottom.setText(time);

        // The lambda captures extra from this bind, so a recycled holder opens the URL of whatever
        // result it was last bound to.
        itemView.setOnClickListener(v -> {
            GActivityCenter.WebViewActivity()
                    .url(extra.getUrl())
                    .start(itemView.getContext());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void bindActivity(SearchBean searchBean) {
        ImageLoader.reset();

        ImageLoader.display(searchBean.getImage(), this.ivPic);

        this.tvCenterTop.setText(searchBean.getName());

        long now = System.currentTimeMillis() / 1000;
        String time = "";
        if(searchBean.getStartTime() > now){
            time = "距离活动开始还有：" + formatCountdown(this.itemView.getContext(), now, searchBean.getStartTime());
        }else if(searchBean.getEndTime() > now){
            time = "距离活动结束还有：" + formatCountdown(this.itemView.getContext(), now, searchBean.getEndTime());
        }else{
            time = this.itemView.getContext().getString(R.string.event_has_end);
        }

        this.tvCenterBottom.setText(time);

        this.itemView.setOnClickListener(v -> {

            // The target URL is the advert base URL plus a click path carrying the item id, and
            // the same id as a string and the name are passed along as content metadata.
            GActivityCenter.WebViewActivity()
                    .url(AdvertUrls.getBaseUrl() + "/huodong-click?hdid=" + searchBean.getItemId())
                    .contentId(searchBean.getItemId() + "")
                    .contentTitle(searchBean.getName())
                    .fromActivity("RunningEventActivity")
                    .openSource("活动")
                    .start(v.getContext());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Despite the parameter names, this returns the span from startTime to endTime in seconds as
     * days, hours and minutes, each padded to two digits, with leftover seconds dropped. For
     * example, 90061 gives day 1 leaving 3661, then hour 1 leaving 61, then minute 1, so "01天
     * 01:01".
     */
    public static String formatCountdown(Context context, long startTime, long endTime) {
        long diff = endTime - startTime;
        // The division is done in float and truncated by the int cast, so a day, hour or minute
        // only counts once it has fully elapsed.
        int day = (int) (diff / 3600F / 24F);
        if (day > 0) {
            diff -= day * 24 * 3600;
        }

        int hour = (int) (diff / 3600F);
        if (hour > 0) {
            diff -= hour * 3600;
        }
        int minute = (int) (diff / 60F);

        return String.format("%s%s %s:%s", (day < 10 ? "0" : "") + day, "天", (hour < 10 ? "0" : "") + hour, (minute < 10 ? "0" : "") + minute);

    }

    /**
     * Switches on the result type. An unlisted type binds nothing and leaves the views and
     * listener from the previous bind, and a null type throws NullPointerException.
     */
    public void bindItem(SearchBean t) {
        switch (t.getType()) {
            case "activity":
                bindActivity(t);
                break;
            case "challenge":
                bindChallenge(t);
                break;
            case "marathon":
                bindMarathon(t);
                break;
            case "ecommerce":
                bindEcommerce(t);
                break;
        }
    }

    public void bindChallenge(SearchBean searchBean) {
        ImageLoader.reset();

        ImageLoader.display(searchBean.getImage(), this.ivPic);

        this.tvCenterTop.setText(searchBean.getName());


        long now = System.currentTimeMillis() / 1000;

        // A local entity carries the start and end times and a status code so that
        // ChallengeViewHelper can render the countdown text from them.
        ChallengeEventEntity challengeEventEntity = new ChallengeEventEntity();
        challengeEventEntity.setActivityStartTime(searchBean.getStartTime());
        challengeEventEntity.setActivityEndTime(searchBean.getEndTime());

        // Visibility is set on every bind, so the status line is shown whichever branch runs.
        tvCenterBottom.setVisibility(View.VISIBLE);
        //显示活动的状态
        if (now > searchBean.getEndTime()) {
            // The end is checked first, so a challenge past its end is status 2 whatever its
            // start. Status 1 means now is past the start, and 0 means the start is still ahead;
            // the helper renders both.
            challengeEventEntity.setActivityStatus(2);
            tvCenterBottom.setText(ResourceUtils.getString(co.evterix.challenge.R.string.challenge_list_item_challenge_over));
        } else if (now > searchBean.getStartTime()) {
            challengeEventEntity.setActivityStatus(1);
            ChallengeViewHelper.showCountdownState(itemView.getContext(), tvCenterBottom, challengeEventEntity, null);
        } else {
            challengeEventEntity.setActivityStatus(0);
            ChallengeViewHelper.showCountdownState(itemView.getContext(), tvCenterBottom, challengeEventEntity, null);
        }


        this.itemView.setOnClickListener(v -> {
            // The challenge page is opened through a scheme route that carries the item id as cid.
            TorvaDor.getInstance().startActivity(v.getContext(), "priradex://challenge?cid=" + searchBean.getItemId());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void bindMarathon(SearchBean searchBean) {
        ImageLoader.reset();

        ImageLoader.display(searchBean.getImage(), this.ivPic);

        this.tvCenterTop.setText(searchBean.getName());


        // The extra is cast to Marathon, and its millisecond times are divided by 1000 and
        // narrowed to int seconds for OLMarathonV2. OLMStatuHelper then builds the status text
        // from that object.
        Marathon extra = (Marathon) searchBean.getExtra();
        OLMarathonV2 olMarathon = new OLMarathonV2();
        olMarathon.status = extra.getMarathonStatus();
        olMarathon.raceStartTime = (int) (extra.getRaceStartTime() / 1000);//开赛时间
        olMarathon.raceEndTime = (int) (extra.getRaceEndTime() / 1000);//比赛结束时间
        olMarathon.preHotStart = (int) (extra.getPreHotStart() / 1000);//热身开始时间
        olMarathon.preHotEnd = (int) (extra.getPreHotEnd() / 1000);//热身结束时间
        olMarathon.applyStartTime = (int) (extra.getRegStartTime() / 1000);//报名开始时间
        olMarathon.applyEndTime = (int) (extra.getRegEndTime() / 1000);//报名结束时间

        CharSequence statusDescription = OLMStatuHelper.getStatusDescription(itemView.getContext(), olMarathon);
        tvCenterBottom.setText(statusDescription);
        this.itemView.setOnClickListener(v -> {
            TorvaDor.getInstance().startActivity(v.getContext(), extra.getJumpUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
