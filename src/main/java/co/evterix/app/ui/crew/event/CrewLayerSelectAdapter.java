/*
 * Draws the layer picker's breadcrumb path as a row of labels. The first entry reads as the home
 * page with no arrow, and later entries show the node name after an arrow. The last entry is drawn
 * in white and the others in blue. Each row's click goes to the listener with the row's adapter
 * position, and the activity edits the list from getLayers in place before refreshing.
 */
package co.evterix.app.ui.crew.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.crew.bean.crew.CrewLayer;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择节点折叠外列表
 */
public class CrewLayerSelectAdapter extends RecyclerView.Adapter<CrewLayerSelectAdapter.SelectVH> {
    public List<CrewLayer> layers;
    public SelectClickListener clickListener;
    public int activeColor,lastItemColor;

    public CrewLayerSelectAdapter(Context ctx, SelectClickListener listener) {
        layers = new ArrayList<>();
        activeColor = ctx.getResources().getColor(R.color.btn_blue_normal);
        lastItemColor = ctx.getResources().getColor(R.color.white);
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    @Override
    public SelectVH onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_text_with_arraw, null);
        SelectVH vh = new SelectVH(v);
        vh.setClickListener(clickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(SelectVH holder, int position) {
        CrewLayer vo = layers.get(position);
        if (vo != null) {
            // Blue is set first on every bind because holders are recycled, and a row that was
            // last before would otherwise keep its white text.
            holder.tv_content.setTextColor(activeColor);
            if (position == 0) {
                holder.tv_content.setText(R.string.home_page);
                holder.iv_arrow.setVisibility(View.GONE);
            } else {
                holder.tv_content.setText(vo.getNodeName());
                holder.iv_arrow.setVisibility(View.VISIBLE);
            }
            if (position == layers.size() - 1) {
                holder.tv_content.setTextColor(lastItemColor);
            }
        }
    }

    public List<CrewLayer> getLayers() {
        return layers;
    }

    public void setLayers(List<CrewLayer> layers) {
        // Takes the caller's list itself instead of a copy, so later edits through getLayers act
        // on that list.
        this.layers = layers;
        this.notifyDataSetChanged();
    }

    public static class SelectVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.iv_arrow)
        public ImageView iv_arrow;
        public SelectClickListener clickListener;
        public View itemView;

        public SelectVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // The whole row is the click target, not just the label.
            this.itemView.setOnClickListener(this);

        }

        public void setClickListener(SelectClickListener listener) {
            clickListener = listener;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface SelectClickListener {
        void onItemClick(View view, int position);
    }
}
