/*
 * A row holding a nested grid of article cards. The constructor inflates the row, binds its
 * RecyclerView, and attaches a five-column grid with one EventArticleTalkAdapter that lives as
 * long as the holder. bindArticle hands the article's talk items to that adapter, so rebinding a
 * recycled row swaps only the data, not the adapter or the layout manager.
 */
package co.evterix.app.view.adapter.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.EventArticle;
import co.evterix.app.view.adapter.EventArticleTalkAdapter;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

public class EventArticleVh extends ListRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;

    public EventArticleTalkAdapter talkAdapter;
    public Context context;

    public EventArticleVh(ViewGroup parent) {
        // Inflated with the list as parent, so the row keeps its match_parent width and the grid its columns.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false));
        context = parent.getContext();
        ButterKnife.bind(this, itemView);

        // Created once per holder and reused for every article bound to this row.
        talkAdapter = new EventArticleTalkAdapter(context);

        // Five cards per grid row, so 12 items fill three rows of 5, 5 and 2.
        GridLayoutManager manager = new GridLayoutManager(context, 5);

        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(talkAdapter);

    }

    public void bindArticle(EventArticle article) {
        // The nested grid shows whatever list getTalkItems returns for this article.
        talkAdapter.setTalks(article.getTalkItems());
    }

}
