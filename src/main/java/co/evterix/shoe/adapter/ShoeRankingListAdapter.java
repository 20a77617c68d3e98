/*
 * Lists ranking news with a pull-up footer, binding each ShoeNews to a ShoeRankingVh along with
 * its position and the current keyword. setNewsWithKeyword replaces the list and the keyword
 * together, then refreshes, so every row is rebound with the same keyword.
 */
package co.evterix.shoe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.evterix.shoe.R;
import co.evterix.shoe.adapter.vh.ShoeRankingVh;
import co.evterix.shoe.bean.ShoeNews;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoeRankingListAdapter extends ListRecyclerViewAdapter<ShoeRankingVh, FooterView> {

    private Context context;
    private List<ShoeNews> news = new ArrayList<>();
    /**
     * Stays null until setNewsWithKeyword runs, and rows bound before then receive null.
     */
    private String keyword;

    public ShoeRankingListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewContentHolder(ShoeRankingVh holder, int position) {
        ShoeNews shoeNews = news.get(position);
        holder.bind(shoeNews, position, keyword);
    }

    public List<ShoeNews> getNews() {
        return news;
    }

    @Override
    public int getListCount() {
        return news.size();
    }

    public synchronized void setNewsWithKeyword(List<ShoeNews> news, String keyword) {
        // Stores the list itself, so getNews returns that same object.
        this.news = news;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public ShoeRankingVh onCreateViewContentHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context and attached by the RecyclerView, not
        // by the inflater.
        return new ShoeRankingVh(LayoutInflater.from(context).inflate(R.layout.view_shoe_ranking, parent, false));
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }
}
