/*
 * Lays the node list out as one header row, one row per CrewPointItem and one footer row, all
 * backed by the list handed in by JoinPointListAcitivity. The header shows the name of the
 * selected item, each item row shows a name and a checkbox, and the footer holds the submit
 * button. Taps are not handled here: item rows call selectPoint and the footer calls submitJoin on
 * the activity, which updates the flags and redraws through notifyDataSetChanged. Because of these
 * casts, the context passed in must be a JoinPointListAcitivity.
 */
package co.evterix.crew.ui.joinSetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.crew.R;
import co.evterix.crew.bean.crew.joinSetting.CrewPointItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class JoinPointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CrewPointItem> items;
    public Context context;

    /**
     * Number of header and footer rows. getItemViewType and the position arithmetic in
     * onBindViewHolder both depend on these counts.
     */
    public int headerCount = 1;
    public int footerCount = 1;
    public LayoutInflater inflater;

    public JoinPointListAdapter(List<CrewPointItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: three items give 1 + 1 + 3 = 5 rows.
        return headerCount + footerCount + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are 0 for the header, 1 for the footer and 2 for an item. With three items,
        // position 0 is type 0, positions 1 to 3 are type 2, and position 4 is type 1 because 4 >=
        // 1 + 3.
        if (headerCount != 0 && position < headerCount) {
            return 0;
        }

        if (footerCount != 0 && position >= headerCount + items.size()) {
            return 1;
        }
        return 2;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The header rereads the selection on every bind, so it updates when selectPoint calls
            // notifyDataSetChanged. With nothing selected, it shows a prompt instead.
            CrewPointItem selectedPointItem = ((JoinPointListAcitivity) context).getSelectedItem();
            if (selectedPointItem != null) {
                headerViewHolder.crewNameView.setText(selectedPointItem.getDisplayNodeName());
            } else {
                headerViewHolder.crewNameView.setText("选择加入层级");
            }

        } else if (holder instanceof LeafViewHolder) {
            LeafViewHolder pointViewHolder = (LeafViewHolder) holder;
            // Subtracting the header rows maps the adapter position to a list index, so position 1
            // is item 0.
            CrewPointItem item = items.get(position - headerCount);
            pointViewHolder.nodeNameView.setText(item.getDisplayNodeName());
            pointViewHolder.checkBox.setChecked(item.isSelect());

            // The last item sits at position headerCount + size - 1, which equals items.size()
            // when there is one header, so only the last item hides its divider. Example: with
            // three items, position 3 has no divider.
            if (position == items.size()) {
                pointViewHolder.divider.setVisibility(View.GONE);
            } else {
                pointViewHolder.divider.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind. It passes the list index, not the adapter
            // position, to selectPoint.
            pointViewHolder.leafLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ((JoinPointListAcitivity) context).selectPoint(position - headerCount);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).submitButton.setOnClickListener(new View.OnClickListener() {
                // The footer listener is also replaced on every bind and forwards to submitJoin,
                // which checks for a selection itself.
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ((JoinPointListAcitivity) context).submitJoin();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates the layout that matches the type code from getItemViewType, without attaching
        // it to the parent, as RecyclerView expects.
        if (viewType == 0) {
            return new JoinPointListAdapter.HeaderViewHolder(inflater.inflate(R.layout.join_point_list_header, parent, false));
        } else if (viewType == 2) {
            return new JoinPointListAdapter.LeafViewHolder(inflater.inflate(R.layout.join_point_list_item, parent, false));
        } else if (viewType == 1) {
            return new JoinPointListAdapter.FooterViewHolder(inflater.inflate(R.layout.join_point_list_footer, parent, false));
        }
        return null;
    }


    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged, as the activity
     * does.
     */
    public void setItems(List<CrewPointItem> items) {
        this.items = items;
    }

    public class LeafViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout leafLayout;
        public TextView nodeNameView;
        public CheckBox checkBox;
        public View divider;

        public LeafViewHolder(@NonNull View itemView) {
            super(itemView);
            leafLayout = itemView.findViewById(R.id.rl_leaf_item);
            nodeNameView = itemView.findViewById(R.id.tv_node_name);
            checkBox = itemView.findViewById(R.id.checkbox);
            divider = itemView.findViewById(R.id.v_devider);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView crewNameView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            crewNameView = itemView.findViewById(R.id.tv_crew_name);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView submitButton;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            submitButton = itemView.findViewById(R.id.tv_commit);
        }
    }
}
