/*
 * RecyclerView adapter for the equipment grid of one type, with a load-more row after the last
 * item. Item rows show a thumbnail loaded with Glide and a name, or the custom-add text for custom
 * items. Tapping an item makes it the selected bean, redraws the list and passes the bean to the
 * listener. The load-more row shows only loadMoreText, changed through updateLoadMore.
 */
package co.evterix.avatar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.avatar.R;
import co.evterix.avatar.bean.AvatarEqptBean;

import app.avatar.listener.EquipmentListener;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Equipment grid of one type plus a load-more row at the end; tapping an item selects it and tells
 * the listener. The custom item (customType 1) shows the "add your own" text instead of a picture.
 */
public class AvatarEqptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_LOAD_MORE = 1;

    public Context context;
    public List<AvatarEqptBean> eqpts;
    /**
     * Compared by reference in onBindViewHolder, so only this same instance shows as selected, not
     * an equal copy.
     */
    public AvatarEqptBean selectedBean;
    public EquipmentListener listener;
    public boolean loading;
    public String loadMoreText = "";

    public AvatarEqptAdapter(Context context, List<AvatarEqptBean> eqpts) {
        this.context = context;
        this.eqpts = eqpts;
    }

    public AvatarEqptBean getSelectedBean() {
        return selectedBean;
    }

    public void setSelectedBean(AvatarEqptBean selectedBean) {
        // This does not refresh rows; the new selection appears the next time the rows are bound.
        this.selectedBean = selectedBean;
    }

    public void setListener(EquipmentListener listener) {
        this.listener = listener;
    }

    public void updateLoadMore(boolean loading, String text) {
        this.loading = loading;
        this.loadMoreText = text;
        // The load-more row sits at index eqpts.size(), so only that row is rebound.
        notifyItemChanged(eqpts.size());
    }

    @Override
    public int getItemCount() {
        // One more than the data for the trailing load-more row; an empty list still has that row.
        return eqpts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == eqpts.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return new LoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_load_more, parent, false));
        }
        return new EqptHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_eqpt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).tvLoadMore.setText(loadMoreText);
            return;
        }
        EqptHolder eqptHolder = (EqptHolder) holder;
        AvatarEqptBean bean = eqpts.get(position);
        if (bean.getCustomType() == 1) {
            // The image is cleared so that a recycled holder does not keep a previous item's
            // thumbnail.
            eqptHolder.ivThumb.setImageDrawable(null);
            eqptHolder.tvName.setText(R.string.shoe_custom_add);
        } else {
            Glide.with(context).load(bean.getThumbnail()).into(eqptHolder.ivThumb);
            eqptHolder.tvName.setText(bean.getEqptName());
        }
        eqptHolder.itemView.setSelected(bean == selectedBean);
        eqptHolder.itemView.setOnClickListener(v -> {
            selectedBean = bean;
            // The whole list is redrawn so that the previously selected row loses its state as
            // well.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onEquipmentSelected(bean);
            }
        });
    }

    public static class EqptHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumb;
        public TextView tvName;

        public EqptHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public TextView tvLoadMore;

        public LoadMoreHolder(@NonNull View itemView) {
            super(itemView);
            tvLoadMore = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
