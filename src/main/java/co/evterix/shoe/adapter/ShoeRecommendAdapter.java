/*
 * Shows recommended news in a plain RecyclerView, binding each ShoeNews with its position and a
 * highlight flag that all rows share. setNewsWithHighlight sets the list and the flag together,
 * then refreshes every row.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.shoe.R;
import co.evterix.shoe.adapter.vh.ShoeRecommendVh;
import co.evterix.shoe.bean.ShoeNews;

import java.util.ArrayList;
import java.util.List;

public class ShoeRecommendAdapter extends RecyclerView.Adapter<ShoeRecommendVh> {

    private List<ShoeNews> news = new ArrayList<>();
    /**
     * Stays false until setNewsWithHighlight runs, and applies to every row rather than to single
     * items.
     */
    private boolean highlighted;
    private Context context;

    public ShoeRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ShoeRecommendVh holder, int position) {
        holder.bindData(news.get(position), position, highlighted);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public synchronized void setNewsWithHighlight(List<ShoeNews> news, boolean highlighted) {
        // The list is kept by reference, not copied.
        this.news = news;
        this.highlighted = highlighted;
        notifyDataSetChanged();
    }

    @Override
    public ShoeRecommendVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoeRecommendVh(LayoutInflater.from(context).inflate(R.layout.item_shoe_home_recommend, parent, false));
    }
}
