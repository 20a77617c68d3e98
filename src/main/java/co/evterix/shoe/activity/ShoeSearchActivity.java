/*
 * Runs the shoe search screen: a search box with live suggestions, hot and history keyword tags, a
 * brand grid, and two result tabs backed by ShoeSearchFragment pages. onCreate binds views and
 * creates the view model and two presenters. It then sets up the views and listeners, requests hot
 * tags, reads local history, observes the view model and asks for brands. Brands come from the
 * cache first and are replaced when setBrands is called. Typed text goes to the view model for
 * suggestions. A submitted query from the keyboard, a tag or a suggestion goes through
 * performSearch to both fragments. isTyping is shared between the listeners and decides whether
 * text changes still request suggestions.
 */
package co.evterix.shoe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.loading.BaseLoading;
import app.util.ResourceUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.SearchViewV2;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.adapter.ShoeBrandExpressAdapter;
import co.evterix.shoe.adapter.ShoePagerAdapter;
import co.evterix.shoe.adapter.ShoeSuggestAdapter;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.bean.ShoeBrand;
import co.evterix.shoe.bean.ShoeSearchHintBean;
import co.evterix.shoe.bean.ShoeSearchTag;
import co.evterix.shoe.bean.Tag;
import app.shoe.cache.ShoeBrandStore;
import shoe.listener.TagActionListener;
import app.shoe.add.BrandListContract;
import app.shoe.add.BrandListPresenter;
import app.shoe.add.ShoeListPresenter;
import app.shoe.add.ShoeListContract;
import app.shoe.search.ShoeSearchTagCache;
import app.shoe.screen.BrandListView;
import app.shoe.screen.ShoeSearchView2;
import app.shoe.screen.TagView;
import co.evterix.shoe.viewmodel.ShoeViewModel;
import co.evterix.shoe.widget.MultiStateView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * searchview 查询跑鞋Actvivity
 */
public class ShoeSearchActivity extends BaseShoeActivity implements BrandListView, ShoeSearchView2, ShoeSuggestAdapter.OnSuggestClickListener {

    @BindView(R2.id.search_view)
    public SearchViewV2 mSearchView;               // 搜索框

    @BindView(R2.id.tv_shoe_hot_searches)
    public TextView tv_shoe_hot_searches;

    @BindView(R2.id.shoesearch_keyword_tagview)
    public TagView keyWordTagView;                       //热门推荐的关键字

    @BindView(R2.id.shoesearch_keyword_tagview_history)
    public TagView historyTagView;                      //历史搜索标签

    @BindView(R2.id.shoesearch_multiStateView)
    public MultiStateView multiStateView;

    @BindView(R2.id.iv_shoe_delete)
    public ImageView iv_shoe_delete;

