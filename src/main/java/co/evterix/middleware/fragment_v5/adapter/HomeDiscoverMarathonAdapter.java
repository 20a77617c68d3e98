/*
 * Adapts a list of OLMarathonV2 entries to RecyclerView rows of two kinds: a full marathon card
 * and a "more" tile. setItems drops ended races and keeps the given list. getItemViewType picks
 * the row kind by whether an entry is a More placeholder, and onCreateViewHolder builds the
 * matching holder. Each holder fills its views in bind. When clicked, the card logs an analytics
 * event and the tile logs one too; both then open a destination through the router.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.marathon.ui.OLMStatuHelper;
import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import app.api.misc2.ImageUrls;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeDiscoverMarathonAdapter extends RecyclerView.Adapter<HomeDiscoverMarathonAdapter.VH> {

    public List<OLMarathonV2> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position));
    }

    public OLMarathonV2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Kind 1 marks a More placeholder and anything else is kind 0; onCreateViewHolder relies
        // on these same two values.
        if (getItem(position) instanceof More) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MoreVH(parent);
        } else {
            return new MarathonVH(parent);
        }
    }

    /**
     * Ended entries are removed from the caller's own list, which is then kept by reference, not
     * copied. An iterator is used because removing inside a for-each loop over an ArrayList would
     * throw ConcurrentModificationException.
     */
    public void setItems(List<OLMarathonV2> items) {
        //去除已结束的
        for (Iterator<OLMarathonV2> iterator = items.iterator(); iterator.hasNext(); ) {
            OLMarathonV2 marathon = iterator.next();
            if (marathon.isRaceEnd()) {
                iterator.remove();
            }
        }

        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Common base class, so onBindViewHolder can call bind without knowing which of the two holder
     * kinds it has.
     */
    public abstract class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

        public abstract void bind(OLMarathonV2 marathon);
    }

    public class MarathonVH extends VH {

        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_olmarathon_date)
        public TextView tv_olmarathon_date;
        @BindView(R.id.tv_apply_status)
        public TextView tv_apply_status;
        @BindView(R.id.layout_apply_status)
        public ViewGroup layout_apply_status;
        @BindView(R.id.tv_apply_tip)
        public TextView tv_apply_tip;
        @BindView(R.id.iv_medal)
        public SimpleDraweeView iv_medal;

        public OLMarathonV2 marathon;
        /**
         * Maps a status code from getStatus to its display label; any code missing from the map
         * hides the status badge in bind.
         */
        public Map<String,String> statusTexts = new HashMap<>();

        public MarathonVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discover_marathon, parent, false));
            ButterKnife.bind(this, itemView);

            statusTexts.put("pre_hot",ResourceUtils.getString(R.string.marathon_status_prehot));
            statusTexts.put("applying",ResourceUtils.getString(R.string.marathon_status_applying));
            statusTexts.put("before_race",ResourceUtils.getString(R.string.marathon_status_before_race));
            statusTexts.put("racing",ResourceUtils.getString(R.string.marathon_status_racing));
            statusTexts.put("after_race",ResourceUtils.getString(R.string.marathon_status_end));

            // Card width scales with screen width: on a 1080 px screen it is 1080 / 375 × 343 =
            // 987.84, truncated to 987 px.
            itemView.getLayoutParams().width = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375f * 343);
        }

        public final int toDp(float dp) {
            return ScreenUtils.dp2px(dp);
        }

        @Override
        public void bind(OLMarathonV2 marathon) {
            this.marathon = marathon;

            tv_name.setText(marathon.getMarathonName());
            tv_olmarathon_date.setText(OLMStatuHelper.getMatchDateText(marathon));

            // Once applications have opened, the tip shows a formatted sign-up count; before that
            // it shows the application window as start and end dates.
            if (marathon.isApplyStarted()) {
                tv_apply_tip.setText(ResourceUtils.getString(R.string.home_olm_sign_people_count, OLMStatuHelper.formatApplyCount(marathon.applyNum)));
            } else {
                // The stored times are multiplied by 1000 before formatting, so they are read as
                // seconds: 60 becomes 60000 ms.
                String applyStart = OLMStatuHelper.dateFormat.format(marathon.applyStartTime * 1000L);
                String applyEnd = OLMStatuHelper.dateFormat.format(marathon.applyEndTime * 1000L);
                tv_apply_tip.setText(ResourceUtils.getString(R.string.home_olm_apply_time) + applyStart + " - " + applyEnd);
            }

            // With no prize icon the image is cleared, so a recycled holder does not show another
            // race's medal.
            if (!TextUtils.isEmpty(marathon.prizeIcon)) {
                iv_medal.setImageURI(ImageUrls.buildThumbUrl(
                        marathon.prizeIcon, "!/compress/true/rotate/auto/format/webp/quality/90"));
            } else {
                iv_medal.setImageURI((String) null);
            }

            String status = marathon.getStatus();
            // A null or unknown status is not a key in the map, so the badge is hidden and does
            // not keep a recycled row's label.
            if (statusTexts.containsKey(status)){
                layout_apply_status.setVisibility(View.VISIBLE);
                tv_apply_status.setText(statusTexts.get(status));
            }else {
                layout_apply_status.setVisibility(View.GONE);
            }

            // Margins are set on every bind because holders are reused at other positions. The
            // first card gets 16 dp on the left and the rest get 12 dp; only the last card gets 16
            // dp on the right. With a single item, both sides are 16 dp.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (getAdapterPosition() == 0) {
                layoutParams.leftMargin = toDp(16);
            }else {
                layoutParams.leftMargin = toDp(12);
            }

            if (getAdapterPosition() == getItemCount() - 1) {
                layoutParams.rightMargin = toDp(16);
            }else {
                layoutParams.rightMargin = 0;
            }
        }

        @OnClick(R.id.itemView)
        public void onItemClick(View view) {
            if (marathon != null) {
                // The logged position is one-based, so the first card reports 1.
                AnalyticsManager.appClick("广场-最新线上马拉松",
                        String.valueOf(marathon.marathonId),
                        marathon.marathonName,
                        getAdapterPosition() + 1,
                        marathon.jumpUrl
                );
            }
            TorvaDor.getInstance().startActivity(view.getContext(), marathon.getJumpUrl());
        }

    }

    public class MoreVH extends VH {

        public MoreVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discover_marathon_more, parent, false));
            ButterKnife.bind(this, itemView);
            // Fixed 96 dp width, unlike the marathon card, which scales with the screen.
            itemView.getLayoutParams().width = ScreenUtils.dp2px(96);
        }

        /**
         * Nothing is shown per entry; the tile's content comes entirely from its layout.
         */
        @Override
        public void bind(OLMarathonV2 marathon) {
        }

        @OnClick(R.id.itemView)
        public void onItemClick(View view) {
            AnalyticsManager.appClick("广场-最新线上马拉松-查看更多", "", "", 0, "");

            // Uses the configured list URL when there is one, otherwise a fixed in-app link.
            String onlineMarathonUrl = NotifyParams.getInstance().getFinalParams2().onlineMarathonUrl;
            if (TextUtils.isEmpty(onlineMarathonUrl)) {
                onlineMarathonUrl = "priradex://olMarathonList";
            }

            TorvaDor.getInstance().startActivity(view.getContext(), onlineMarathonUrl);
        }
    }

    /**
     * Empty subclass used only as a marker entry in items, so getItemViewType can choose MoreVH
     * for it.
     */
    public class More extends OLMarathonV2 {
    }
}
