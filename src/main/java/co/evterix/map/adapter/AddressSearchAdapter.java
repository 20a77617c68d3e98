/*
 * Shows either recent searches or point-of-interest results in one RecyclerView, depending on
 * which setter was called last. Each row uses the same layout and shows one of its two
 * sub-containers, with its own left padding. Taps on a row or on its delete icon go to one
 * listener together with the adapter position, and the listener tells them apart by the view.
 */
package co.evterix.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.map.R;
import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter extends RecyclerView.Adapter {

    /**
     * Both lists start empty and recentMode starts false, so the item count is 0 until a setter
     * runs.
     */
    public List<RecentSearchBean> recentList = new ArrayList<>();
    public List<MapPoi> poiList = new ArrayList<>();
    public OnAddressClickListener listener;
    /**
     * Set to true by setRecentList and false by setPoiList. It picks both the item count and how
     * rows are bound.
     */
    public boolean recentMode;
    public int recentPadding;
    public int poiPadding;

    public AddressSearchAdapter(OnAddressClickListener listener, Context context) {
        this.listener = listener;
        // Padding is converted from dp to pixels once: 30 dp for recent rows and 15 dp for
        // results.
        recentPadding = ScreenUtils.dp2px(30f);
        poiPadding = ScreenUtils.dp2px(15f);
    }

    public void setRecentList(List<RecentSearchBean> list) {
        // The list is stored as given, not copied, and the whole list is redrawn.
        recentList = list;
        recentMode = true;
        notifyDataSetChanged();
    }

    public void setPoiList(List<MapPoi> list) {
        poiList = list;
        recentMode = false;
        notifyDataSetChanged();
    }

    public List<RecentSearchBean> getRecentList() {
        return recentList;
    }

    public List<MapPoi> getPoiList() {
        return poiList;
    }

    public boolean isRecentMode() {
        return recentMode;
    }

    @Override
    public int getItemCount() {
        if (recentMode) {
            // Counts only the list for the active mode; the other list is kept but ignored.
            return recentList.size();
        } else {
            return poiList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AddressHolder holder = (AddressHolder) viewHolder;
        if (isRecentMode()) {
            holder.searchContainer.setVisibility(View.GONE);
            holder.recentContainer.setVisibility(View.VISIBLE);

            RecentSearchBean bean = recentList.get(position);
            holder.recentNameTv.setText(bean.getSearchAddress());
            holder.container.setPadding(recentPadding, 0, 0, 0);
        } else {
            holder.searchContainer.setVisibility(View.VISIBLE);
            holder.recentContainer.setVisibility(View.GONE);

            MapPoi mapPoi = poiList.get(position);
            holder.searchNameTv.setText(mapPoi.getName());
            holder.searchDetailTv.setText(mapPoi.getAddr());
            holder.container.setPadding(poiPadding, 0, 0, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both modes use the same row layout, so there is a single view type.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_address_recent, viewGroup, false);

        AddressHolder holder = new AddressHolder(view);
        holder.setListener(listener);
        return holder;
    }

    /**
     * 删除某条历史纪录
     *
     * @param i 记录的下标
     * @return 删除的历史纪录
     */
    public RecentSearchBean removeRecentAt(int i) {
        // i must be non-negative. An index at or past the end returns a new empty bean instead of
        // null, and nothing changes.
        RecentSearchBean bean = new RecentSearchBean();
        if (recentList.size() > i) {
            bean = recentList.remove(i);
            // Redraws every row, so the positions of later rows shift by one.
            notifyDataSetChanged();
        }
        return bean;
    }


    public static class AddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView recentNameTv;
        public ImageView deleteIv;
        public LinearLayout recentContainer;
        public LinearLayout searchContainer;
        public TextView searchNameTv;
        public TextView searchDetailTv;
        public View container;

        public OnAddressClickListener listener;

        public AddressHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_recent_address_item_container);
            recentContainer = (LinearLayout) itemView.findViewById(R.id.ll_recent_address_container);
            recentNameTv = (TextView) itemView.findViewById(R.id.tv_recent_address_name);
            deleteIv = (ImageView) itemView.findViewById(R.id.iv_recent_address_delete);
            searchContainer = (LinearLayout) itemView.findViewById(R.id.ll_search_address_container);
            searchNameTv = (TextView) itemView.findViewById(R.id.tv_search_address_name);
            searchDetailTv = (TextView) itemView.findViewById(R.id.tv_address_search_detail);
            // The delete icon and the whole row share one handler; the listener gets the clicked
            // view to tell delete from select.
            deleteIv.setOnClickListener(this);
            container.setOnClickListener(this);
        }

        public void setListener(OnAddressClickListener listener) {
            this.listener = listener;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed or rebound.
                listener.onAddressClick(v, getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnAddressClickListener {
        void onAddressClick(View view, int position);
    }

}
