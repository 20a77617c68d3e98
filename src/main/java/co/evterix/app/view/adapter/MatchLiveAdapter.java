/*
 * Shows a list of race live items, each row with a name, a city, a formatted start time and a
 * rounded cover image, and opens a web page for the race when a row is tapped. setMatchLives
 * replaces the adapter-owned list and refreshes. The base adapter then asks getListCount for the
 * size and onBindViewContentHolder for each row, which hands display to
 * MatchLiveViewHolder.bindData and attaches the tap handler. All rows share one view type.
 */
package co.evterix.app.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.bean.MatchLive;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.api.misc2.ImageUrls;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MatchLiveAdapter extends ListRecyclerViewAdapter<MatchLiveAdapter.MatchLiveViewHolder, FooterView> {

    /**
     * Owned by the adapter and filled only through setMatchLives, which copies the caller's items
     * into it.
     */
    public List<MatchLive> matchLives = new ArrayList<>();
    public Context context;

    public MatchLiveAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getListCount() {
        return matchLives.size();
    }

    @Override
    public void onBindViewContentHolder(MatchLiveViewHolder holder, final int position) {
        holder.bindData(context, matchLives.get(position), position);
        // A new listener is set on every bind, replacing the one from the row's previous item. It
        // reads the item again through the position passed to this bind.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int raceId = matchLives.get(position).getRaceId();
                // Logs the tap with a fixed label, the race id as text, the race name and a
                // 1-based position (row 0 is reported as 1). It also logs the production detail
                // address, whichever host is opened below.
                AnalyticsManager.appClick("赛事-赛事实况-最近开跑-实况详情",
                        raceId + "",
                        matchLives.get(position).getRaceName(),
                        position + 1,
                        "https://activity.sportsapp.example/activity/racelive?raceId=" + raceId
                );
                // The dev-mode setting picks between the test and production host; both build the
                // same path with raceId as the only query parameter.
                if (AppConfig.getDevMode().isTestServer()) {
                    GActivityCenter.WebViewActivity().url("https://activity-test.sportsapp.example/activity/racelive?raceId=" + raceId).start(context);
                } else {
                    GActivityCenter.WebViewActivity().url("https://activity.sportsapp.example/activity/racelive?raceId=" + raceId).start(context);
                }
            }
        });
    }


    @Override
    public int getItemType(int position) {
        // Every row has the same type, so one holder class serves the whole list.
        return 1;
    }

    @Override
    public MatchLiveViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
        return new MatchLiveViewHolder(View.inflate(parent.getContext(), R.layout.item_match_live, null));
    }

    /**
     * Clears, then appends, so the adapter keeps its own list rather than the caller's, and
     * notifyDataSetChanged redraws all rows. A null argument makes addAll throw after the clear,
     * leaving the list empty.
     */
    public void setMatchLives(List<MatchLive> matchLives) {
        this.matchLives.clear();
        this.matchLives.addAll(matchLives);
        notifyDataSetChanged();
    }

    public class MatchLiveViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView tvMatchName;
        public TextView tvMatchTime;
        public TextView tvCityName;
        public SimpleDraweeView ivMatchRecent;

        public MatchLiveViewHolder(View view) {
            super(view);
            this.rootView = view;
            tvMatchName = view.findViewById(R.id.tv_match_name);
            tvMatchTime = view.findViewById(R.id.tv_match_time);
            tvCityName = view.findViewById(R.id.tv_city_name);
            ivMatchRecent = view.findViewById(R.id.iv_match_recent);
        }

        public void bindData(Context context, MatchLive matchLive, int position) {
            // The shown item is read from the adapter's list at position, so that list and the
            // position must match the row being bound.
            matchLive = matchLives.get(position);
            tvMatchName.setText(matchLive.getLiveName());
            tvCityName.setText(matchLive.getCityName());
            // Shows month, day, hour and minute only, in the default locale and time zone: 5 March
            // at 14:30 shows as "03月05日 14:30" followed by the fixed suffix.
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
            tvMatchTime.setText(formatter.format(matchLive.getCalendarDate()) + " 开跑");
            // With no cover address, nothing is loaded for this bind.
            if (!TextUtils.isEmpty(matchLive.getCoverUrl())) {
                ImageLoader.init();
                ImageLoader.load(ImageUrls.buildThumbUrl(matchLive.getCoverUrl(), "!/compress/true/rotate/auto/format/webp/quality/90"), ivMatchRecent);
            }
            // Corners are rounded to 8 dp, converted to pixels for the current screen, on every
            // bind.
            ivMatchRecent.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(ScreenUtils.dp2px(8.0F)));
        }

        public View getRootView() {
            return rootView;
        }
    }

}
