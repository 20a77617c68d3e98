/*
 * Shows at most three recommended news items, each bound to a ShoeRecommendChangeVh with its
 * position.
 */
package co.evterix.shoe.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.shoe.adapter.vh.ShoeRecommendChangeVh;
import co.evterix.shoe.bean.ShoeNews;

import java.util.ArrayList;
import java.util.List;

public class ShoeRecommendChangeAdapter extends RecyclerView.Adapter<ShoeRecommendChangeVh> {

    private List<ShoeNews> news = new ArrayList<>();

    @Override
    public void onBindViewHolder(ShoeRecommendChangeVh holder, int position) {
        holder.bind(news.get(position), position);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public void setNews(List<ShoeNews> news) {
        // Longer lists are cut to their first three items through subList, a view backed by the
        // given list, so 5 items show items 0 to 2 and 2 items show both.
        this.news = news.size() > 3 ? news.subList(0, 3) : news;
        notifyDataSetChanged();
    }

    @Override
    public ShoeRecommendChangeVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoeRecommendChangeVh(parent);
    }
}
