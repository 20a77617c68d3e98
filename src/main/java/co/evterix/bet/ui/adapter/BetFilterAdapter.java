/*
 * Lists filter labels as a single-choice set: a cell shows its label and is marked selected when
 * its position equals selectedPosition. Clicking a cell first tells the listener its position,
 * then makes it the selection and redraws every cell. setSelectedPosition changes the selection
 * from code in the same way but does not call the listener.
 */
package co.evterix.bet.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.bet.R;
import co.evterix.bet.R2;

public class BetFilterAdapter extends RecyclerView.Adapter<BetFilterAdapter.FilterVH> {

    /**
     * Kept as given; its length is the item count, so it must be set to a non-null array.
     */
    public String[] items;

    /**
     * Defaults to 0, so the first label starts out selected; a position outside the array leaves
     * nothing selected.
     */
    public int selectedPosition;

    public OnFilterSelectListener listener;

    public BetFilterAdapter(String[] items) {
        this.items = items;
    }

    /**
     * 选中
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * get data
     */
    public final String getItem(int pos) {
        return items[pos];
    }

    @Override
    public FilterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterVH(parent);
    }

    @Override
    public void onBindViewHolder(FilterVH holder, int position) {
        String item = getItem(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class FilterVH extends RecyclerView.ViewHolder {

        @BindView(R2.id.textView)
        public TextView textView;

        public FilterVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_filter, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(String type) {
            textView.setText(type);
            // Compares the holder's live adapter position with the selection; a holder without a
            // position reports -1, which matches only if selectedPosition is -1.
            textView.setSelected(getAdapterPosition() == selectedPosition);
        }

        @OnClick(R2.id.textView)
        public void onTextClick(View v) {
            // The listener runs before the selection moves, so during the callback
            // selectedPosition still holds the previous choice.
            if (listener != null) {
                listener.onItemSelected(getAdapterPosition());
            }

            selectedPosition = getAdapterPosition();

            // A full redraw updates both the previously selected cell and the newly selected one.
            notifyDataSetChanged();
        }
    }

    public void setFilterListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义类型单击事件回调
     */
    public interface OnFilterSelectListener {
        void onItemSelected(int position);
    }
}
