/*
 * Holds one filter tile in the photo edit filter list. bindFilter shows a FilterBean's name and
 * drawable and keeps the bean with its position. A tap on the tile or its image passes both to the
 * listener set through setListener. Taps before any listener is set are ignored.
 */
package co.evterix.feed.ui.vh;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.FilterBean;

public class PhotoEditFilterVH extends RecyclerView.ViewHolder {
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.iv_filter)
    public ImageView iv_filter;

    public FilterBean filterBean;
    public OnFilterClickListener listener;
    /**
     * Holds the position as given to bindFilter, not read back from the adapter, so a tap reports
     * the value from the last bind.
     */
    public int position;

    public PhotoEditFilterVH(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_feed_photo_edit_filter, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindFilter(FilterBean filterBean, int position) {
        this.filterBean = filterBean;
        this.position = position;

        tv_name.setText(filterBean.getName());
        iv_filter.setImageResource(filterBean.getDrawableRes());
    }

    @OnClick({R2.id.itemView, R2.id.iv_filter})
    public void onItemClick() {
        if (listener != null) {
            listener.onFilterSelected(filterBean, position);
        }
    }

    public void setListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    public interface OnFilterClickListener {
        void onFilterSelected(FilterBean filterBean, int position);
    }
}
