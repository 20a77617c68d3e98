/*
 * Lists category names and tracks one selected category, which is drawn in the selected state.
 * setCategories copies the given collection and selects its first entry, and binding compares each
 * row's name with the selection. Tapping an unselected row makes it the selection and tells the
 * listener, but only if a listener is set.
 */
package co.evterix.app.activity.tools.media.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.base.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MediaCatalogAdapter extends RecyclerView.Adapter<MediaCatalogAdapter.VH> {

    public OnCategorySelectedListener listener;
    public List<String> categories = new ArrayList<>();
    /**
     * Never null, so the equals calls in binding and onSelected always have a receiver.
     */
    public String selectedCategory = "";

    @Override
    public void onBindViewHolder(MediaCatalogAdapter.VH holder, int position) {

        String category = getItem(position);
        holder.bind(category,selectedCategory.equals(category));
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public String getItem(int position) {
        return categories.get(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()), parent);
    }

    public void setCategories(Collection<String> categories) {

        // The copy keeps later changes to the caller's collection out of the adapter; for an
        // unordered collection, the default selection follows its iteration order.
        this.categories = new ArrayList<>(categories);
        // An empty collection makes get(0) throw IndexOutOfBoundsException, so at least one
        // category is required.
        selectedCategory = this.categories.get(0);
        notifyDataSetChanged();
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(String category);
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public class VH extends RecyclerView.ViewHolder {

        public String category;

        @BindView(R.id.tv_category)
        public TextView tv_category;

        public VH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_base_media_select_category, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(String category,boolean isSelect) {
            tv_category.setText(category);
            tv_category.setSelected(isSelect);
            this.category = category;
        }

        @OnClick(R.id.itemView)
        public void onSelected(){
            // A tap on the row that is already selected returns early, so the listener is not told
            // twice about the same choice.
            if (selectedCategory.equals(category)) {
                return;
            }
            // Without a listener the tap changes nothing. No rows are rebound here, so the
            // highlight only moves on the next bind.
            if (listener != null) {
                selectedCategory = category;
                listener.onCategorySelected(selectedCategory);
            }
        }
    }
}
