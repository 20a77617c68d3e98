/*
 * Lists every day of a cached plan in the order the caller gives as plan detail ids, with month
 * headings worked out by the adapter from the plan's start time. A tap on a day returns its index
 * as "order" with RESULT_OK and closes the screen. When the plan is not cached or no ids are
 * passed, the list stays empty.
 */
package co.evterix.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.training.R;
import co.evterix.training.adapter.PlanDetailsAdapter;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.helper.TrainHelper;
import training.cache.TrainPlanCache;

/**
 * Overview of all days of the plan in the user's order, under month headings; picking a day
 * returns its day order ("order", 0 for the start day) with RESULT_OK.
 */
public class TrainPlanDetailListActivity extends AppCompactBaseActivity {

    public RecyclerView recyclerView;
    public PlanDetailsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_plan_detail_list);
        setTitle(R.string.train_detail_preview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_plan_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanDetailsAdapter();
        // A missing start time gives 0, which the adapter then takes as the plan's first day.
        adapter.setStartTime(getIntent().getLongExtra("plan_start_time", 0));
        adapter.setOnItemClickListener(new PlanDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View anchor, int dayOrder, PlanDetail planDetail) {
                Intent data = new Intent();
                // dayOrder is the day's index in the id list, so the first day returns 0.
                data.putExtra("order", dayOrder);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);

        // The plan is read from the local cache by id, not fetched from the server.
        TrainPlan plan = new TrainPlanCache().loadTrainPlan(getIntent().getIntExtra("plan_id", 0));
        int[] planDetailIds = getIntent().getIntArrayExtra("plan_detail_ids");
        if (plan != null && planDetailIds != null) {
            Map<Integer, PlanDetail> details = TrainHelper.mapPlanDetails(plan.getPlanDetails());
            List<PlanDetail> days = new ArrayList<>();
            for (int i = 0; i < planDetailIds.length; i++) {
                PlanDetail detail = details.get(planDetailIds[i]);
                // An id not found in the plan falls back to the detail stored under key 0. Each
                // day gets its own PlanDetail object, so a detail used on several days can carry a
                // different order on each.
                PlanDetail day = new PlanDetail(detail != null ? detail : details.get(0));
                // For ids [12, 7, 12] the days get orders 0, 1 and 2, matching their positions in
                // the intent's array.
                day.setDetailDayOrder(i);
                days.add(day);
            }
            adapter.setPlanDetails(days);
        }
    }
}
