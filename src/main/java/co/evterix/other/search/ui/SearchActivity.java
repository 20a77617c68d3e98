/*
 * Runs the search screen in one of two modes, chosen by the injected searchType. With no
 * searchType, it stacks a recommend, a suggest and a result fragment in one container, loads
 * recommendations through SearchViewModel and switches between the fragments as the user types and
 * searches. With a searchType, it holds a single SearchResultListFragment and no view model. Text
 * changes drive the delete button, advice requests and fragment switches, while search() ends
 * typing and routes the query with an analytics record to the result fragment of the current mode.
 * The router fields must be injected before initSearchTypes and initFragments run, because both
 * read them.
 */
package co.evterix.other.search.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.other.R;
import co.evterix.other.R2;
import co.evterix.other.search.bean.SearchAllBean;
import co.evterix.other.search.bean.SearchRecommend;
import co.evterix.other.search.bean.SearchType;
import co.evterix.other.search.viewmodel.SearchViewModel;

import com.google.gson.reflect.TypeToken;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import app.user.cache2.RealNameCache;
import app.rx.SafeSubscriber;
import app.provider.ProviderManager;
import app.core.json.GsonHolder;
import app.util.KeyValueStore;
import app.util.AppConfig;
import app.util.ResourceUtils;
import app.util.BuildConfigReader;
import app.http.proxy.CacheManager;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("search")
public class SearchActivity extends AppCompactBaseActivity {
    @BindView(R2.id.edtSearch)
    public EditText edtSearch;
    @BindView(R2.id.btnDeleteAll)
    public ImageView btnDeleteAll;
    /**
     * In the mode without searchType, index 0 is the recommend fragment, 1 the suggest fragment
     * and 2 the result fragment. With a searchType, the list holds only the result list fragment
     * at index 0.
     */
    public List<Fragment> fragments;
    /**
     * Created only when there is no searchType, so it stays null in the single-list mode; callers
     * check for null or check hasSearchType first.
     */
    public SearchViewModel viewModel;
    /**
     * Holds the text seen by the last change event. An advice request is sent only when the new
     * text differs from it.
     */
    public String lastSearchText;
    /**
     * JSON array of SearchType entries that initSearchTypes turns into the result tabs. When it is
     * null, the tabs are left as they were.
     */
    @RouterField("remoteSearchtype")
    public String remoteSearchtype;
    /**
     * Comma-separated type keys. Empty or null selects the mode with recommend, suggest and result
     * fragments, and the values "user" and "crew,crew_node" also set the hint.
     */
    @RouterField("searchType")
    public String searchType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Injection must come before initSearchTypes and initFragments, which both read the router
        // fields.
        TorvaDor.inject(this);
        initSearchTypes();

        initFragments();

