/*
 * Lists points of interest by name and address and colors the row at selectedPosition blue and all
 * others gray. The context needed for the colors is captured in onCreateViewHolder, which
 * RecyclerView calls before binding any holder it creates.
 */
package co.evterix.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.map.R;
import co.evterix.map.bean.MapPoi;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapPoiRecyclerAdapter extends RecyclerView.Adapter<MapPoiRecyclerAdapter.PoiViewHolder> {

    public List<MapPoi> pois = new ArrayList<>();
    /**
     * -1 matches no position, so every row is drawn gray until a caller sets it.
     */
    public int selectedPosition = -1;
    public Context context;

    @Override
    public void onBindViewHolder(PoiViewHolder viewHolder, int position) {
        MapPoi poi = pois.get(position);
        viewHolder.addressTv.setText(poi.getAddr());
        viewHolder.nameTv.setText(poi.getName());
        // context is set when the first holder is created, so the colors are applied whenever a
        // holder from this adapter is bound.
        if (context != null) {
            if (position == selectedPosition) {
                viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.blue_text));
                viewHolder.addressTv.setTextColor(context.getResources().getColor(R.color.blue_text));
            } else {
                viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.gray_text));
                viewHolder.addressTv.setTextColor(context.getResources().getColor(R.color.gray_text));
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the size of pois.
        return pois.size();
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        // Inflated with a null parent, so the layout_ attributes of the item layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_poi, null, false);
        return new PoiViewHolder(view);
    }

    /**
     * Extends the pull-up refresh library's base holder and looks up the name and address views
     * once.
     */
    public class PoiViewHolder extends ListRecyclerViewAdapter.BaseViewHolder {

        public TextView nameTv;
        public TextView addressTv;

        public PoiViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            addressTv = (TextView) itemView.findViewById(R.id.address);
        }
    }

}
