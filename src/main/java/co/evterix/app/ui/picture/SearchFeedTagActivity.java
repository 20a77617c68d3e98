/*
 * Hosts a tag search screen: a search bar on top, and two fragments sharing fl_tag_container. An
 * overview fragment is shown at start, and a search-result fragment is shown once a query runs. A
 * search, from either the keyboard's search action or the search view's callback, stores the
 * keyword, hides the keyboard and asks TagSearchModel for tags. The LiveData observer then stores
 * the returned FeedSearchTags, switches to the result fragment and sets resultType. showResult and
 * showEmpty let callers switch tabs and state, the getters expose keyword, resultType and the
 * cached result, and the search view's back action returns to the overview.
 */
package co.evterix.app.ui.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.FeedSearchTags;
import co.evterix.app.viewmodel.TagSearchModel;
import co.evterix.app.widget.SearchViewV2;

import app.livedata.Result2;
import app.util.KeyboardUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

/**
 * 内容流 搜索话题 标签 功能
 */
public class SearchFeedTagActivity extends AppCompactBaseActivity {

    @BindView(R.id.search_view)
    SearchViewV2 mSearchView;


    @BindView(R.id.fl_tag_container)
    FrameLayout fl_tag_container;

    private String keyword;
    /**
     * Set to 1 when data arrives, to 2 by showResult and to 3 on an error or by showEmpty; it
     * stays 0 until the first of these.
     */
    private int resultType;

    private EditText searchEditText;
    private SearchViewListener searchListener;

    /**
     * Latest tags from the model; null after an error, after showEmpty, or after showResult is
     * called with selectFristTab true.
     */
    private FeedSearchTags searchResult;
    private FeedTagOverviewFragment overviewFragment;
    private FeedTagSearchFragment searchFragment;
    private TagSearchModel tagSearchModel;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getResultType() {
        return resultType;
    }

    //错误空数据 请求成功获取有有效的数据集合
    public void showEmpty(int resultType) {
        // The argument only picks the tab; the stored resultType becomes 3 whatever is passed, and
        // the cached result is dropped.
        searchFragment.setCurrentTab(resultType);
        showSearchFragment();
        this.resultType = 3;
        this.searchResult = null;
    }

    //请求成功
    public void showResult(int resultType, boolean selectFristTab) {
        // resultType becomes 2 regardless of the argument; the cached result is kept unless
        // selectFristTab is true.
        searchFragment.selectTab(resultType);
        showSearchFragment();
        this.resultType = 2;
        if (selectFristTab) {
            this.searchResult = null;
        }
    }

    public FeedSearchTags getSearchResult() {
        return searchResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_feed_tag);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            ((LinearLayout.LayoutParams) mSearchView.getLayoutParams()).topMargin += ScreenUtils.getSystemStatusBarHeight();
        }

        tagSearchModel = ViewModelProviders.of(this).get(TagSearchModel.class);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragments under these tags, so
        // they are reused rather than added again.
        overviewFragment = (FeedTagOverviewFragment) fragmentManager.findFragmentByTag("feed_tag_overview");
        searchFragment = (FeedTagSearchFragment) fragmentManager.findFragmentByTag("feed_tag_search");
        // Counts as restored only when both tags are found.
        boolean restored = overviewFragment != null && searchFragment != null;
        if (!restored) {
            overviewFragment = new FeedTagOverviewFragment();
            searchFragment = new FeedTagSearchFragment();
        }
        // Runs for both new and restored fragments, because the activity's views and observer are
        // new each time.
        initView();
        observeSearchResult();
        if (!restored) {
            // Both fragments share one container; the search fragment starts hidden until
            // showSearchFragment reveals it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_tag_container, overviewFragment, "feed_tag_overview").show(overviewFragment);
            transaction.add(R.id.fl_tag_container, searchFragment, "feed_tag_search").hide(searchFragment);
            transaction.commit();
        }
        setFinishOnTouchOutside(false);
    }

    private void initView() {
        searchListener = new SearchViewListener();
        searchEditText = mSearchView.getEditText();
        searchEditText.setTextSize(14);
        // Caps a query at 20 characters.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Makes the keyboard's action key a search key, which SearchEditorListener catches.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        SearchEditorListener editorListener = new SearchEditorListener();
        searchEditText.setOnEditorActionListener(editorListener);

        mSearchView.setHint(ResourceUtils.getString(R.string.is_sure_input_nothing));
        mSearchView.setCancelColor(ResourceUtils.getColor(R.color.white));
        mSearchView.setDividingLineColor(ResourceUtils.getColor(R.color.BackgroundPrimary));
        mSearchView.setBackVisibility(View.GONE);
        mSearchView.setEditTextBackground(R.drawable.bg_black_search_corner);
        searchEditText.setTextColor(ResourceUtils.getColor(R.color.white));
        mSearchView.setHintTextColor(ResourceUtils.getColor(R.color.white_tran_06));
        mSearchView.setOnSearchListener(searchListener);
        mSearchView.setBackIcon(getResources().getDrawable(R.drawable.topbar_icon_back));
    }

    private void observeSearchResult() {
        tagSearchModel.getSearchLiveData().observe(this, new Observer<Result2<FeedSearchTags>>() {
            @Override
            public void onChanged(@Nullable Result2<FeedSearchTags> response) {
                if (response == null) return;
                // The two checks are independent, so a response with both data and an error ends
                // in the error state: searchResult null and resultType 3.
                if (response.data != null) {
                    searchResult = response.data;
                    showSearchFragment();
                    resultType = 1;
                    // The tab is reset only after searchResult and resultType are set, so the new
                    // values are in place when initCurrentTab runs.
                    searchFragment.initCurrentTab();
                }
                if (response.isError()) {
                    searchResult = null;
                    showSearchFragment();
                    resultType = 3;
                    searchFragment.initCurrentTab();
                }
            }
        });
    }

    private void showOverviewFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().show(overviewFragment).hide(searchFragment).commit();
        // The back control shows only while results are visible, and onBack uses it to return
        // here.
        mSearchView.setBackVisibility(View.GONE);
    }

    private void showSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().show(searchFragment).hide(overviewFragment).commit();
        mSearchView.setBackVisibility(View.VISIBLE);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, SearchFeedTagActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    private class SearchEditorListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes the search action; any other action falls through to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchListener.onSearch((v.getText().toString()));
                return true;
            }
            return false;
        }
    }

    private class SearchViewListener implements SearchViewV2.OnSearchV2Listener {

        @Override
        public void onDelete() {

        }

        @Override
        public void onTextChanged(String currentText) {
        }

        @Override
        public void onBack() {
            showOverviewFragment();
        }

        @Override
        public void onSearch(String word) {
            // Stored before the request so getKeyword matches the query whose results arrive next.
            keyword = word;
            KeyboardUtils.hideKeyboard(searchEditText);
            // Nothing is returned here; the reply arrives through the LiveData observed in
            // observeSearchResult.
            tagSearchModel.searchTags(word, 0, 20, "media_topic,trip_race,domain,shoe_brand,shoe,user");
        }
    }
}
