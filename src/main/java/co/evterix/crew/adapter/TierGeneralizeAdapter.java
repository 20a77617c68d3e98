/*
 * Renders a list of NodeEntity names as rows: every row but the last shows its icon and can be
 * tapped, and the last row is drawn white without its icon. Tapping a tappable row asks the
 * hosting TierManageActivity to reload members for that node's crew id and node id, then reports
 * the click through the Sensors Data helper. The adapter is also its own touch listener,
 * recoloring the name on press and release while leaving the event unconsumed so the click still
 * fires. The Context passed in must be a TierManageActivity, because the click handler casts it.
 */
package co.evterix.crew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.crew.R;
import co.evterix.crew.activity.multi.TierManageActivity;
import co.evterix.crew.bean.crew.multiTier.NodeEntity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TierGeneralizeAdapter extends RecyclerView.Adapter<TierGeneralizeAdapter.TierGeneralizeHolder> implements View.OnTouchListener{
    public Context context;
    public List<NodeEntity>nodes;
    public LayoutInflater inflater;
    /**
     * Keeps the caller's list by reference, so later changes to it appear after a RecyclerView
     * notify call; the inflater is built once from the given context.
     */
    public TierGeneralizeAdapter(List<NodeEntity>nodes,Context context){
        this.nodes=nodes;
        this.context=context;
        inflater=LayoutInflater.from(this.context);
    }
    @Override
    public TierGeneralizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing parent
        // still lets the layout's root parameters apply.
        View view=inflater.inflate(R.layout.tier_generalize_item,parent,false);
        return new TierGeneralizeHolder(view);
    }

    @Override
    public void onBindViewHolder(final TierGeneralizeHolder holder, final int position) {
        // Recycled holders keep state from a previous bind, so listeners, icon visibility and
        // color are set in both branches.
        final NodeEntity node=nodes.get(position);
        holder.nameView.setText(node.getNodeName());
        // Example: with three nodes, positions 0 and 1 take the else branch and position 2 is the
        // inert last row.
        if (isLastItem(position)){
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.nameView.setOnTouchListener(null);
            holder.nameView.setOnClickListener(null);
            // setOnClickListener makes a view clickable even when given null, so
            // setClickable(false) must come after it to leave the last row inert.
            holder.nameView.setClickable(false);
        }else{
            holder.iconView.setVisibility(View.VISIBLE);
            applyReleasedColor(holder.nameView);
            // Registers the adapter itself, so onTouch below receives this row's touch events.
            holder.nameView.setOnTouchListener(this);
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ((TierManageActivity)context).refreshNodeMembers(node.getCrewId(),node.getNodeId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
    /**
     * True only for the final index; an empty list binds no positions, so the comparison with -1
     * never runs.
     */
    public final boolean isLastItem(int position){
        return position==nodes.size()-1;
    }

    @Override
    public boolean onTouch(View view,  MotionEvent motionEvent) {
        // Only the name view is handled, and returning false leaves the event unconsumed so the
        // view's own click handling still runs.
        if (view.getId() == R.id.tv_tier_name) {
            handleTouch(motionEvent,view);
        }
        return false;
    }

    public final void  handleTouch(MotionEvent motionEvent,  View view) {

        // Only DOWN and UP change the color; MOVE and all other actions leave it as it is.
        if (motionEvent.getAction()== MotionEvent.ACTION_DOWN) {
            applyPressedColor((TextView) view);

        }else if (motionEvent.getAction()==MotionEvent.ACTION_UP ) {
            applyReleasedColor((TextView) view);
        }
    }
    public final void applyPressedColor(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.tier_top_bar_color));
    }

    public final void   applyReleasedColor(TextView textView) {
        textView.setTextColor(context.getResources().getColor(R.color.tier_top_bar_color));

    }
    /**
     * Caches the name and icon views once per inflated item, so binding does not repeat
     * findViewById.
     */
    public  class TierGeneralizeHolder extends  RecyclerView.ViewHolder{
        public   TextView nameView;
        public   ImageView iconView;
        public TierGeneralizeHolder(View itemView) {
            super(itemView);
            nameView=(TextView)itemView.findViewById(R.id.tv_tier_name);
            iconView=(ImageView)itemView.findViewById(R.id.iv_tier_icon);
        }
    }
}
