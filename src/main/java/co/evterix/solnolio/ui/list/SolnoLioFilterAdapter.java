/*
 * Shows a list of type filters, drawing each row as checked or unchecked from its
 * SolnoLioTypeFilter and reporting taps by position to an optional FilterClickListener. The filter
 * list is held by reference, so callers change check states in it and then notify the adapter to
 * redraw.
 */
package co.evterix.solnolio.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.SolnoLioTypeFilter;

import java.util.List;

public class SolnoLioFilterAdapter extends RecyclerView.Adapter<SolnoLioFilterAdapter.FilterVH> {

    public Context context;
    /**
     * The same list object passed to the constructor; getItemCount and binding read it directly.
     */
    public List<SolnoLioTypeFilter> filters;
    public FilterClickListener listener;

    public SolnoLioFilterAdapter(Context context, List<SolnoLioTypeFilter> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public void setOnFilterClickListener(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FilterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_solnolio_filter, parent, false);
        return new FilterVH(view);
    }

    @Override
    public void onBindViewHolder(FilterVH holder, int position) {
        SolnoLioTypeFilter filter = filters.get(position);
        holder.nameText.setText(filter.getName());
        // Both branches set the colour and the icon, so a recycled row does not keep the previous
        // row's check state.
        if (filter.isCheck()) {
            holder.nameText.setTextColor(Color.WHITE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The click listener is attached only when a listener was set before this row was bound.
        // The position is read at tap time, so it stays correct after rows move.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFilterClick(holder.getAdapterPosition());
                }
            });
        }
    }

    public class FilterVH extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView checkIcon;

        public FilterVH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_domain_type_name);
            checkIcon = itemView.findViewById(R.id.iv_domain_type_check);
        }
    }

    public interface FilterClickListener {
        void onFilterClick(int position);
    }
}
