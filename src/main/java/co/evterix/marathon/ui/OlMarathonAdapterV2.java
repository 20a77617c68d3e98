/*
 * Feeds a RecyclerView with marathon cards followed by a history section. currentItems and
 * historyItems hold the two source lists, and every setter or toggle rebuilds the flat items list
 * through refreshList. That list puts applied, racing marathons first and appends a HistoryText
 * marker row when showHistory is set. It then appends historyItems only while historyExpanded is
 * false. getItemViewType tells the marker apart by its class, and taps on the marker go to the
 * OnHistoryClickListener.
 */
package co.evterix.marathon.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.marathon.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OlMarathonAdapterV2 extends RecyclerView.Adapter<OlMarathonAdapterV2.OlMarathonBaseVH> {
    /**
     * The marker row uses type 2 and real marathons use type 0. onCreateViewHolder returns null
     * for any other value.
     */
    private static final int TYPE_ITEM = 0;//列表item
    private static final int TYPE_HISTORY_TEXT = 2;//历史文字显示

    public OnHistoryClickListener clickListener;
    public boolean clickEnabled = true;

    /*
     * *历史logo信息是否显示
     * */
    public boolean showHistory = true;

    /*
     * 历史马拉松列表是否压缩
     * */
    public boolean historyExpanded = true;

    /**
     * 不要直接操作该列表
     * 切换列表用refreshList
     */
    public List<OLMarathonV2> items = new ArrayList<>();
    public List<OLMarathonV2> historyItems = new ArrayList<>();
    /**
     * Each setter keeps the list reference it receives, and refreshList reorders currentItems in
     * place through sortRacingFirst.
     */
    public List<OLMarathonV2> currentItems = new ArrayList<>();

    public final OLMarathonV2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // HistoryText subclasses OLMarathonV2 only so the marker can sit in the same list as real
        // entries.
        if (getItem(position) instanceof HistoryText) {
            return TYPE_HISTORY_TEXT;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OlMarathonBaseVH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HISTORY_TEXT) {
            HistoryTextVH vh = (HistoryTextVH) holder;
            // The label and arrow follow historyExpanded: the arrow is at 0 degrees when true and
            // turned 180 when false.
            vh.tv_marathon_history.setText(historyExpanded ? R.string.marathon_expand_history : R.string.marathon_pickup_history);
            vh.tv_marathon_history_arrow.setRotation(historyExpanded ? 0 : 180);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickEnabled && clickListener != null) {
                        // The listener gets the position from this bind and the flag as it stands
                        // at tap time. When clickEnabled is false the listener is skipped, but the
                        // analytics tap is still tracked.
                        clickListener.onHistoryClick(v, position, historyExpanded);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (viewType == TYPE_ITEM) {
            OlMarathonVH olMarathonVH = (OlMarathonVH) holder;
            OLMarathonV2 marathon = getItem(position);
            int safePosition;
            // History entries skip the marker row in the position sent to the card. With two
            // current items and the marker, the first history entry at index 3 is bound as 2.
            if (currentItems.contains(marathon)) {
                safePosition = items.indexOf(marathon);
            } else {
                //历史数据要把历史标题去掉
                safePosition = items.indexOf(marathon) - 1;
            }
            olMarathonVH.bind(marathon, safePosition);
        }
    }

    public void setHistoryItems(List<OLMarathonV2> historyItems) {
        this.historyItems = historyItems;
        refreshList(currentItems, historyItems);
    }

    public void collapseHistory() {
        historyExpanded = false;
        refreshList(currentItems, historyItems);
    }

    public void expandHistory() {
        historyExpanded = true;
        refreshList(currentItems, historyItems);
    }

    /**
     * 是否存在历史记录
     */
    public boolean hasHistory() {
        return historyItems.size() > 0;
    }

    @NonNull
    @Override
    public OlMarathonBaseVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == TYPE_ITEM) {
            OlMarathonVH olMarathonVH = new OlMarathonVH(inflater);
            // Card rows show the top-left tag and hide the apply button, so OlMarathonHolder.bind
            // does not compute a button status here.
            olMarathonVH.setTipVisible(true);
            olMarathonVH.setApplyButtonVisible(false);
            return olMarathonVH;
        } else if (viewType == TYPE_HISTORY_TEXT) {
            return new HistoryTextVH(inflater);
        } else return null;
    }

    /**
     * 比赛中的马拉松会被显示至最前面
     *
     * @param list 需排序数据
     */
    public List<OLMarathonV2> sortRacingFirst(List<OLMarathonV2> list) {
        List<OLMarathonV2> removeList = new ArrayList<>();
        List<OLMarathonV2> newList;
        // Applied, racing entries are pulled out and reinserted at the front in their original
        // order, so [A, B*, C, D*] becomes [B*, D*, A, C]. The passed list itself is changed and
        // returned.
        for (OLMarathonV2 marathon : list) {
            if (marathon.isApplied() && marathon.isRacing()) {
                removeList.add(marathon);
            }
        }
        newList = list;
        newList.removeAll(removeList);
        //顺便进行排序
        newList.addAll(0, removeList);
        return newList;
    }

    /**
     * 刷新列表数据
     *
     * @param currentItems Non-null
     * @param historyItems Non-null
     */
    public void refreshList(List<OLMarathonV2> currentItems, List<OLMarathonV2> historyItems) {
        // items is cleared and refilled on each call, then the whole list is redrawn with
        // notifyDataSetChanged.
        List<OLMarathonV2> currentList = sortRacingFirst(currentItems);
        this.items.clear();
        this.items.addAll(currentList);
        if (showHistory) {
            this.items.add(new HistoryText());
        }
        if (!historyExpanded) {
            this.items.addAll(historyItems);
        }
        notifyDataSetChanged();
    }

    public void setCurrentItems(List<OLMarathonV2> currentItems) {
        this.currentItems = currentItems;
        // showHistory is only switched on here; an empty list leaves it as it was.
        if (currentItems.size() > 0) {
            this.showHistory = true;
        }
        refreshList(currentItems, historyItems);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public OLMarathonV2 findByMarathonId(int marathonId) {
        // Scans the displayed list, so history entries are found only while they are appended. The
        // first match wins, and null means no row holds that id.
        for (OLMarathonV2 marathon : items) {
            if (marathon.marathonId == marathonId) {
                return marathon;
            }
        }
        return null;
    }

    public static class OlMarathonVH extends OlMarathonBaseVH {
        public OlMarathonHolder holder;

        public OlMarathonVH(LayoutInflater inflater) {
            // Inflated without a parent. The OlMarathonHolder binds its views and ripple from this
            // itemView.
            super(inflater.inflate(R.layout.item_olmarathon_list_v2, null));
            holder = new OlMarathonHolder(itemView);
        }

        public void bind(OLMarathonV2 marathon, int position) {
            // Every card from this adapter reports the same page name to analytics.
            holder.bind(marathon, position, "线上马列表-线上马");
        }

        public void setApplyButtonVisible(boolean visible) {
            holder.setApplyButtonVisible(visible);
        }

        public void setTipVisible(boolean visible) {
            holder.setTipVisible(visible);
        }
    }

    public class HistoryText extends OLMarathonV2 {
        /**
         * The private constructor means only the adapter creates markers, one per refreshList
         * call.
         */
        private HistoryText() {
        }
    }

    public class HistoryTextVH extends OlMarathonBaseVH {
        @BindView(R.id.tv_marathon_history)
        public TextView tv_marathon_history;
        @BindView(R.id.tv_marathon_history_arrow)
        public TextView tv_marathon_history_arrow;

        public HistoryTextVH(LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_marathon_history, null));
            // ButterKnife fills the two @BindView fields through the generated
            // HistoryTextVH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class OlMarathonBaseVH extends RecyclerView.ViewHolder {
        public OlMarathonBaseVH(@NonNull View itemView) {
            super(itemView);
            itemView.setClickable(true);
        }
    }

    public interface OnHistoryClickListener {
        /**
         * 点击事件
         *
         * @param v
         * @param position
         * @param expanded
         */
        void onHistoryClick(View v, int position, boolean expanded);
    }

    public void setClickListener(OnHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
