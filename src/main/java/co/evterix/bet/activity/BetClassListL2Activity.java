/*
 * Shows a paged list of open classes, with the current task, the activity tasks and the latest
 * coupon, and a filter panel over the list. Class pages come from BetClassListPresenter through
 * onClassList. Tasks and the coupon come from BetRunViewModel LiveData, and a diploma comes from
 * BetClassPresenter2 through onDiplomaLoaded. Every class request goes through loadClasses, which
 * records its page in loadingPage so the reply reaches the adapter with that page number and
 * pull-up knows which page comes next. The panel only edits adapter selections; onCompleteFilter
 * turns them into filterParams bounds and reloads page 1.
 */
package co.evterix.bet.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.activity.base.BetUserBaseActivity;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.ui.adapter.BetClassListAdapter;
import co.evterix.bet.ui.adapter.BetFilterAdapter;
import co.evterix.bet.ui.adapter.bean.FilterParams;
import co.evterix.bet.viewmodel.BetRunViewModel;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.dialog.ImageShareDialog;

import com.torvador.RouterActivity;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.api.misc2.ImageUrls;
import app.loading.PullUpRecyclerLoading;
import app.rx.SafeSubscriber;
import app.ui.ScreenshotUtils;
import app.util.ImageLoader;
import bet.presenter.BetClassListContract;
import bet.presenter.BetClassListPresenter;
import bet.presenter.BetClassPresenter2;
import bet.presenter.BetDetailContract;
import bet.view.BetListCallback;

import java.util.List;

/**
 * 跑班列表: the running task, the activity classes and the open classes, filtered by start time,
 * total distance and number of runners.
 */
@RouterActivity("bet_class_list_L2")
public class BetClassListL2Activity extends BetUserBaseActivity implements BetListCallback {

    /**
     * Data type of the open classes.
     */
    public static final int DATA_TYPE_OPEN = 1;

    /**
     * Start time ranges in days from now, distance ranges in meters, runner ranges in persons;
     * null is no bound. Index 0 of each is no filter.
     */
    public static final Integer[][] RUN_TIME_DAYS = {{null, null}, {null, 3}, {3, 7}, {7, null}};
    /**
     * Example: meter position 2 gives runMeterFrom 50000 and runMeterTo 100000, so 50 to 100 km.
     * Position 3 gives 100000 with no upper bound.
     */
    public static final Integer[][] RUN_METERS = {{null, null}, {null, 50000}, {50000, 100000}, {100000, null}};
    public static final Integer[][] RUN_NUMS = {{null, null}, {null, 10}, {10, 50}, {50, null}};

    @BindView(R2.id.swipeRefreshView)
    public SwipeRefreshRecyclerView swipeRefreshView;
    @BindView(R2.id.fl_filter)
    public FrameLayout fl_filter;
    @BindView(R2.id.layout_filter_content)
    public LinearLayout layout_filter_content;
    @BindView(R2.id.rv_run_time)
    public RecyclerView rv_run_time;
    @BindView(R2.id.rv_meter)
    public RecyclerView rv_meter;
    @BindView(R2.id.rv_num)
    public RecyclerView rv_num;
    @BindView(R2.id.tv_filter)
    public TextView tv_filter;
    @BindView(R2.id.iv_filter_arrow)
    public ImageView iv_filter_arrow;
    @BindView(R2.id.activity_view)
    public BetActivityView activity_view;
    @BindView(R2.id.bet_diploma_view)
    public BetDiplomaView mBetDiplomaView;

    /**
     * Besides the class pages, this adapter also holds the current bet task and the activity tasks
     * fed from the view model.
     */
    public BetClassListAdapter adapter;
    public BetFilterAdapter runTimeAdapter;
    public BetFilterAdapter meterAdapter;
    public BetFilterAdapter numAdapter;

    /**
     * presenter serves class pages to onClassList. userPresenter uses the BetView callbacks of the
     * base class to hand a diploma to onDiplomaLoaded.
     */
    public BetClassListContract presenter;
    public BetDetailContract userPresenter;
    public BetRunViewModel viewModel;

    /**
     * The filter in force; the adapters' selections become it only on complete.
     */
    public FilterParams filterParams = new FilterParams();