        // Only this mode has a view model. Recommendations are requested once here and arrive
        // through the observers registered just before.
        if (!hasSearchType()) {
            viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
            observeViewModel();
            viewModel.loadRecommend();
        } else {
            // For user search, the field takes focus and the soft keyboard is forced open at once.
            if ("user".equals(searchType)) {
                edtSearch.setHint("搜索昵称/示例号");
                edtSearch.requestFocus();
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.setFocusable(true);
                edtSearch.setCursorVisible(true);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtSearch, 0);
            } else if ("crew,crew_node".equals(searchType)) {
                edtSearch.setHint("输入跑团名称或跑团号快速搜索");
            }
        }

        // On every text change, non-empty text shows the delete button and asks for advice if the
        // text changed, the field has focus and a view model exists. Empty text hides the button
        // and shows fragment 0, which in the single-list mode hides the result list because only
        // state 3 shows it.
        RxTextView.afterTextChangeEvents(edtSearch)
                .subscribe(new SafeSubscriber<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void onNext(TextViewAfterTextChangeEvent textViewTextChangeEvent) {
                        String text = edtSearch.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            btnDeleteAll.setVisibility(View.VISIBLE);
                            if (!text.equals(lastSearchText)) {
                                if (viewModel != null && edtSearch.hasFocus()) {
                                    viewModel.loadAdvice(text);
                                }
                            }
                        } else {
                            btnDeleteAll.setVisibility(View.GONE);
                            selectTab(SearchActivity.this, 0);
                        }
                        // Stored on every event, empty text included, so retyping the same word
                        // after clearing the field asks for advice again.
                        lastSearchText = text;
                    }
                });

        //监听搜索的软键盘
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(edtSearch.getText().toString(), "自定义搜索");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null in the single-list mode, where no subscriptions were made.
        if (viewModel != null) {
            viewModel.unsubscribeAll();
        }
    }

    @OnClick({R2.id.btnDeleteAll, R2.id.btnCancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnDeleteAll) {
            // Clearing the text also fires the text-change handler, which shows fragment 0.
            edtSearch.setText("");
            btnDeleteAll.setVisibility(View.GONE);
        } else if (id == R.id.btnCancel) {
            getContext().finish();
        }
    }

    /**
     * Builds the tab keys and titles for SearchResultFragment from remoteSearchtype, putting an
     * "all" entry first whose key joins every type with commas. For entries with types a and b and
     * names A and B, keys become ["a,b", "a", "b"], titles become [all label, A, B], and
     * SearchAllBean.TYPE_ALL becomes "a,b". These are static fields, so the values outlast this
     * activity instance.
     */
    public final void initSearchTypes() {
        if (remoteSearchtype != null) {
            TypeToken<List<SearchType>> token = new TypeToken<List<SearchType>>() {
            };
            List<SearchType> tempData = GsonHolder.INSTANCE.getGson().fromJson(remoteSearchtype, token.getType());
            StringBuilder tempStr = new StringBuilder();
            List<String> tempName = new ArrayList<>();
            List<String> tempKey = new ArrayList<>();
            for (int i = 0; i < tempData.size(); i++) {
                SearchType searchType = tempData.get(i);
                tempName.add(searchType.getName());
                tempKey.add(searchType.getType());
                tempStr.append(searchType.getType());
                // A comma goes between types but not after the last one.
                if (i < tempData.size() - 1) {
                    tempStr.append(",");
                }
            }
            String tempTypeStr = tempStr.toString();
            tempKey.add(0, tempTypeStr);
            tempName.add(0, ResourceUtils.getString(R.string.other_all));
            SearchAllBean.TYPE_ALL = tempTypeStr;

            SearchResultFragment.typeKeys = tempKey.toArray(new String[0]);
            SearchResultFragment.typeTitles = tempName.toArray(new String[0]);

        }
    }

    /**
     * Static entry point that only shows the fragment at position on the given activity.
     */
    public static void selectTab(SearchActivity searchActivity, int position) {
        searchActivity.showFragment(position);
    }

    /**
     * Hides the soft keyboard for the window that holds the search field.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) getContext()
                .getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }


    public final void initFragments() {
        fragments = new ArrayList<>();
        if (!hasSearchType()) {
            fragments.add(SearchRecommendFragment.newInstance());
            fragments.add(SearchSuggestFragment.newInstance());
            fragments.add(SearchResultFragment.newInstance());
        } else {
            fragments.add(SearchResultListFragment.newInstance(searchType));

        }
        // Fragments restored by the fragment manager are reused in place of the new instances.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("search_fragment_" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
        }


        // Only fragments not yet added go into the transaction, so restored ones are not placed in
        // the container twice. The tag index must match the list index for the lookup above to
        // work.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && !fragment.isAdded()) {
                transaction.add(R.id.layout_content, fragment, "search_fragment_" + i);
            }
        }
        transaction.commitAllowingStateLoss();
        // Shows index 0 and hides the others. In the single-list mode, this hides the result list
        // until a search shows state 3.
        showFragment(0);
    }

    public boolean hasSearchType() {
        // Decides which mode every branch in this class takes.
        return !TextUtils.isEmpty(searchType);
    }

    /**
     * True only for exactly "user"; a list such as "user,crew" gives false.
     */
    public boolean isUserSearch() {
        return "user".equals(searchType);
    }

    /**
     * Connects the three view-model streams to the fragments, with each observer tied to this
     * activity's lifecycle.
     */
    public final void observeViewModel() {
        // Any advice result, even a failed one, switches to the suggest fragment. A null or error
        // result shows an empty list for the current text.
        viewModel.getAdviceData().observe(this, advices -> {
            showFragment(1);
            if (advices == null || advices.isError()) {
                ((SearchSuggestFragment) getFragment(1)).updateSuggestions(new ArrayList<>(),
                        edtSearch.getText().toString());

            } else {
                ((SearchSuggestFragment) getFragment(1)).updateSuggestions(advices.data,
                        edtSearch.getText().toString());
            }
        });

        viewModel.getRecommendData().observe(this, result -> {
            // Fills the three sections of the recommend fragment and replaces the hint only when
            // the placeholder is non-empty.
            if (result != null && result.isSuccess() && result.data != null) {
                SearchRecommendFragment recommendFragment = (SearchRecommendFragment) getFragment(0);
                recommendFragment.setRecentTags(result.data.getRecentTags());
                recommendFragment.setKeywordTags(result.data.getDiscover_search_words());
                recommendFragment.setHotTopics(result.data.getHotFeeds());

                if (!TextUtils.isEmpty(result.data.getPlaceHolder())) {
                    edtSearch.setHint(result.data.getPlaceHolder());
                }
            } else {
                // A toast appears only for a successful result without data; a null or failed
                // result is ignored.
                if (result != null && result.isSuccess()) {
                    showToast(result.message);
                }
            }
        });

        viewModel.getSuggestData().observe(this, result -> {
            // The suggest stream carries the recent tags that refresh fragment 0, for example
            // after onSearchSuccess adds a word.
            if (fragments != null && fragments.size() > 0) {
                if (result != null && result.isSuccess()) {
                    SearchRecommendFragment recommendFragment = (SearchRecommendFragment) fragments.get(0);
                    recommendFragment.setRecentTags(result.data);
                }
            }
        });
    }

    /**
     * A successful search goes into the local history, and the suggest observer shows the new
     * recent tags. Only in multi-fragment mode, like requestSuggest.
     */
    public void onSearchSuccess(String keyword) {
        if (!hasSearchType()) {
            viewModel.addWordAndEmit(keyword);
        }
    }

    /**
     * Asks for advice only in the multi-fragment mode, where viewModel exists.
     */
    public void requestSuggest(String text) {
        if (!hasSearchType()) {
            viewModel.loadAdvice(text);
        }

    }

    /**
     * In the multi-fragment mode, shows the fragment whose index equals currentState and hides all
     * others, so a value outside 0 to 2 hides them all. In the single-list mode, only 3 shows the
     * list and any other value hides it. Changes are committed even if the state was already
     * saved.
     */
    public final void showFragment(int currentState) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!hasSearchType()) {
            for (int i = 0; i < fragments.size(); ++i) {
                Fragment fragment = fragments.get(i);
                if (currentState == i) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        } else {
            // With a fixed search type there is only the result list; state 3 shows it
            if (3 == currentState) {
                transaction.show(fragments.get(0));
            } else {
                transaction.hide(fragments.get(0));
            }
        }
        transaction.commitAllowingStateLoss();

    }

    /**
     * The index must be valid for the current mode, or List.get throws IndexOutOfBoundsException.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }


    /**
     * Does nothing for empty text. Otherwise it ends editing, writes the text into the field and
     * runs the search in the result fragment of the current mode, together with an analytics
     * record naming searchPosition and a source.
     */
    public void search(String text, String searchPosition) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Special search words in debug builds trigger developer shortcuts
        if (BuildConfigReader.isDebugMode()) {
            if (text.contains("theexampleapp") || text.contains("变身") || text.contains("woyaobianshen")) {
                // Each shortcut word returns without running a search.
                AppConfig.getDevMode().setSuperMode(true);
                CacheManager.clearAll();
                AppConfig.saveDevMode();
                Toast.makeText(this, "成功变身，请穿上 奥特曼 紧身衣打怪兽吧 (≧▽≦)/", Toast.LENGTH_SHORT).show();
                return;
            } else if (text.equals("新装")) {
                KeyValueStore.getDefault().putInt("LAST_OPEN_VERSION_CODE", 0);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                return;
            } else if (text.equals("测试页面")) {
                TorvaDor.getInstance().startActivity(this, "priradex://priradex_debug");
                return;
            } else if (text.equals("实名")) {
                new RealNameCache().setRealNameStatus(1);
                Toast.makeText(this, "已实名", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // Focus is cleared before setText, so the change handler sees no focus and sends no advice
        // request, which would switch away to the suggest fragment.
        edtSearch.clearFocus();
        hideKeyboard();
        edtSearch.setText(text);

        // In the single-list mode, shows state 3 and hands the type, text and analytics record to
        // the list fragment. The source stays unset for types other than user and crew,crew_node.
        if (hasSearchType()) {
            showFragment(3);
            AnalyticsProperty.SEARCH search = new AnalyticsProperty.SEARCH();
            search.setSearch_position(searchPosition);
            if (searchType.equals("crew,crew_node")) {
                search.setSearch_source("跑团");
            } else if (searchType.equals("user")) {
                search.setSearch_source("用户");
            }
            ((SearchResultListFragment) fragments.get(0)).setSearchParams(searchType, edtSearch.getText().toString());
            ((SearchResultListFragment) fragments.get(0)).setAnalyticsProperty(search);
        } else {
            // In the multi-fragment mode, shows the result fragment at index 2 and starts the
            // search there with a fixed source.
            showFragment(2);
            AnalyticsProperty.SEARCH search = new AnalyticsProperty.SEARCH();
            search.setSearch_position(searchPosition);
            search.setSearch_source("广场");
            ((SearchResultFragment) fragments.get(2)).search(edtSearch.getText().toString(), search);
        }
    }
}
