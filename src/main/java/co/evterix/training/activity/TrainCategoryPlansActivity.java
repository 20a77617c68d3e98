/*
 * Lists the plans of one category and lets the user pick one before going to week-day selection.
 * The category id, name and display type come from intent extras. planShowType 2 uses the type-2
 * adapter, keeps the tips text and titles the screen with the category name; any other value hides
 * the tips and uses the generic title. The next button starts disabled, is shown only when plans
 * arrive and is enabled by a row click. It then routes the selected plan with request 1001, and a
 * RESULT_OK from that is passed back before finishing.
 */
package co.evterix.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.training.R;
import co.evterix.training.R2;
import co.evterix.training.adapter.TrainCategoryPlansAdapter;
import co.evterix.training.adapter.TrainCategoryPlansBaseAdapter;
import co.evterix.training.adapter.TrainCategoryPlansType2Adapter;
import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.TrainCategory;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.loading.BaseLoading;
import app.analytics.PageTracker;
import app.util.QueryParams;
import app.training.mvp.CategoryPlanView;
import app.training.mvp.CategoryPlanPresenter;
import app.training.listener.TrainCategoryCallback;

import java.util.List;

@RouterActivity("train_category_plans")
public class TrainCategoryPlansActivity extends AppCompactBaseActivity implements TrainCategoryCallback, TrainCategoryPlansBaseAdapter.OnPlanClickListener {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.btn_train_group_next)
    public Button btn_train_group_next;
    @BindView(R2.id.tv_category_plan_tips)
    public TextView tv_category_plan_tips;
    public TrainCategoryPlansBaseAdapter planAdapter;

    /**
     * These router fields are overwritten in onCreate from the intent extras.
     */
    @RouterField(value = "category_id")
    public int categoryId;
    @RouterField(value = "category_name")
    public String mCategoryName ="";
    @RouterField(value = "planShowType")
    public int planShowType;

    public CategoryPlanView categoryPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_category_plans);

        ButterKnife.bind(this);

        // Defaults to 1 when the extra is absent, which selects the plain adapter and generic
        // title.
        planShowType = getIntent().getIntExtra("planShowType", 1);
        // Replaces the field's empty default and is null when the extra is missing; that value
        // then goes into the title and the route.
        this.mCategoryName = getIntent().getStringExtra("category_name");

        if (planShowType == 2) {
            setTitle(mCategoryName);
        } else {
            tv_category_plan_tips.setVisibility(View.GONE);
            setTitle(R.string.train_groups_title);
        }

        btn_train_group_next.setEnabled(false);

        categoryPresenter = new CategoryPlanPresenter(this, new BaseLoading(this));
        if(planShowType == 2) {
            planAdapter = new TrainCategoryPlansType2Adapter();
        }else{
            planAdapter = new TrainCategoryPlansAdapter();
        }
        planAdapter.setOnPlanClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(planAdapter);

        // Defaults to 0 when absent; plans are requested only after the adapter is set, so
        // onPlansLoaded has an adapter to fill.
        categoryId = getIntent().getIntExtra("category_id", 0);
        categoryPresenter.getPlansByCategoryId(categoryId);
    }

    /**
     * Returns without routing when the adapter reports no selection.
     */
    @OnClick(R2.id.btn_train_group_next)
    public void onTrainGroupNextClick() {
        CategoryPlan selectedPlan = planAdapter.getSelectedPlan();
        if (selectedPlan == null) {
            return;
        }
        QueryParams queryParams = new QueryParams();
        queryParams.put("planId", selectedPlan.getPlanId());
        queryParams.put("planWeekDays", selectedPlan.getPlanWeekDays());
        queryParams.put("categoryName", mCategoryName);
        TorvaDor.getInstance().startActivityForResult(
                this,
                "priradex://train_select_week_day?" + queryParams.toQueryString(),
                1001
        );
        PageTracker.trackEvent(this, "train2_select", "train2_select_grade", mCategoryName);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onCategoriesLoaded(List<TrainCategory> categories) {

    }

    /**
     * Shows the next button only for a non-empty list; it stays disabled until a row is clicked.
     */
    @Override
    public void onPlansLoaded(List<CategoryPlan> plans) {
        if(plans.size() >0) {
            btn_train_group_next.setVisibility(View.VISIBLE);
        }else{
            btn_train_group_next.setVisibility(View.GONE);
        }
        planAdapter.setPlans(plans);
    }

    /**
     * Any row click enables the button; the chosen plan is read back from the adapter in
     * onTrainGroupNextClick.
     */
    @Override
    public void onClick(int position) {
        btn_train_group_next.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
