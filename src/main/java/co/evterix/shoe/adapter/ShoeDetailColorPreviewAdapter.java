/*
 * Shows a shoe's color variants as thumbnails and marks the selected one through the row
 * container's selected state. Clicks on a thumbnail go to the ColorPreviewListener, if one is set,
 * with the clicked view and the holder's adapter position. The adapter does not change the
 * selection itself; a changed isSelect appears only after the list is rebound.
 */
package co.evterix.shoe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.bean.Shoe;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShoeDetailColorPreviewAdapter extends RecyclerView.Adapter<ShoeDetailColorPreviewAdapter.ShoeDetailColorPreviewVh> {

    public List<Shoe.ShoeColorsBean> colors = new ArrayList<>();
    private ColorPreviewListener listener;

    public void setColors(List<Shoe.ShoeColorsBean> colors) {
        // Keeps the caller's list itself, not a copy. getItemCount calls size on it, so it must
        // not be null.
        this.colors = colors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShoeDetailColorPreviewVh holder, int position) {
        holder.bind(colors.get(position));

    }

    @NonNull
    @Override
    public ShoeDetailColorPreviewVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShoeDetailColorPreviewVh(parent);

    }

    public class ShoeDetailColorPreviewVh extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_cover)
        public ImageView iv_cover;
        @BindView(R2.id.rl_item)
        public RelativeLayout rl_item;

        public ShoeDetailColorPreviewVh(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_color_preview, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(Shoe.ShoeColorsBean bean) {
            ImageLoader.display(bean.getColorImgUrl(), iv_cover);
            // The selected state lets the row's layout show which color is chosen.
            rl_item.setSelected(bean.isSelect());
        }

        @OnClick(R2.id.iv_cover)
        public void onCoverClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the holder's current position even after items shift;
                // RecyclerView returns NO_POSITION while an update is pending.
                listener.onColorClick(v, getAdapterPosition());
            }
        }
    }

    public void setListener(ColorPreviewListener listener) {
        this.listener = listener;
    }

    public interface ColorPreviewListener {
        void onColorClick(View v, int position);
    }
}
