/*
 * Lists the user's past training plans. The list is first filled from UserTrainPlanCache. A
 * TrainPlanHistoryPresenter load is then started, and its result reaches onHistoryLoaded, which
 * swaps in the new list or shows the empty placeholder. Tapping a row opens
 * TrainHistoryDetailActivity with request code 1001, and a RESULT_OK reply from it starts the same
 * load again.
 */
package co.evterix.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.training.R;
import co.evterix.training.adapter.TrainHistoryAdapter;
import co.evterix.training.bean.UserHisTrainPlan;
import co.evterix.training.bean.UserTrainPlan;

import app.loading.BaseLoading;
import app.training.listener.UserPlanCallback;
import app.training.mvp.TrainPlanHistoryPresenter;
import app.training.mvp.TrainPlanHistoryView;
import training.cache.UserTrainPlanCache;

import java.util.List;

/**
 * 跑步训练之历史训练视图
 */
public class TrainHistoryActivity extends AppCompactBaseActivity implements UserPlanCallback {
    // 控件绑定
    @BindView(R.id.recyclerView_history)
    public RecyclerView recyclerView_history;

    /**
     * Placeholder shown in place of the list when a load returns no plans.
     */
    @BindView(R.id.ll_non_history_list)
    public View ll_non_history_list;

    public TrainHistoryAdapter adapter;
    public UserTrainPlanCache historyPresenter;
    public TrainPlanHistoryView presenter;


    /**
     * Turns a tapped history row into a detail screen launch, passing both ids and the start time
     * that screen reads from its intent.
     */
    public class HistoryItemClickListener implements TrainHistoryAdapter.OnHistoryClickListener {

        @Override
        public void onHistoryClick(int position, UserHisTrainPlan plan) {

            Intent intent = new Intent(getContext(), TrainHistoryDetailActivity.class);
            intent.putExtra("user_plan_id", plan.getUserPlanId());
            intent.putExtra("plan_id", plan.getPlanId());
            // Multiplying by 1000L turns the stored seconds into milliseconds in long arithmetic,
            // e.g. 90 becomes 90000. The detail screen formats this value as a date.
            intent.putExtra("plan_start_time", plan.getTrainStartDateline() * 1000L);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1001 reply carrying RESULT_OK reloads the list. The detail screen sends it from
        // onItemMove before finishing, so simply backing out leaves the list as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            presenter.loadHistoryPlans();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.train_activity_train_history_list);
        setTitle(R.string.train_history_title);
        ButterKnife.bind(this);

        historyPresenter = new UserTrainPlanCache();

        adapter = new TrainHistoryAdapter();

        adapter.setOnHistoryClickListener(new HistoryItemClickListener());

        recyclerView_history.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_history.setAdapter(adapter);

        // Cached plans are shown at once, so the list is not blank while the presenter load runs.
        List<UserHisTrainPlan> userHisTrainPlans = historyPresenter.getUserHisTrainPlans();
        adapter.setPlans(userHisTrainPlans);


        // This activity is passed in as the UserPlanCallback, and onHistoryLoaded below handles
        // the list of history plans.
        presenter = new TrainPlanHistoryPresenter(this, new BaseLoading(this));
        presenter.loadHistoryPlans();

    }

    @OnClick(R.id.btn_train_now)
    public void onTrainNowClick() {
        // Closes this screen and does nothing else.
        finish();
    }

    /**
     * A single current plan is not used on this screen.
     */
    @Override
    public void onPlanLoaded(UserTrainPlan plan) {

    }

    @Override
    public void onHistoryLoaded(List<UserHisTrainPlan> plans) {
        // plans must be non-null because size() is called on it directly. A non-empty list
        // replaces whatever the adapter showed from the cache.
        if (plans.size() == 0) {
            ll_non_history_list.setVisibility(View.VISIBLE);
            recyclerView_history.setVisibility(View.GONE);
        } else {
            ll_non_history_list.setVisibility(View.GONE);
            adapter.setPlans(plans);
        }
    }
}
