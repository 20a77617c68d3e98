/*
 * Lists the articles the user has collected, in a swipe-to-refresh list that loads page by page.
 * The first load and a pull-to-refresh ask FavorPresenter for page 1, and scrolling to the end
 * asks for page + 1. showFavors either replaces the rows (page 1) or appends to them, converting
 * each TalkV2 into the TalkItem the adapter shows. Deleting favourites reloads from page 1.
 */
package co.evterix.talk.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.other.R;
import co.evterix.talk.bean.TalkItem;
import co.evterix.talk.bean.TalkV2;
import co.evterix.talk.ui.adapter.TalkAdapterV2;

import com.google.gson.Gson;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;

import app.loading.SwipeRecyclerLoading;
import app.talk.presenter.FavorPresenter;
import app.talk.view.FavorDisplay;

import java.util.ArrayList;
import java.util.List;

/** The articles the user collected, a page at a time; each opens its article. */
@RouterActivity("article_favor_list")
public class TalkCollectListActivity extends AppCompactBaseActivity implements FavorDisplay {
    public static final int PAGE_SIZE = 20;

    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public TalkAdapterV2 adapter;
    public FavorPresenter presenter;
    /**
     * The last page shown, set in showFavors, so the next load-more asks for page + 1.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_sign);
        setTitle(R.string.talk_collect);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        adapter = new TalkAdapterV2(this, false, "");
        mSwipeRefreshLayout.getRootListView().setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.getRootListView().setAdapter(adapter);
        presenter = new FavorPresenter(this, new SwipeRecyclerLoading(mSwipeRefreshLayout));
        mSwipeRefreshLayout.setOnRefreshListener(() -> presenter.loadFavors(1, PAGE_SIZE));
        mSwipeRefreshLayout.setOnLoadListener(() -> presenter.loadFavors(page + 1, PAGE_SIZE));
        presenter.loadFavors(1, PAGE_SIZE);
    }

    @Override
    public void showFavors(List<TalkV2> talks, int page) {
        this.page = page;
        // Page 1 starts from an empty list, dropping old rows after a refresh; later pages copy
        // the shown items and append to them, e.g. page 3 keeps pages 1 and 2.
        List<TalkItem> items = new ArrayList<>(page > 1 ? adapter.getItems() : new ArrayList<>());
        Gson gson = new Gson();
        for (TalkV2 talk : talks) {
            // TalkV2 becomes TalkItem through a JSON round trip, so only fields whose JSON names
            // match carry over.
            items.add(gson.fromJson(gson.toJson(talk), TalkItem.class));
        }
        adapter.setItems(items);
    }

    @Override
    public void onFavorAdded(int articleId, int favoriteId) {
    }

    @Override
    public void onFavorsDeleted(List<Long> favorIds) {
        // Any deletion reloads from the first page instead of removing rows in place.
        presenter.loadFavors(1, PAGE_SIZE);
    }
}
