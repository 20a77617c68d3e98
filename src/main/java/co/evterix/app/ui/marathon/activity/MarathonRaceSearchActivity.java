/*
 * Runs a keyword search for races and shows the results page by page in a pull-to-refresh list. A
 * non-empty text edit sets page to 1 and calls requestSearch, a pull-down refresh also restarts at
 * page 1, and a pull-up load increments page first. requestSearch cancels any request still
 * running, fetches ten results on an IO thread and passes them to showResults on the main thread.
 * showResults and the load-more switch share page and results: page 1 replaces the list, later
 * pages append, and load-more stays on only while a page comes back full. Each success or failure
 * is also sent as a search analytics event.
 */
package co.evterix.app.ui.marathon.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.ui.marathon.adapter.MatchAdappter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.talk.bean.GlobalEventEntity;

import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.rx.SafeSubscriber;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.remote.api.RaceApi;

import java.util.ArrayList;
import java.util.List;

public class MarathonRaceSearchActivity extends AppCompactBaseActivity {

    public MatchAdappter adapter;
    public RaceApi presenter;
    @BindView(R.id.text_view_hint)
    public TextView text_view_hint;
    @BindView(R.id.edt_search)
    public EditText edt_search;
    @BindView(R.id.listView)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    /**
     * Taken from mSwipeRefreshLayout in onCreate, so it is null until onCreate has run.
     */
    public ListRecyclerView listRecyclerView;
    /**
     * Starts empty, and requestSearch returns at once while it is empty; clearing the box leaves
     * the last non-empty keyword here because afterTextChanged skips empty text.
     */
    public String keyword = "";
    /**
     * One-based page number sent to the API; 1 means the response replaces results instead of
     * appending.
     */
    public int page = 1;
    /**
     * Accumulates every page since the last page-1 response; the adapter is handed this same list
     * each time.
     */
    public List<GlobalEventEntity> results = new ArrayList<>();
    /**
     * Most recent search request; each new request cancels it first, so at most one response is in
     * flight.
     */
    private Subscription searchSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathon_race_search);
        // keep the content below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The top padding is replaced by the status bar height while left, right and bottom
            // keep the layout's values.
            int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
            View root = findViewById(R.id.root_view);
            root.setPadding(root.getPaddingLeft(), statusBarHeight, root.getPaddingRight(), root.getPaddingBottom());
        }
        // Must follow setContentView so the @BindView ids exist; edt_search, text_view_hint and
        // mSwipeRefreshLayout stay null until this call, and the setup below uses them.
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        edt_search.setHint(R.string.marathon_search_hint);
        listRecyclerView = mSwipeRefreshLayout.getRootListView();
        listRecyclerView.setLayoutManager(new LinearLayoutManager(mSwipeRefreshLayout.getContext()));
        adapter = new MatchAdappter(this);
        listRecyclerView.removeEmptyView();
        listRecyclerView.setRecyclerAdapter(adapter);
        // Hidden at start; onNext shows it only when a response contains no events.
        text_view_hint.setVisibility(View.GONE);

        presenter = ApiFactory.create(RaceApi.class);
        edt_search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each non-empty edit restarts at page 1 and searches at once, so typing "run" sends
            // three requests, each cancelling the one before it.
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    keyword = editable.toString();
                    page = 1;
                    requestSearch(true);
                }
            }
        });

        edt_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter on key-down only hides the keyboard, since the text watcher has already
                // started the search; returning true keeps Enter from reaching the EditText, while
                // key-up and other keys return false.
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(edt_search);
                    return true;
                }
                return false;
            }
        });

        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // page moves forward before the request, so showResults sees a value above 1 and
                // appends instead of replacing.
                page++;
                requestSearch(false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the refreshed response replace the current results.
                page = 1;
                requestSearch(false);
            }
        });
        // Both load modes start off; showResults turns manual loading on after a full page
        // arrives.
        mSwipeRefreshLayout.setLoadAutoEnabled(false);
        mSwipeRefreshLayout.setLoadEnabled(false);
    }

    /**
     * Stops both indicators, then merges the page. With page size 10, a first page of 10 gives 10
     * rows and enables load-more; a second page of 4 appends to 14 and disables it. A final page
     * of exactly 10 still enables it, and the next load returns empty, adds nothing and turns it
     * off.
     */
    public final void showResults(List<GlobalEventEntity> events) {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setLoading(false);
        if (page == 1) {
            results.clear();
        }
        results.addAll(events);
        adapter.setEvents(results);
        // 10 must match the page size requested in requestSearch for this full-page check to work.
        if (events.size() == 10) {
            mSwipeRefreshLayout.setLoadEnabled(true);
            mSwipeRefreshLayout.setFooterViewShow(true);
        } else {
            mSwipeRefreshLayout.setLoadEnabled(false);
            mSwipeRefreshLayout.setFooterViewShow(false);
        }
    }

    /**
     * Cancels the earlier subscription so a slow older response cannot overwrite newer results,
     * then asks for page page with 10 items per page.
     */
    public final void requestSearch(boolean isShowDailog) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // The request runs on the IO scheduler and callbacks arrive on the main thread, because
        // both callbacks touch views.
        searchSubscription = presenter.searchVisitRankRace(keyword, page, 10, "", "", 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> globalEventEntities) {
                        showResults(globalEventEntities);
                        AnalyticsProperty.SEARCH data = new AnalyticsProperty.SEARCH();
                        data.setSearch_source("赛事日历");
                        data.setResult_type(new ArrayList<>());
                        data.setSearch_content(keyword);
                        data.setSearch_position("自定义搜索");
                        data.setIs_success(true);
                        if (globalEventEntities.size() == 0) {
                            text_view_hint.setVisibility(View.VISIBLE);
                            data.setIs_result(false);
                        } else {
                            text_view_hint.setVisibility(View.GONE);
                            data.setIs_result(true);
                        }
                        new AnalyticsManager.Builder<>(data).buildTrackV2("search");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The refresh and loading indicators are reset on error.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                        // Shows the throwable's message as a toast and records a failed search;
                        // results and the list are left unchanged.
                        showToast(throwable.getMessage());
                        AnalyticsProperty.SEARCH data = new AnalyticsProperty.SEARCH();
                        data.setSearch_source("赛事日历");
                        data.setResult_type(new ArrayList<>());
                        data.setSearch_content(keyword);
                        data.setSearch_position("自定义搜索");
                        data.setIs_success(false);
                        new AnalyticsManager.Builder<>(data).buildTrackV2("search");
                    }
                });
    }

    @OnClick(R.id.btn_top_left)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_search_cancel)
    public void onClearTextClick() {
        edt_search.setText("");
        adapter.setEvents(results);
        adapter.notifyDataSetChanged();
    }
}
