/*
 * Shows one section of a brand a page at a time. The routed type picks the title, the adapter and
 * which BrandViewModelV5 loader runs. loadPage records the page asked for and starts that loader.
 * The LiveData of every section feeds showItems, which rebuilds or extends the items list and then
 * stops both spinners. Pull-down asks for page 0 again; pull-up asks for the next page.
 */
package co.evterix.app.brand.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.brand.adapter.BaseBrandListAdapter;
import co.evterix.app.brand.adapter.BrandArticleAdapter;
import co.evterix.app.brand.adapter.BrandChallengeListAdapter;
import co.evterix.app.brand.adapter.BrandEvnetAdapter;
import co.evterix.app.brand.adapter.TopicAdapter;
import co.evterix.app.brand.vm.BrandViewModelV5;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.loading.BaseLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "BrandWorksList" route (a brand page section's "more"): all of one section of
 * the brand "brandId", a page at a time; "type" picks the section as the brand page names it
 * (topic 1, article 2, challenge 3, event 4).
 */
@RouterActivity("BrandWorksList")
public class BrandWorksListActivity extends AppCompactBaseActivity {

    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_CHALLENGE = 3;
    public static final int TYPE_EVENT = 4;

    @RouterField("brandId")
    public int brandId;
    @RouterField("type")
    public int type;

    public BrandViewModelV5 viewModel;
    public BaseBrandListAdapter adapter;
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public List<Object> items = new ArrayList<>();
    /** page numbers start at 0, as the brand page's first page does */
    public int pageNum = 0;
    public int pageSize = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_works_list);
        TorvaDor.inject(this);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        viewModel = ViewModelProviders.of(this).get(BrandViewModelV5.class).bindLifecycle(this, new BaseLoading(this));

        // Any type other than 1, 2 or 3 falls to the event section, including 0, the field's
        // default.
        if (type == TYPE_TOPIC) {
            setTitle(R.string.shoe_classify_hot_topic);
            adapter = new TopicAdapter(this);
        } else if (type == TYPE_ARTICLE) {
            setTitle(R.string.shoe_classify_brand_information);
            adapter = new BrandArticleAdapter(this);
        } else if (type == TYPE_CHALLENGE) {
            setTitle(R.string.shoe_classify_hot_challenges);
            adapter = new BrandChallengeListAdapter(this);
        } else {
            setTitle(R.string.shoe_classify_popular_activities);
            adapter = new BrandEvnetAdapter(this);
        }
        adapter.setItems(items);
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRecyclerAdapter(adapter);

        // Refreshing restarts at page 0, and showItems then clears the old rows.
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadPage(0));
        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the page after the last one requested. For example, after pages 0 and
                // 1, the next pull-up loads page 2.
                loadPage(pageNum + 1);
            }
        });
        // Lets the list start the next-page load itself as it nears its end.
        mSwipeRefreshLayout.setLoadAutoEnabled(true);

        // All four sections are observed even though a screen loads just one of them. Whichever of
        // them posts goes through the same showItems.
        viewModel.topics.observe(this, this::showItems);
        viewModel.articles.observe(this, this::showItems);
        viewModel.challenges.observe(this, this::showItems);
        viewModel.events.observe(this, this::showItems);

        loadPage(0);
    }

    public final void loadPage(int pageNum) {
        // Recorded before the request is made, so that when the reply arrives showItems can tell
        // whether it answers page 0.
        this.pageNum = pageNum;
        if (type == TYPE_TOPIC) {
            viewModel.loadTopics(brandId, pageNum, pageSize);
        } else if (type == TYPE_ARTICLE) {
            viewModel.loadArticles(brandId, pageNum, pageSize);
        } else if (type == TYPE_CHALLENGE) {
            viewModel.loadChallenges(brandId, pageNum, pageSize);
        } else {
            viewModel.loadEvents(brandId, pageNum, pageSize);
        }
    }

    public final void showItems(List<?> list) {
        // the first page replaces the list, later pages are added below it
        if (pageNum == 0) {
            items.clear();
        }
        // A null page adds nothing, but it still notifies the adapter and stops both spinners.
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setLoading(false);
    }
}
