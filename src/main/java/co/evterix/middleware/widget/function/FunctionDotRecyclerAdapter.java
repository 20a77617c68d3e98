/*
 * Page-indicator dots: the adapter shows itemCount identical dots, drawing the one at
 * selectedPosition orange and the rest white. It holds no data list; an item is just whether its
 * position equals the selection. Each setter redraws every dot through notifyDataSetChanged.
 */
package co.evterix.middleware.widget.function;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import app.util.ResourceUtils;

public class FunctionDotRecyclerAdapter extends RecyclerView.Adapter<FunctionDotRecyclerAdapter.VH> {
    public int itemCount;
    /**
     * Starts at 0, so the first dot is highlighted until set; a value outside 0 to itemCount-1
     * highlights no dot.
     */
    public int selectedPosition;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setHighlighted(getItem(position));
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The boxed result is unboxed when passed to setHighlighted.
     */
    public Boolean getItem(int position) {
        return position == selectedPosition;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R2.id.imageView)
        public ImageView imageView;

        public VH(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_function_dot, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void setHighlighted(boolean isSelected) {
            imageView.setImageDrawable(ResourceUtils.getDrawable(isSelected ? R.drawable.shape_home_orange_circle : R.drawable.shape_home_white_circle));
        }
    }
}
