/*
 * Shows a cancelable dialog with a vertical list of tiers, each row showing the tier's node name
 * and a checkbox set from its selected flag. The caller passes the list through setTiers and a
 * callback through setOnTierSelectedListener. A tap on a row reports that row's tier to the
 * callback and closes the dialog.
 */
package co.evterix.crew.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewTierInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TierChooseDialog extends Dialog {

    public TierChangeAdapter adapter;

    public TierChooseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }



    /**
     * Called from the constructor, so the adapter exists before the setters below can use it;
     * touching outside or pressing back dismisses the dialog.
     */
    public final void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tier_change, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.lv_tier);
        adapter = new TierChangeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Stored on the adapter, which passes it to whichever row is tapped.
     */
    public void setOnTierSelectedListener(OnTierSelectedListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Replaces the list and refreshes every row.
     */
    public void setTiers(List<CrewTierInfo> tiers) {
        if (adapter != null) {
            adapter.setTiers(tiers);
        }
    }

    public interface OnTierSelectedListener {
        void onTierSelected(CrewTierInfo crewTierInfo);
    }

    /**
     * An inner, non-static class so that rows can reach the dialog's context and its dismiss().
     */
    public class TierChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        public List<CrewTierInfo> tiers;
        public OnTierSelectedListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.tierv25_change_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bind(tiers.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Reads tiers directly, so setTiers must be called with a list before the list is
            // shown.
            return tiers.size();
        }

        /**
         * The list is kept by reference rather than copied, and notifyDataSetChanged rebinds all
         * rows.
         */
        public void setTiers(List<CrewTierInfo> tiers) {
            this.tiers = tiers;
            notifyDataSetChanged();
        }

        public void setListener(OnTierSelectedListener listener) {
            this.listener = listener;
        }

        /**
         * Only records the click for analytics.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView nameView;
            public LinearLayout itemLayout;
            public CheckBox checkBox;
            /**
             * Holds the tier from the latest bind, so a recycled row reports the item it currently
             * shows.
             */
            public CrewTierInfo tier;


            public ItemHolder(View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.ll_item);
                nameView = itemView.findViewById(R.id.tv_tier_name);
                checkBox = itemView.findViewById(R.id.checkbox);

                // The whole row layout is the click target, not only the checkbox.
                itemLayout.setOnClickListener(this);
            }

            public void bind(CrewTierInfo tier) {
                this.tier = tier;
                nameView.setText(tier.getNodeName());
                checkBox.setChecked(tier.isSelect());
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a listener the tap only closes the dialog.
                if (listener != null) {
                    listener.onTierSelected(tier);
                }
                // Closes the dialog after each selection, so only one tier is reported per
                // opening.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
