/*
 * Shows a list of training categories in a RecyclerView, one row per TrainCategory with its name,
 * description and icon. setCategories replaces the backing list and redraws every row.
 * onBindViewHolder fills a row and stores its category in the holder, so a later tap on that row
 * hands that exact category to the registered OnCategoryClickListener.
 */
package co.evterix.training.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.training.R;
import co.evterix.training.bean.TrainCategory;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TrainCategoriesAdapter extends RecyclerView.Adapter<TrainCategoriesAdapter.TrainCategoryVH>{
    /**
     * Starts empty, so getItemCount returns 0 before setCategories is called.
     */
    public List<TrainCategory> categories = new ArrayList<>();
    public OnCategoryClickListener categoryClickListener;

    @Override
    public TrainCategoryVH onCreateViewHolder(ViewGroup parent, int position) {
        return new TrainCategoryVH(LayoutInflater.from(parent.getContext()),parent);
    }

    /**
     * The given list is kept by reference, not copied, and must not be null, because getItemCount
     * calls size on it.
     */
    public void setCategories(List<TrainCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TrainCategoryVH holder, int position) {
        TrainCategory category = getItem(position);
        holder.tv_train_category_title.setText(category.getCategoryName());
        holder.tv_train_category_tip.setText(category.getCategoryDesc());
        // A category id of -1 shows the bundled fitness drawable instead of loading an image from
        // the category's URL.
        if(category.getCategoryId() == -1){
            holder.iv_train_category_icon.setImageResource(R.drawable.icon_train_fitness);
        }else {
            ImageLoader.getInstance().setImage(category.getCategoryImg(),holder.iv_train_category_icon);
        }
        // Stores the bound category so that onItemClick reports the row's current item, even after
        // the holder has been reused for another position.
        holder.setCategory(category);
    }

    public TrainCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Inner class, so onItemClick can reach the adapter's categoryClickListener directly.
     */
    public class TrainCategoryVH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_train_category_icon)
        public SimpleDraweeView iv_train_category_icon;
        @BindView(R.id.tv_train_category_title)
        public TextView tv_train_category_title;
        @BindView(R.id.tv_train_category_tip)
        public TextView tv_train_category_tip;

        public TrainCategory category;
        public TrainCategoryVH(LayoutInflater inflater,ViewGroup parent) {
            super(inflater.inflate(R.layout.train_item_categories,parent,false));
            ButterKnife.bind(this,itemView);
        }

        public void setCategory(TrainCategory category) {
            this.category = category;
        }

        @OnClick(R.id.layout_category)
        public void onItemClick(View v){
            // Taps are ignored while no listener is set.
            if(categoryClickListener != null){
                categoryClickListener.onCategoryClick(category);
            }
        }
    }

    public interface OnCategoryClickListener{
        void onCategoryClick(TrainCategory category);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.categoryClickListener = listener;
    }
}
