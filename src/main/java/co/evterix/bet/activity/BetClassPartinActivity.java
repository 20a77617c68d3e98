/*
 * Shows a paged list of the running classes the user has joined, filled from two sources. onCreate
 * puts the adapter into the pull-up refresh list, asks the presenter for page 1, and asks a view
 * model for task data. The presenter answers through showPartinList, which hands the page to the
 * adapter, advances pageIndex and turns off load-more when a page comes back short. Each pull-up
 * asks for the current pageIndex. The task observers update the same adapter, and after every
 * update the empty view is visible exactly when the adapter has no items.
 */
package co.evterix.bet.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.activity.base.BetUserBaseActivity;
import co.evterix.bet.bean.UserPartinBetClass;
import co.evterix.bet.ui.adapter.BetPartinAdapter;
import co.evterix.bet.viewmodel.BetRunViewModel;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.loading.PullUpRecyclerLoading;
import bet.presenter.BetDetailContract;
import bet.presenter.BetClassPresenter2;

import java.util.List;

/**
 * 我参与的跑班
 */
@RouterActivity("bet_partin")
public class BetClassPartinActivity extends BetUserBaseActivity {
    @BindView(R2.id.swipe_layout)
    public SwipeRefreshRecyclerView swipeRefreshLayout;
    @BindView(R2.id.layout_empty)
    public View layout_empty;

    public BetPartinAdapter adapter;

    /**
     * Filled by TorvaDor.inject from the launch route; decides whether tapping the empty view
     * closes this screen or opens the class list.
     */
    @RouterField("is_from_list")
    public boolean isFromList;

    public BetDetailContract presenter;
    public BetRunViewModel viewModel;

    /**
     * A page with fewer than 10 items is treated as the last one. For example, a first response of
     * 10 items goes to the adapter as page 1, pageIndex becomes 2 and the footer stays; a later
     * response of 4 items disables further loading and hides the footer.
     */
    @Override
    public void showPartinList(List<UserPartinBetClass> list) {
        adapter.updatePartinClasses(pageIndex, list);
        pageIndex++;
        layout_empty.setVisibility(adapter.getListCount() == 0 ? View.VISIBLE : View.GONE);
        if (list.size() < 10) {
            swipeRefreshLayout.setLoadEnabled(false);
            swipeRefreshLayout.setFooterViewShow(false);
        }else {
            swipeRefreshLayout.setFooterViewShow(true);
        }
    }

    /**
     * Next page to request. It starts at 1 to match the first showDetail(1) call and is advanced
     * only in showPartinList, so a pull-up before any response repeats the same page number.
     */
    public int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_histroy);
        setTitle(R.string.bet_my_partin);
        // Binding must come before the list setup below, which reads swipeRefreshLayout; inject
        // then fills isFromList.
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        adapter = new BetPartinAdapter(this);
        adapter.setPageName("约定跑列表-我的参与-跑班");
        ListRecyclerView rootListView = swipeRefreshLayout.getRootListView();
        // The list's own empty view is removed because emptiness is shown through layout_empty
        // instead.
        rootListView.removeEmptyView();
        rootListView.setRecyclerAdapter(adapter);

        presenter = new BetClassPresenter2(this,new PullUpRecyclerLoading(swipeRefreshLayout));
        presenter.showDetail(1);

        viewModel = ViewModelProviders.of(this).get(BetRunViewModel.class);
        viewModel.loadBetTasks();
        viewModel.loadSecondaryActivityTasks();

        swipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.showDetail(pageIndex);
            }
        });
        // Null or empty task lists are ignored, so a later empty result leaves previously shown
        // tasks in place.
        viewModel.secondaryActivityTasks.observe(this,(inviteActivityTasks)->{
            if (inviteActivityTasks!=null && inviteActivityTasks.size()>0){
                adapter.setActivityTasks(inviteActivityTasks);
                layout_empty.setVisibility(adapter.getListCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.betTasks.observe(this,(betTask -> {
            if (betTask!=null){
                adapter.setCurrentTask(betTask);
                layout_empty.setVisibility(adapter.getListCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }));
    }

    @OnClick(R2.id.layout_empty)
    public void onEmptyClick() {
        // When opened from the class list, finishing returns there; otherwise the class list is
        // opened through the router.
        if (isFromList) {
            finish();
        } else {
            TorvaDor.getInstance().startActivity(this, "priradex://bet_class_list");
        }
    }

}