    @BindView(R2.id.tv_history_search)
    public TextView tv_history_search;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.tv_shoe_brand_express)
    public TextView tv_shoe_brand_express;

    @BindView(R2.id.cv_shoe_brand_express)
    public RecyclerView cv_shoe_brand_express;

    @BindView(R2.id.tab_layout)
    public PriradexTabLayout tabLayout;

    @BindView(R2.id.view_pager)
    public ViewPager viewPager;


    public ShoeBrandExpressAdapter brandExpressAdapter;

    public Handler handler = new Handler();
    public ShoeSuggestAdapter suggestAdapter;
    public String keyword;
    public ShoeListContract presenter;
    public BrandListContract searchPresenter;
    public ShoeViewModel viewModel;

    //判断是不是在输入，
    public boolean isTyping = true;

    /**
     * Local store of past queries. loadSearchHistory reads it and deleteShoe clears it.
     */
    public ShoeSearchTagCache searchHistory;

    //缓存品牌
    public ShoeBrandStore brandRepository;
    //品牌列表
    public List<ShoeBrand> brands = new ArrayList<>();



    /**
     * These two are also the only entries in fragments, in tab order, so tab 0 is popular and tab
     * 1 is new arrivals.
     */
    public ShoeSearchFragment popularFragment;
    public ShoeSearchFragment newArrivalFragment;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shoe_search);
        ButterKnife.bind(this);

        // Each of these uses its own BaseLoading on this activity.
        viewModel = (ShoeViewModel) ViewModelProviders.of(this)
                .get(ShoeViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));

        searchHistory = new ShoeSearchTagCache();
        brandRepository = new ShoeBrandStore();

        presenter = new ShoeListPresenter(this, new BaseLoading(this));
        searchPresenter = new BrandListPresenter(this, new BaseLoading(this));

        // initView must run before listeners and observers because it creates the fragments and
        // adapters they call into.
        initView();
        setListeners();
        loadHints();
        loadSearchHistory();
        observeViewModel();
        // The cached brands shown by initView are replaced if the presenter later calls setBrands.
        searchPresenter.loadBrands();

        mSearchView.getEditText().setFocusable(true);
        mSearchView.getEditText().setFocusableInTouchMode(true);
        // Focus and a forced keyboard put the user straight into the search box. The hint set next
        // overrides the one set in initView, until the searchHint observer supplies another.
        mSearchView.getEditText().requestFocus();
        //弹出输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mSearchView.setHint(getString(R.string.shoe_home_search));
    }

    public final void initView() {
        initFragments();

        // The tab and pager listeners are attached both ways so a tab tap moves the pager and a
        // swipe selects the tab. The override also recolours the titles.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabColors(position);
            }
        });

        ShoePagerAdapter adapter = new ShoePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);

        String[] tabIndicators = new String[]{
                ResourceUtils.getString(R.string.shoe_most_popular, new Object[0]),
                ResourceUtils.getString(R.string.shoe_new_arrival, new Object[0]),
        };

        // One tab is added per title in array order, matching the fragment order, and each tab's
        // notice is hidden.
        for (int i = 0; i < tabIndicators.length; i++) {
            tabLayout.addNoticeTab(tabIndicators[i]);
            tabLayout.setNoticeVisibility(i, View.GONE);
        }

        // Starts in state 0, which is the same state the clear button restores.
        loadHotTags();

        mSearchView.setHint(R.string.shoe_search_shoes_brand_tip);
        mSearchView.setCancelColor(Color.parseColor("#FFFFFF"));
        mSearchView.setDividingLineColor(ResourceUtils.getColor(R.color.BackgroundPrimary));
        mSearchView.setBackVisibility(View.GONE);
        // 适配，使输入框输入黑色
        mSearchView.setEditTextBackground(R.drawable.bg_black_search_corner);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        suggestAdapter = new ShoeSuggestAdapter();
        recyclerView.setAdapter(suggestAdapter);
        suggestAdapter.setOnSuggestClickListener(this);

        brandExpressAdapter = new ShoeBrandExpressAdapter();
        cv_shoe_brand_express.setLayoutManager(new GridLayoutManager(this, 4));
        cv_shoe_brand_express.setAdapter(brandExpressAdapter);
        //读取缓存中的品牌列表
        brands = brandRepository.loadBrands();
        brandExpressAdapter.setBrands(brands);
        // The brand section title is hidden while the cached list is empty.
        tv_shoe_brand_express.setVisibility(brands.size() > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setBrands(List<ShoeBrand> list) {
        brands.clear();
        brands.addAll(list);
        brandExpressAdapter.setBrands(brands);
        tv_shoe_brand_express.setVisibility(brands.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public final void initFragments() {
        // The two fragments get different int arguments, and their order here sets the tab order.
        popularFragment = ShoeSearchFragment.newInstance(2);
        newArrivalFragment = ShoeSearchFragment.newInstance(1);

        fragments.add(popularFragment);
        fragments.add(newArrivalFragment);
    }

    @OnClick(R2.id.tv_add_shoe)
    public void addShoe(View view) {
        AnalyticsManager.appClick("跑鞋搜索页-自定义添加", "", "", 0, "");
        startActivity(new Intent(getContext(), ShoeActivity.class));
    }

    @OnClick(R2.id.iv_shoe_delete)
    public void deleteShoe(View view) {
        // The dialog can't be dismissed by tapping outside or pressing back. Confirming clears the
        // stored tags and reloads history, and the now-empty list hides the history title and
        // delete icon.
        new MyMaterialDialog.SafeBuilder(this)
                .content("确定要删除历史搜索？")
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        searchHistory.clearTags();
                        loadSearchHistory();
                    }
                })
                .build()
                .show();
    }

    public final void setListeners() {
        mSearchView.setOnSearchListener(new SearchViewV2.OnSearchV2Listener() {
            @Override
            public void onSearch(String text) {
                isTyping = false;
                performSearch(text);
            }

            // Each accepted change stores the text in keyword, so the suggestion observer can
            // highlight against the latest input.
            @Override
            public void onTextChanged(String text) {
                //如果不是这个标志，就直接屏蔽掉，因为已经点击了
                if (isTyping) {
                    keyword = text;
                    viewModel.loadSearchTips(keyword);
                }

            }

            @Override
            public void onDelete() {
                // 如果已经输入搜索之后，点击叉，会显示出热门标签
                multiStateView.setVisibility(View.VISIBLE);
                loadHotTags();
            }

            @Override
            public void onBack() {
                multiStateView.setVisibility(View.VISIBLE);
            }
        });

        //热门搜索标签点击
        keyWordTagView.setOnTagClickListener(new TagActionListener() {
            // Hot tags carry the id set in setSearchTags. It is passed to the view model before
            // the search runs.
            @Override
            public void onTagAction(Tag tag, int actionId) {
                viewModel.cancelShoe(tag.id);
                isTyping = false;
                performSearch(tag.text);
            }
        });

        //历史搜索标签点击
        historyTagView.setOnTagClickListener(new TagActionListener() {
            @Override
            public void onTagAction(Tag tag, int actionId) {
                isTyping = false;
                performSearch(tag.text);
            }
        });

    }

    /**
     * Puts the query into the box, hides the suggestion list, shows state 1 and sends the same key
     * to both fragments.
     */
    public final void performSearch(String key) {
        mSearchView.setText(key);
        multiStateView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        loadNewArrivals();
        popularFragment.search(key);
        newArrivalFragment.search(key);
    }

    /**
     * Expects exactly two tabs, each with a custom view holding tv_tab_title. Positions other than
     * 0 or 1 leave the colours unchanged.
     */
    public final void updateTabColors(int position) {
        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);

        TextView name1 = (TextView) tab1.getCustomView().findViewById(co.evterix.app.base.R.id.tv_tab_title);
        TextView name2 = (TextView) tab2.getCustomView().findViewById(co.evterix.app.base.R.id.tv_tab_title);

        if (position == 0) {
            name1.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            name2.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        } else if (position == 1) {
            name2.setTextColor(ResourceUtils.getColor(R.color.TextPrimary));
            name1.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
        }
    }

    @Override
    public void onSuggestClick(String text) {
        // Focus goes back to the box after the search so the user can keep editing.
        isTyping = false;
        performSearch(text);
        mSearchView.focusEditText();
    }

    public final void observeViewModel() {
        viewModel.searchHint.observe(this, new Observer<ShoeSearchHintBean>() {
            @Override
            public void onChanged(@Nullable ShoeSearchHintBean bean) {
                String hint = bean.getSearchHintV2();
                if (!TextUtils.isEmpty(hint)) {
                    if (hint.startsWith("#") && hint.endsWith("#")) {
                        // Example: hint "#a#1b#" gives start 0, then indexOf("#1", 0) returns 2,
                        // so the hint becomes "#1b#".
                        int start = hint.indexOf("#");
                        // Once the hint is known to start and end with "#", the text is cut from
                        // the first "#1" found. If there is no "#1", the hint is used as it is.
                        start = hint.indexOf("#1", start);
                        if (start >= 0) {
                            hint = hint.substring(start);
                        }
                    }
                    mSearchView.setHint(hint);
                }
            }
        });

        viewModel.searchTips.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> shoeList) {
                // An empty list leaves whatever view is showing. A non-empty one shows the
                // suggestion list in place of the state view.
                if (shoeList.size() > 0) {
                    suggestAdapter.updateSuggestions(keyword, shoeList);
                    multiStateView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The bound views may already be cleared at this point, hence the null checks. Anything
        // still posted to handler is dropped before the base class finishes.
        if (keyWordTagView != null) {
            keyWordTagView.hideTagsLoading();
        }
        if (historyTagView != null) {
            historyTagView.hideTagsLoading();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setSearchTags(List<ShoeSearchTag> list) {
        // A null or empty list changes nothing, so earlier tags and the title stay as they were.
        if (list != null && list.size() > 0) {
            keyWordTagView.showTagsLoading();
            List<Tag> tagList = new ArrayList<Tag>();
            for (ShoeSearchTag i : list) {
                Tag tag = new Tag(i.getSearchKeyword());
                tag.id = i.getId();
                tagList.add(tag);
            }
            keyWordTagView.setTags(tagList);
            tv_shoe_hot_searches.setVisibility(tagList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSearchResults(int type, List<Shoe> list, int total) {

    }

    public final void loadHints() {
        presenter.loadSearchTags();
    }

    public void loadSearchHistory() {
        // Keeps only the last 10 stored entries and shows them in reverse order. Example: 12
        // entries a to l keep c to l and display l first, c last.
        List<String> tagList = searchHistory.getTags();
        if (tagList.size() > 10) {
            tagList = tagList.subList(tagList.size() - 10, tagList.size());
        }

        tv_history_search.setVisibility(tagList.size() > 0 ? View.VISIBLE : View.GONE);
        iv_shoe_delete.setVisibility(tagList.size() > 0 ? View.VISIBLE : View.GONE);

        historyTagView.showTagsLoading();
        List<Tag> newTagList = new ArrayList<Tag>();
        for (int i = tagList.size() - 1; i >= 0; i--) {
            newTagList.add(new Tag(tagList.get(i)));
        }
        historyTagView.setTags(newTagList);
    }

    public void hideLoading() {
        multiStateView.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        showState(4);
    }

    public void loadNewArrivals() {
        showState(1);
    }

    public void loadHotTags() {
        showState(0);
    }

    /**
     * Shows state 4 only when both fragments have no items. Otherwise it hides the state view so
     * the results are visible.
     */
    public void refreshSearchState() {
        isTyping = true;

        if (popularFragment.getItems().size() <= 0 && newArrivalFragment.getItems().size() <= 0) {
            showEmptyState();
        } else {
            hideLoading();
        }

    }

    /**
     * The view is made visible right away, and the state switch runs through runOnUiThread so
     * callers on other threads can use it. Requests 0, 1, 2, 3 and 4 map to view states 2, 3, 1, 0
     * and 4. Any other value only makes the view visible.
     */
    public final void showState(final int state) {
        multiStateView.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case 0:
                        multiStateView.setViewState(2);
                        break;
                    case 1:
                        multiStateView.setViewState(3);
                        break;
                    case 2:
                        multiStateView.setViewState(1);
                        break;
                    case 3:
                        multiStateView.setViewState(0);
                        break;
                    case 4:
                        multiStateView.setViewState(4);
                        break;
                }

            }
        });

    }
}
