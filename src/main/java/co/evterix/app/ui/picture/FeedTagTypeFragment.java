/*
 * Shows one category of tag search results in a pull-to-refresh list hosted by
 * SearchFeedTagActivity, with the category taken from the search_types argument. onViewCreated
 * wires up the adapter, the LiveData observer and the refresh and load listeners. It then calls
 * initData, which fills the list from the activity's cached result or, for result type 3, from
 * FeedTagCache. Pulling down rebuilds page 1 from the activity's cached result. Pulling up
 * requests the next page through TagSearchModel, and the observer appends whatever the search
 * LiveData delivers. The tags list, the page counter and the adapter are shared by all of these
 * paths.
 */
package co.evterix.app.ui.picture;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.bean.FeedSearchTags;
import co.evterix.app.bean.FeedTagBean;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.ui.picture.adapter.FeedTagAdapter;
import co.evterix.app.ui.picture.adapter.vh.FeedTagVh;
import co.evterix.app.viewmodel.TagSearchModel;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.livedata.Result2;
import app.ui.picture.feed.FeedTagCache;

import java.util.ArrayList;
import java.util.List;

public class FeedTagTypeFragment extends BaseFragment implements FeedTagVh.SearchListener {
    @BindView(R.id.swipe_layout)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public View rootView2;
    public Unbinder unbinder;

    public String searchTypes;
    public Activity activity;

    /**
     * A response with fewer than 20 tags counts as the last page and turns load-more off; for
     * example, 12 tags disable it and 20 keep it enabled.
     */
    public int pageSize = 20;
    /**
     * Set back to 1 on each reload and raised by one before each load-more request; initData sets
     * it to 0 for result type 3.
     */
    public int page = 1;

    public FeedTagCache tagSource;

    /**
     * Holds the tags shown so far across pages: a reload clears it, and the observer appends to
     * it.
     */
    public List<FeedTagBean> tags = new ArrayList<>();
    public FeedTagAdapter adapter;
    public TagSearchModel searchModel;

    /**
     * The type string is read back from the arguments in onViewCreated and decides which category
     * pickTagsByType extracts.
     */
    public static FeedTagTypeFragment newInstance(String type) {
        FeedTagTypeFragment fragment = new FeedTagTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_types", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for getSearchActivity, which casts it, so the host must be a SearchFeedTagActivity
        // or that cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated. It is
        // first detached from its old parent, because a view that still has a parent cannot be
        // added to another one. Binding is redone every time because onDestroyView clears it.
        if (rootView2 == null)
            rootView2 = inflater.inflate(R.layout.fragment_feed_tag_type, container, false);
        ViewGroup parent = (ViewGroup) rootView2.getParent();
        if (parent != null)
            parent.removeView(rootView2);
        unbinder = ButterKnife.bind(this, rootView2);
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to the fragment, so it and its LiveData outlive view recreation.
        // searchTypes must be read before the calls below, which branch on it, and the adapter
        // must exist before the observer can deliver into it.
        searchModel = ViewModelProviders.of(this).get(TagSearchModel.class);
        tagSource = new FeedTagCache();

        if (getArguments() != null) {
            searchTypes = getArguments().getString("search_types");
        }

        setupAdapter();
        observeTags();
        setupListeners();

        initData();
    }

    public final SearchFeedTagActivity getSearchActivity() {
        return (SearchFeedTagActivity) activity;
    }

    public final void setupAdapter() {
        // The adapter is created only once; because rootView2 is reused, the same recycler keeps
        // it when the view is rebuilt. Load-more starts disabled until a full page arrives.
        if (adapter == null) {
            adapter = new FeedTagAdapter(getActivity(), this);
            ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.removeEmptyView();
            recyclerView.setRecyclerAdapter(adapter);

            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoadAutoEnabled(true);
            mSwipeRefreshLayout.setLoadEnabled(false);
        }
    }