    /**
     * Page 1 is asked for on create, on refresh and on a new filter; pull-up asks for pageIndex.
     */
    public int pageIndex = 1;
    /**
     * Page of the latest request sent by loadClasses; onClassList treats whatever reply arrives
     * next as that page.
     */
    public int loadingPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_class_list_l2);
        setTitle(R.string.bet_class_list);
        // Binding must follow setContentView so the @BindView ids resolve in the inflated layout.
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        adapter = new BetClassListAdapter(this);
        ListRecyclerView rootListView = swipeRefreshView.getRootListView();
        // The list's built-in empty view is removed before the adapter is attached.
        rootListView.removeEmptyView();
        rootListView.setRecyclerAdapter(adapter);

        // Each filter row is a horizontal list built from a string array. Its item positions index
        // the rows of RUN_TIME_DAYS, RUN_METERS and RUN_NUMS, so no array may have more items than
        // those tables have rows (four).
        runTimeAdapter = setUpFilter(rv_run_time, R.array.bet_filter_run_time);
        meterAdapter = setUpFilter(rv_meter, R.array.bet_filter_meter);
        numAdapter = setUpFilter(rv_num, R.array.bet_filter_num);
        // The panel starts closed; onFilter opens it.
        layout_filter_content.setVisibility(View.GONE);

        presenter = new BetClassListPresenter(this, new PullUpRecyclerLoading(swipeRefreshView));
        // The first page is requested before the listeners are set, with the default filterParams,
        // which carry no bounds.
        loadClasses(1);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and both task lists; the coupon is loaded only
                // once, on create.
                loadClasses(1);
                viewModel.loadBetTasks();
                viewModel.loadActivityTasks();
            }
        });
        swipeRefreshView.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Pull-up asks for the page after the last one received, for example 3 after page
                // 2 arrived.
                loadClasses(pageIndex);
            }
        });

        // The view model is fetched after the refresh listener is set. That is fine because the
        // listener only runs on a user gesture, after onCreate has assigned viewModel.
        viewModel = ViewModelProviders.of(this).get(BetRunViewModel.class);
        // betTask is passed on as it is, null included, while a null activity task list is ignored
        // below.
        viewModel.betTasks.observe(this, betTask -> adapter.setCurrentTask(betTask));
        viewModel.activityTasks.observe(this, tasks -> {
            if (tasks != null) {
                adapter.setActivityTasks(tasks);
            }
        });
        viewModel.latestCoupon.observe(this, coupon -> activity_view.setCoupon(coupon));
        viewModel.loadBetTasks();
        viewModel.loadActivityTasks();
        viewModel.loadCurrentCoupon();

        // A join that is still waiting for its diploma gets it shown here, once.
        userPresenter = new BetClassPresenter2(this, new PullUpRecyclerLoading(swipeRefreshView));
        userPresenter.refresh();
    }

    /**
     * Shared by the three filter rows; the returned adapter holds the selectedPosition that
     * onCompleteFilter reads.
     */
    public final BetFilterAdapter setUpFilter(RecyclerView recyclerView, int itemsRes) {
        BetFilterAdapter filterAdapter = new BetFilterAdapter(getResources().getStringArray(itemsRes));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(filterAdapter);
        return filterAdapter;
    }

    public final void loadClasses(int pageNum) {
        // Recorded before the request so onClassList can pair the reply with this page.
        loadingPage = pageNum;
        // The bounds are sent as nullable Integers; a null one means no bound on that side.
        presenter.loadClassList(DATA_TYPE_OPEN, filterParams.runMeterFrom, filterParams.runMeterTo,
                filterParams.runNumFrom, filterParams.runNumTo,
                filterParams.startRunTimeFrom, filterParams.startRunTimeTo, pageNum);
    }

    /**
     * A page with fewer than 10 classes is the last one.
     */
    @Override
    public void onClassList(int activeBetId, List<BetClass> betClasses) {
        adapter.setBetClasses(loadingPage, betClasses);
        pageIndex = loadingPage + 1;
        // Example: loadingPage 1 with 10 classes leaves pull-up on and sets pageIndex to 2. With 7
        // classes, pull-up is turned off and the footer hidden until a reload brings a full page.
        if (betClasses.size() < 10) {
            swipeRefreshView.setLoadEnabled(false);
            swipeRefreshView.setFooterViewShow(false);
        } else {
            swipeRefreshView.setLoadEnabled(true);
            swipeRefreshView.setFooterViewShow(true);
        }
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        // Only the refresh spinner stops; pageIndex and the list stay as they were, so pull-up
        // asks for the same page again.
        swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onDiplomaLoaded(BetClassDiploma diploma) {
        // The cover is a sized variant of the diploma's face URL, built by ImageUrls.
        String cover = ImageUrls.buildSizedUrl(diploma.getFaceurl(), 1,
                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
        // Only onNext is overridden here, so the card and the share dialog appear only when a
        // bitmap arrives.
        ImageLoader.loadBitmapAsync(cover).subscribe(new SafeSubscriber<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                mBetDiplomaView.bindDiploma(diploma, bitmap);
                // once laid out, the card is drawn to an image, shown with Cancel and Save
                mBetDiplomaView.post(() -> new ImageShareDialog(BetClassListL2Activity.this,
                        ImageUtilsV2.saveBitmapToPictures(ScreenshotUtils.captureViewGroup(mBetDiplomaView))).show());
            }
        });
    }

    @OnClick(R2.id.fl_filter)
    public void onFilter(View view) {
        // The same button toggles the panel; closing an open panel does not apply its selections.
        boolean show = layout_filter_content.getVisibility() != View.VISIBLE;
        if (show) {
            // The panel opens on the filter in force.
            runTimeAdapter.setSelectedPosition(filterParams.startRunTimeSelectedPosition);
            meterAdapter.setSelectedPosition(filterParams.runMeterSelectedPosition);
            numAdapter.setSelectedPosition(filterParams.runNumSelectedPosition);
        }
        showFilter(show);
    }

    @OnClick(R2.id.ll_filter_btn)
    public void onFilterClass(View view) {
        // A second button that toggles the panel in the same way.
        onFilter(view);
    }

    @OnClick(R2.id.view_hide_filter)
    public void onHideFilter(View view) {
        // Closing by the outside area keeps filterParams as they were; the selections are set back
        // from filterParams the next time the panel opens.
        showFilter(false);
    }

    @OnClick(R2.id.tv_reset)
    public void onResetFilter() {
        // Only the selections return to no filter; the list changes when complete is pressed.
        runTimeAdapter.setSelectedPosition(0);
        meterAdapter.setSelectedPosition(0);
        numAdapter.setSelectedPosition(0);
    }

    /**
     * Takes the selections as the filter in force and reloads from page 1.
     */
    @OnClick(R2.id.tv_complete)
    public void onCompleteFilter() {
        // A negative selectedPosition counts as position 0, which is no filter.
        int runTime = Math.max(runTimeAdapter.selectedPosition, 0);
        int meter = Math.max(meterAdapter.selectedPosition, 0);
        int num = Math.max(numAdapter.selectedPosition, 0);
        // Day bounds become epoch seconds counted from now. Example: with now at 1,000,000 and
        // position 2, {3, 7}, startRunTimeFrom is 1,259,200 and startRunTimeTo is 1,604,800.
        // Position 1 gives only a To bound, three days ahead.
        long now = System.currentTimeMillis() / 1000L;
        filterParams.startRunTimeSelectedPosition = runTime;
        filterParams.startRunTimeFrom = RUN_TIME_DAYS[runTime][0] == null ? null : (int) (now + RUN_TIME_DAYS[runTime][0] * 86400L);
        filterParams.startRunTimeTo = RUN_TIME_DAYS[runTime][1] == null ? null : (int) (now + RUN_TIME_DAYS[runTime][1] * 86400L);
        filterParams.runMeterSelectedPosition = meter;
        filterParams.runMeterFrom = RUN_METERS[meter][0];
        filterParams.runMeterTo = RUN_METERS[meter][1];
        filterParams.runNumSelectedPosition = num;
        filterParams.runNumFrom = RUN_NUMS[num][0];
        filterParams.runNumTo = RUN_NUMS[num][1];
        // The filter label shows as selected while any of the three rows is off position 0.
        filterParams.setEditFilter(runTime != 0 || meter != 0 || num != 0);
        tv_filter.setSelected(filterParams.isEditFilter());
        showFilter(false);
        // A new filter restarts the list at page 1, and pull-up then continues from page 2 under
        // that filter.
        loadClasses(1);
    }

    public final void showFilter(boolean show) {
        layout_filter_content.setVisibility(show ? View.VISIBLE : View.GONE);
        // The arrow's selected state follows whether the panel is open.
        iv_filter_arrow.setSelected(show);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are released after the activity's own teardown.
        presenter.unsubscribe();
        userPresenter.unsubscribe();
    }
}
