/*
 * Binds one live race entry into a list row and opens its live page on tap. bindMatchLive must run
 * first: it stores the entry and its race id in fields that the click handler later reads. The
 * handler logs an analytics click and starts a web view whose host depends on whether the app
 * points at the test server.
 */
package co.evterix.app.view.adapter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.bean.MatchLive;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.text.SimpleDateFormat;

public class  EventMatchLiveVh extends ListRecyclerViewAdapter.BaseViewHolder {

    public Context context;

    @BindView(R.id.tv_event_time)
    public TextView mTvEventTime;
    @BindView(R.id.tv_city_name)
    public TextView mTvCityName;
    @BindView(R.id.tv_event_name)
    public TextView mTvEventName;
    @BindView(R.id.iv_event_recent)
    public SimpleDraweeView mIvEventRecent;
    public MatchLive matchLive;
    public int raceId;

    /**
     * Keeps the parent's context so the click handler can later start an activity from this row.
     */
    public EventMatchLiveVh(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_match_live, null));
        context = parent.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindMatchLive(final MatchLive matchLive) {
        // A null entry returns early, so the views and fields keep whatever the previous bind left
        // in them.
        if (matchLive == null) return;
        this.matchLive = matchLive;

        raceId = matchLive.getRaceId();

        mTvEventName.setText(matchLive.getLiveName());
        mTvCityName.setText(matchLive.getCityName());
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        // The value is converted to a Long, which SimpleDateFormat.format reads as epoch
        // milliseconds in the device's default time zone.
        mTvEventTime.setText(formatter.format(Long.valueOf(matchLive.getCalendarDate())) + " 开跑");

        if (!TextUtils.isEmpty(matchLive.getCoverUrl())) {
            ImageLoader.getInstance();
            ImageLoader.display(ImageUrls.buildThumbUrl(matchLive.getCoverUrl(), "!/compress/true/rotate/auto/format/webp/quality/90"), mIvEventRecent);
        }
        // Rounding is applied whether or not a cover was loaded, with the 8dp radius converted to
        // pixels for the current screen.
        mIvEventRecent.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(ScreenUtils.dp2px(8.0F)));

    }

    @OnClick(R.id.itemView)
    public void onEventClick() {
        if (matchLive != null) {
            // The adapter position is sent 1-based, so the first row reports 1.
            AnalyticsManager.appClick("赛事-赛事实况", "" + matchLive.getRaceId(),
                    matchLive.getRaceName(),
                    getAdapterPosition() + 1,
                    "https://activity.racehub.example/activity/racelive?raceId=" + raceId);
        }

        // Only the host differs between the two branches; both append the race id stored by the
        // last bind.
        if (AppConfig.getDevMode().isTestServer()){
            GActivityCenter.WebViewActivity().url("https://activity-test.racehub.example/activity/racelive?raceId=" + raceId).start(context);
        }else {
            GActivityCenter.WebViewActivity().url("https://activity.racehub.example/activity/racelive?raceId=" + raceId).start(context);
        }
    }
}