    /**
     * 监听标签搜索结果
     */
    public final void observeTags() {
        // The observer is tied to the fragment's lifecycle rather than the view's, so it stays
        // attached across view recreation. This check stops a second observer from being added,
        // which would append every result twice.
        if (searchModel.getSearchLiveData().hasObservers()) return;
        searchModel
                .getSearchLiveData()
                .observe(this, new Observer<Result2<FeedSearchTags>>() {
                    @Override
                    public void onChanged(@Nullable Result2<FeedSearchTags> result) {
                        if (result == null) return;
                        if (result.data != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mSwipeRefreshLayout.setLoading(false);

                            List<FeedTagBean> list = pickTagsByType(result.data);
                            // A null category list in the response is treated as empty, which also
                            // turns load-more off below.
                            if (list == null) {
                                list = new ArrayList<>();
                            }

                            if (list.size() < pageSize) {
                                mSwipeRefreshLayout.setLoadEnabled(false);
                            } else {
                                mSwipeRefreshLayout.setLoadEnabled(true);
                            }
                            // Appends instead of replacing, because these responses are further
                            // pages that follow the ones already shown.
                            tags.addAll(list);
                            adapter.showSuggestions(tags, searchTypes, getSearchActivity().getKeyword());

                        }
                    }
                });
    }


    /**
     * Rebuilds page 1 from the activity's cached search result without a new request, replacing
     * any pages appended earlier.
     */
    public final void loadTags() {
        List<FeedTagBean> tags = pickTagsByType(getSearchActivity().getSearchResult());
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (tags.size() < pageSize) {
            mSwipeRefreshLayout.setLoadEnabled(false);
        } else {
            mSwipeRefreshLayout.setLoadEnabled(true);
        }
        page = 1;
        this.tags.clear();
        this.tags.addAll(tags);
        adapter.showSuggestions(tags, searchTypes, getSearchActivity().getKeyword());
    }

    /**
     * Maps the type string to the matching list in the response. An unmatched type such as "all"
     * returns an empty list, and a getter may return null, which the callers replace with an empty
     * list.
     */
    public final List<FeedTagBean> pickTagsByType(FeedSearchTags data) {
        List<FeedTagBean> list = new ArrayList<>();
        switch (searchTypes) {
            case "trip_race":
                list = data.getRace();
                break;
            case "shoe":
                list = data.getShoes();
                break;
            case "shoe_brand":
                list = data.getBrand();
                break;
            case "user":
                list = data.getUser();
                break;
            case "domain":
                list = data.getDomain();
                break;
            case "media_topic":
                list = data.getMedia_topic();
                break;
        }
        return list;
    }


    public final void setupListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicators are stopped at once because the reload reads the cached result
                // directly. Nothing is reloaded while the activity has no search result yet; the
                // "all" tab shows the whole result and the other tabs reload their own category.
                page = 1;
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                if (getSearchActivity() != null && getSearchActivity().getSearchResult() == null) return;
                if (searchTypes.equals("all")) {
                    adapter.showSearchResults(getSearchActivity().getSearchResult(), getSearchActivity().getKeyword());
                }else
                    loadTags();
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The counter is raised before the request, so the first pull-up after a reload to
                // page 1 asks for page 2 with 20 items.
                page++;
                searchModel.searchTags(getSearchActivity().getKeyword(), page, pageSize, searchTypes);
            }
        });
    }

    @Override
    public void onSearch(int type) {
        // Passes the chosen type on to the host activity's showResult with false as the second
        // argument.
        getSearchActivity().showResult(type, false);
    }

    public void initData() {
        if (TextUtils.isEmpty(searchTypes)) return;
        mSwipeRefreshLayout.setLoadEnabled(false);
        // Result type 3 lists local suggestions instead of search results. Only the media_topic
        // and domain tabs with an empty keyword get tags from FeedTagCache, and every other
        // combination shows an empty list. Load-more stays off in this branch.
        if (getSearchActivity().getResultType() == 3) {
            page = 0;
            List<FeedTagBean> tags = new ArrayList<>();
            if (searchTypes.equals("media_topic")
                    && TextUtils.isEmpty(getSearchActivity().getKeyword())) {
                tags.addAll(tagSource.getMediaTopicTags());
            }else if (searchTypes.equals("domain")
                    && TextUtils.isEmpty(getSearchActivity().getKeyword())) {
                tags.addAll(tagSource.getDomainTags());
            }
            this.tags.clear();
            this.tags.addAll(tags);
            adapter.showSuggestions(this.tags, "", "");
        } else {
            // Otherwise the list is filled the same way a pull-down refresh fills it.
            if (getSearchActivity().getSearchResult() == null) return;
            if (searchTypes.equals("all")) {
                adapter.showSearchResults(getSearchActivity().getSearchResult(), getSearchActivity().getKeyword());
            } else {
                loadTags();
            }
        }

    }

    @Override
    public void onDefaultSearch(int type) {

    }
}
