/*
 * Shows one tab of search results as a paged, pull-to-refresh list fed by SearchViewModel's search
 * data. A refresh sets page to 0, and a pull-up raises it; either way loadData then asks the view
 * model for that page using the current keyword and searchType. The LiveData observer either
 * replaces or appends the adapter's items, decides whether more pages may load, and rolls page
 * back on error. setSearchParams lets the host change type and keyword and re-run the refresh,
 * while reset and hiding the fragment clear everything. The observer also sends one search
 * analytics event for each AnalyticsProperty.SEARCH supplied, on the all and crew types only.
 */
package co.evterix.other.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.ui.BaseFragment;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.other.R;
import co.evterix.other.search.bean.SearchAllBean;
import co.evterix.other.search.bean.SearchBean;
import co.evterix.other.search.vh.SeaechTitleVH;
import co.evterix.other.search.vh.SearchImageText1VH;
import co.evterix.other.search.vh.SearchImageText2VH;
import co.evterix.other.search.vh.SearchImageText3VH;
import co.evterix.other.search.vh.SearchMoreVH;
import co.evterix.other.search.vh.SearchUserVH;
import co.evterix.other.search.viewmodel.SearchViewModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListFragment extends BaseFragment {
    /**
     * Page size the list expects from the server; a page with fewer items than this is taken as
     * the last one and turns pull-up loading off.
     */
    public static final int PAGE_CNT = 20;
    public View emptyView;
    public TextView emptyTextView;
    /**
     * Defaults to the all-results type, which never allows loading further pages; onViewCreated
     * overwrites it from the arguments when they exist.
     */
    public String searchType = SearchAllBean.TYPE_ALL;
    /**
     * 搜索关键字
     */
    public String keyword;

    /**
     * Obtained with ViewModelProviders.of(this), so it is scoped to this fragment and each result
     * tab keeps its own search LiveData.
     */
    public SearchViewModel viewModel;

    /**
     * 当前页码，从0开始，只用来处理下拉刷新和上拉加载
     */
    public int page;
    @BindView(R.id.swipeRefreshRecyclerView)
    public SwipeRefreshRecyclerView swipeRefreshRecyclerView;

    public SearchResultListAdapter adapter;
    /**
     * Used by the first search result after it is set: the observer tracks it once and then sets
     * it to null, so later pages or refreshes send nothing until setAnalyticsProperty is called
     * again.
     */
    public AnalyticsProperty.SEARCH analyticsSearch;
    /**
     * Built in onViewCreated and null before that, so until the view exists setSearchParams only
     * stores its values.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * The type is kept in the arguments bundle so it survives fragment recreation and is read back
     * in onViewCreated.
     */
    public static SearchResultListFragment newInstance(String searchType) {
        Bundle args = new Bundle();
        args.putString("searchType", searchType);
        SearchResultListFragment fragment = new SearchResultListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setAnalyticsProperty(AnalyticsProperty.SEARCH search) {
        this.analyticsSearch = search;
    }

    /**
     * Clears the keyword, page and shown items; the null checks let it run before onCreateView or
     * onViewCreated have built the empty text and the adapter.
     */
    public void reset() {
        page = 0;
        keyword = "";
        if (emptyTextView != null) {
            emptyTextView.setText("");
        }
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the host activity to be a SearchActivity and emptyTextView to exist, so it may only
     * run after onCreateView; user searches get a fixed message, and other searches quote the
     * keyword.
     */
    public final void showEmptyMessage() {
        if (((SearchActivity)getActivity()).isUserSearch()) {
            emptyTextView.setText("用户不存在");
        } else
            emptyTextView.setText("没有找到“" + keyword + "”的相关结果");
    }

    /**
     * Also writes the type into the arguments so that a later onViewCreated picks it up; when the
     * view already exists, calling the refresh listener resets page to 0 and reloads with the new
     * values.
     */
    public void setSearchParams(String type, String keyword) {
        this.searchType = type;
        this.keyword = keyword;
        if (getArguments() != null) {
            getArguments().putString("searchType", type);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_search_result_list, container, false);
        ButterKnife.bind(this, view);
        // The empty view has to be inflated before it is added below and before onViewCreated
        // hands it to the list as its empty view.
        initEmptyView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshRecyclerView.addView(this.emptyView, layoutParams);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the list, so the results of the previous keyword are not shown when the
        // fragment becomes visible again.
        if (hidden) {
            reset();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // This reads the type given to newInstance, or the one set later through
            // setSearchParams.
            searchType = getArguments().getString("searchType");
        }

        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        // Each emission answers the latest loadData call; page tells whether it is a first page,
        // which replaces the list, or a further page, which is appended.
        viewModel.getSearchData().observe(getViewLifecycleOwner(), result -> {
            List<SearchBean> items = null;
            if (result != null && result.isSuccess()) {
                if (page == 0) {
                    adapter.clearItems();
                }
                items = result.data;
                if (items == null || items.size() <= 0) {
                    showEmptyMessage();
                }
                adapter.appendItems(items);
                adapter.notifyDataSetChanged();
                // Pull-up stays on only for a specific tab whose page came back full: 20 items on
                // a crew tab turn it on, while 12 items, or any count on the all tab, turn it off.
                boolean enable = true;
                if (SearchAllBean.TYPE_ALL.equals(searchType)) {
                    enable = false;
                }
                if (items == null || items.size() < PAGE_CNT) {
                    enable = false;
                }
                swipeRefreshRecyclerView.setLoadEnabled(enable);
                swipeRefreshRecyclerView.setLoading(false);
            } else if (result != null && result.isError()) {
                // On error, the page raised by the load listener is taken back, so the next
                // pull-up asks for the same page again; page 0 stays at 0.
                if (page > 0) {
                    page--;
                }
                swipeRefreshRecyclerView.setLoading(false);
                showEmptyMessage();
            }
            // This runs for every emission, including a null result or one that is neither success
            // nor error, so the refresh spinner stops each time.
            swipeRefreshRecyclerView.setRefreshing(false);

            // Analytics are sent only for the all tab and the combined crew type, and only when a
            // property object was supplied.
            if (SearchAllBean.TYPE_ALL.equals(searchType) || "crew,crew_node".equals(searchType)) {
                if (analyticsSearch != null) {
                    analyticsSearch.setSearch_content(keyword);
                    if (result != null && result.isSuccess()) {
                        ((SearchActivity) getActivity()).onSearchSuccess(keyword);
                        // is_result is true only when at least one item came back; result_type
                        // lists the names of the title rows in the results.
                        analyticsSearch.setIs_result(items != null && items.size() > 0);
                        analyticsSearch.setIs_success(true);
                        List<String> titleNames = getTitleNames(items);
                        analyticsSearch.setResult_type(titleNames);
                    } else {
                        analyticsSearch.setIs_success(false);
                    }
                    new AnalyticsManager.Builder<>(analyticsSearch).buildTrackV2("search");
                    // Clearing the object makes the event fire once per search rather than once
                    // per page.
                    analyticsSearch = null;
                }
            }
        });

        adapter = new SearchResultListAdapter(getContext());
        // Only the more rows get this listener (see onCreateViewContentHolder); the row's tag,
        // cast to String, is passed to the parent SearchResultFragment's onMoreClick.
        adapter.setOnItemClickListener(v -> {
            if (getParentFragment() != null && getParentFragment() instanceof SearchResultFragment) {
                ((SearchResultFragment) getParentFragment()).onMoreClick((String) v.getTag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        swipeRefreshRecyclerView.getRootListView().setRecyclerAdapter(adapter);

        // Goes back to the first page, starts the load and shows the spinner; the swipe gesture,
        // setSearchParams and the first load below all use it.
        refreshListener = () -> {
            page = 0;
            loadData();
            swipeRefreshRecyclerView.setRefreshing(true);
        };
        swipeRefreshRecyclerView.getRootListView().setListEmptyView(emptyView);
        swipeRefreshRecyclerView.setOnRefreshListener(refreshListener);
        // page is raised before loading and is rolled back in the observer if the load fails.
        swipeRefreshRecyclerView.setOnLoadListener(() -> {
            page++;
            loadData();
        });

        // Pull-up stays off until the observer sees a full page on a specific tab.
        swipeRefreshRecyclerView.setRefreshEnabled(true);
        swipeRefreshRecyclerView.setLoadEnabled(false);
        // Starts the first search as soon as the view is ready, with whatever keyword and type are
        // set at that moment.
        refreshListener.onRefresh();
        swipeRefreshRecyclerView.setRefreshing(true);
    }

    /**
     * Collects the names of the section title rows in result order; a null list gives an empty
     * list, the same as an empty result.
     */
    public final List<String> getTitleNames(List<SearchBean> items) {
        List<String> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (SearchBean item : items) {
            if ("title".equals(item.getType())) {
                result.add(item.getName());
            }
        }
        return result;
    }

    public final void initEmptyView() {
        // Inflated with no parent, so it has no layout params until onCreateView adds it to the
        // list with match-parent params.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_empty, null);
        emptyTextView = emptyView.findViewById(R.id.tv_tips);
    }

    /**
     * Reads the current page, keyword and searchType fields, so callers must set page first; the
     * results come back through the observer installed in onViewCreated.
     */
    public final void loadData() {
        viewModel.loadSearchResults(keyword, page, searchType);
    }

    /**
     * An inner class so that it can reach the host activity for the user-search check; items holds
     * the flat sequence of title, content and more rows.
     */
    public class SearchResultListAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {
        public List<SearchBean> items = new ArrayList<>();
        public View.OnClickListener itemClickListener;

        public SearchResultListAdapter(Context context) {
            super(context);
        }

        public void setOnItemClickListener(View.OnClickListener listener) {
            this.itemClickListener = listener;
        }

        public void clearItems() {
            if (items != null) {
                items.clear();
            }
        }

        // 1000 标题, 1001 图文1, 1002 图文2, 1003 图文3, 1004 更多, 1005 用户, 0 未知类型
        @Override
        public int getItemType(int position) {
            // The type and subType are mapped to view type codes, e.g. ecommerce with ec_activity
            // gives 1003, media_topic gives 1002 and an unknown type gives 0; because these are
            // string switches, every item needs a non-null type, and ecommerce items a non-null
            // subType.
            SearchBean item = items.get(position);
            switch (item.getType()) {
                case "ecommerce":
                    switch (item.getSubType()) {
                        case "ec_sale_rule":
                            return 1001;
                        case "ec_activity":
                            return 1003;
                    }
                    return 0;
                case "title":
                    return 1000;
                case "more":
                    return 1004;
                case "user":
                    // Outside a user search this case has no return, so user rows fall through to
                    // the 1001 image-text layout.
                    if (((SearchActivity) getActivity()).isUserSearch()) {
                        return 1005;
                    }
                case "bet":
                case "crew":
                case "crew_node":
                case "domain":
                case "shoe":
                case "shoe_brand":
                case "media_article":
                case "trip_race":
                    return 1001;
                case "media_topic":
                    return 1002;
                case "marathon":
                case "activity":
                case "challenge":
                    return 1003;
                default:
                    return 0;
            }
        }

        @Override
        public int getListCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewContentHolder(BaseViewHolder holder, int position) {
            // Code 0 gets a SearchImageText1VH from onCreateViewContentHolder, but no case here
            // binds it.
            switch (getItemType(position)) {
                case 1001:
                    ((SearchImageText1VH) holder).bind(items.get(position));
                    break;
                case 1002:
                    ((SearchImageText2VH) holder).bindMediaTopic(items.get(position));
                    break;
                case 1003:
                    ((SearchImageText3VH) holder).bindItem(items.get(position));
                    break;
                case 1000:
                    ((SeaechTitleVH) holder).showTitle(items.get(position));
                    break;
                case 1004:
                    ((SearchMoreVH) holder).bindMore(items.get(position));
                    break;
                case 1005:
                    ((SearchUserVH) holder).bindUser(items.get(position));
                    break;
            }
        }

        @Override
        public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
            if (viewType == 1002) {
                View searchImageText2Root = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_searh_imagetext2, parent, false);
                return new SearchImageText2VH(searchImageText2Root);
            } else if (viewType == 1003) {
                View searchImageText3Root = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_search_imagetext3, parent, false);
                return new SearchImageText3VH(searchImageText3Root);
            } else if (viewType == 1000) {
                View searchTitleRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_search_title, parent, false);
                return new SeaechTitleVH(searchTitleRoot);
            } else if (viewType == 1004) {
                View searchMoreRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_search_more, parent, false);
                SearchMoreVH searchMoreVH = new SearchMoreVH(searchMoreRoot);
                // The more rows are the only holders that receive the fragment's click listener.
                searchMoreVH.setClickListener(itemClickListener);
                return searchMoreVH;
            } else if (viewType == 1005) {
                View userViewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
                return new SearchUserVH(userViewRoot);
            }
            // Any other code, including 1001 and 0, falls back to the first image-text layout.
            View searchImageText1Root = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_search_imagetext, parent, false);
            return new SearchImageText1VH(searchImageText1Root);
        }

        /**
         * A null page counts as empty, so the observer can pass result.data straight in; items are
         * always appended, so clearItems must come first for a new search.
         */
        public void appendItems(List<SearchBean> items) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
