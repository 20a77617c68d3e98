/*
 * Lists a race's categories. Each row shows the type, distance and date, plus an expandable detail
 * block with start time, start and end address, cut-off time and field size. bindDetailRow shows
 * or hides each detail line with its divider and records in the shared hasDetails flag whether any
 * line had content; that flag decides whether rows get arrows at all. Every bind starts collapsed,
 * and tapping the header toggles the state by reading which arrow is visible.
 */
package co.evterix.app.ui.marathon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.talk.bean.GlobalEventEntity;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchProjectAdapter extends RecyclerView.Adapter<MatchProjectAdapter.ProjectViewHolder> {

    public Context context;
    public List<GlobalEventEntity.EventCategoriesBean> categories = new ArrayList<>();
    /**
     * This flag belongs to the whole adapter, not to one row, and nothing resets it. Once one
     * category has a detail line, every later bind keeps its arrows.
     */
    public boolean hasDetails = false;

    public MatchProjectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_marathon_project, parent, false);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectViewHolder holder, int position) {
        GlobalEventEntity.EventCategoriesBean entity = categories.get(position);

        holder.projectName.setText(entity.getRaceType());
        // Prints a slash, the mileage and the kilometre unit, so a mileage of 21 gives "/21公里".
        holder.mileageText.setText("/" + entity.getMileage() + "公里");
        holder.raceDateText.setText(DateUtils.formatIsoDate(entity.getRaceDate()));

        // Each detail line is shown only when its source string is non-empty. The label text is
        // concatenated before the call, so it is built even for lines that end up hidden.
        bindDetailRow(holder.runTimeText, holder.runTimeDivider, !TextUtils.isEmpty(entity.getRunTime()), "起跑时间："+entity.getRunTime()+"（24小时制）");
        bindDetailRow(holder.startAddressText, holder.startDivider, !TextUtils.isEmpty(entity.getRunStartAddress()), "起点："+entity.getRunStartAddress());
        bindDetailRow(holder.endAddressText, holder.endDivider, !TextUtils.isEmpty(entity.getRunEndAddress()), "终点："+entity.getRunEndAddress());
        bindDetailRow(holder.closeTimeText, holder.closeDivider, !TextUtils.isEmpty(entity.getLimitTime()), "关门时间："+entity.getLimitTime());
        bindDetailRow(holder.numberText, holder.numberDivider, !TextUtils.isEmpty(entity.getLimitPeoples()), "人数规模："+entity.getLimitPeoples() + "人");

        holder.projectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both arrows are gone the adapter found no details, so the header tap is
                // ignored.
                if (holder.arrowDown.getVisibility() == View.GONE && holder.arrowUp.getVisibility() == View.GONE) {
                    return;
                }
                // The visible arrow holds the expand state: a down arrow means collapsed, so the
                // tap expands.
                if (holder.arrowDown.getVisibility() == View.VISIBLE) {
                    setExpanded(holder, true);
                } else {
                    setExpanded(holder, false);
                }
            }
        });
        // Every bind resets the row to collapsed, so a recycled row never keeps another category's
        // expanded state.
        setExpanded(holder, false);

        // This runs after setExpanded because setExpanded always makes one arrow visible.
        if(!hasDetails) {
            holder.arrowUp.setVisibility(View.GONE);
            holder.arrowDown.setVisibility(View.GONE);
        }
    }

    public final void bindDetailRow(TextView textView, View dividerView, boolean shown, String text) {
        // Once any row has content, the item stays expandable
        if(!hasDetails) {
            hasDetails = shown;
        }

        if(shown) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * A true argument shows the detail block and the up arrow; false hides the block and shows the
     * down arrow.
     */
    public final void setExpanded(ProjectViewHolder holder, boolean isCollapse) {
        if (isCollapse) {
            holder.arrowDown.setVisibility(View.GONE);
            holder.arrowUp.setVisibility(View.VISIBLE);
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arrowDown.setVisibility(View.VISIBLE);
            holder.arrowUp.setVisibility(View.GONE);
            holder.detailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Holds the header views, the five detail lines with their dividers, and the two arrows whose
     * visibility stores the expand state.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView projectName;
        public TextView mileageText;
        public TextView raceDateText;

        public TextView runTimeText;
        public TextView startAddressText;
        public TextView endAddressText;
        public TextView closeTimeText;
        public TextView numberText;

        public View runTimeDivider;
        public View startDivider;
        public View endDivider;
        public View closeDivider;
        public View numberDivider;

        public RelativeLayout projectLayout;
        public LinearLayout detailLayout;
        public ImageView arrowDown;
        public ImageView arrowUp;

        public ProjectViewHolder(View itemView) {
            super(itemView);

            projectLayout = (RelativeLayout) itemView.findViewById(R.id.rl_project);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_project_detail);
            arrowDown = (ImageView) itemView.findViewById(R.id.iv_arrow_bottom);
            arrowUp = (ImageView) itemView.findViewById(R.id.iv_arrow_top);
            projectName = (TextView) itemView.findViewById(R.id.tv_project);
            mileageText = (TextView) itemView.findViewById(R.id.tv_mileage);
            raceDateText = (TextView) itemView.findViewById(R.id.tv_race_date);

            runTimeText = (TextView) itemView.findViewById(R.id.tv_run_time);
            startAddressText = (TextView) itemView.findViewById(R.id.tv_run_start_address);
            endAddressText = (TextView) itemView.findViewById(R.id.tv_run_end_address);
            closeTimeText = (TextView) itemView.findViewById(R.id.tv_close_time);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);

            runTimeDivider = itemView.findViewById(R.id.v_run_time);
            startDivider = itemView.findViewById(R.id.v_run_start_address);
            endDivider = itemView.findViewById(R.id.v_run_end_address);
            closeDivider = itemView.findViewById(R.id.v_close_time);
            numberDivider = itemView.findViewById(R.id.v_number);
        }
    }

    /**
     * Copies the items into the existing list instead of keeping the caller's reference; a null
     * argument makes addAll throw. hasDetails is left as it was.
     */
    public void setCategories(List<GlobalEventEntity.EventCategoriesBean> list) {
        categories.clear();
        categories.addAll(list);
        notifyDataSetChanged();
    }
}
