/*
 * Shows recent races as RecyclerView rows, one GlobalEventEntity per row, with a single holder
 * type. setItems swaps in the given list and redraws everything. bind fills the title, place,
 * start date and cover. A click logs an analytics event and then opens the race's detail page in a
 * web view.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.R;
import co.evterix.talk.bean.GlobalEventEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import app.api.misc2.ImageUrls;
import app.util.AppConfig;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscoverRacesAdapter extends RecyclerView.Adapter<HomeDiscoverRacesAdapter.VH> {

    public List<GlobalEventEntity> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position));
    }

    public GlobalEventEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    /**
     * The list is kept by reference, without filtering or copying.
     */
    public void setItems(List<GlobalEventEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        public SimpleDraweeView iv_cover;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_location)
        public TextView tv_location;
        @BindView(R.id.tv_date)
        public TextView tv_date;

        public GlobalEventEntity event;

        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_race, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(GlobalEventEntity globalEventEntity) {
            this.event = globalEventEntity;

            tv_title.setText(globalEventEntity.getCnName());
            // The place reads as the country, a middle dot, then the city.
            tv_location.setText(globalEventEntity.getCountryName() + " · " + globalEventEntity.getCityName());
            // The ISO race date is reformatted and followed by a localized start suffix.
            tv_date.setText(DateUtils.formatIsoDate(globalEventEntity.getRaceDate()) + " " + ResourceUtils.getString(R.string.tab_discover_recent_races_start));

            // The cover is requested through the thumbnail builder with a fixed processing suffix
            // appended.
            iv_cover.setImageURI(ImageUrls.buildThumbUrl(globalEventEntity.getCover(), "!/fw/480/compress/true/rotate/auto/format/webp/quality/90"));

            // Every card gets 16 dp on the left, and only the last gets 16 dp on the right: with
            // three items, positions 0 and 1 get 0 and position 2 gets 16. Both margins are
            // reassigned on each bind because holders are recycled.
            int marginLeft = toDp(16);
            int marginRight = getAdapterPosition() == getItemCount() - 1 ? toDp(16) : 0;

            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = marginLeft;
            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = marginRight;
        }

        public int toDp(int dp) {
            return ScreenUtils.dp2px(dp);
        }

        @OnClick(R.id.itemView)
        public void onItemClick(View view) {
            if (event != null) {
                // The position sent to analytics is one-based.
                AnalyticsManager.appClick("广场-近期赛事",
                        String.valueOf(event.getId()),
                        event.getCnName(),
                        getAdapterPosition() + 1,
                        event.getJumpH5Url()
                );
            }
            openMatchDetail(view.getContext(), event.getId());
        }

        /**
         * The detail page is addressed by race id as a query parameter. The host switches to the
         * test server when the dev mode says so.
         */
        public void openMatchDetail(Context context, int raceId) {
            String url = "https://activity.app.example/activity/app/match-detail?race_id=" + raceId;
            if (AppConfig.getDevMode().isTestServer()) {
                url = "https://activity-test.app.example/activity/app/match-detail?race_id=" + raceId;
            }

            GActivityCenter.WebViewActivity().url(url).start(context);
        }

    }
}
