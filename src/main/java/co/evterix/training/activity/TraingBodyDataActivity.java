/*
 * Collects height and weight on two wheels, computes BMI and picks the training plan whose range
 * contains it, then opens week-day selection for that plan. onCreate binds the views, injects
 * category_id from the route, seeds the wheels from the user's profile and requests the category's
 * plans. The next button stays disabled until onPlansLoaded supplies them. When the week-day
 * screen returns RESULT_OK, this activity passes RESULT_OK on and closes.
 */
package co.evterix.training.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.training.R;
import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.TrainCategory;
import co.evterix.training.widget.TrainingWheel;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.core.UserInfo;
import app.loading.BaseLoading;
import app.util.FontUtil;
import app.util.QueryParams;
import app.training.mvp.CategoryPlanView;
import app.training.mvp.CategoryPlanPresenter;
import app.training.listener.TrainCategoryCallback;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("training_body_data")
public class TraingBodyDataActivity extends AppCompactBaseActivity implements TrainCategoryCallback {

    @BindView(R.id.wheel_heigh)
    public TrainingWheel wheel_heigh;

    @BindView(R.id.wheel_weight)
    public TrainingWheel wheel_weight;

    @BindView(R.id.tv_heigh)
    public TextView tv_heigh;

    @BindView(R.id.tv_heigh_unit)
    public TextView tv_heigh_unit;

    @BindView(R.id.tv_weight)
    public TextView tv_weight;

    @BindView(R.id.tv_weight_unit)
    public TextView tv_weight_unit;

    @BindView(R.id.btn_next)
    public Button btn_next;

    /**
     * Filled by TorvaDor.inject in onCreate from the route parameter category_id.
     */
    @RouterField(value = {"category_id"})
    public int category_id;

    public CategoryPlanView presenter;

    /**
     * Starts empty and is replaced by onPlansLoaded; onNext searches it.
     */
    public List<CategoryPlan> plans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_train_body_data);
        setTitle(R.string.train_body_data);

        // Binding must come before the view setup below, and injection must come before the plan
        // request that reads category_id.
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        tv_heigh.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        tv_weight.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        tv_heigh_unit.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        tv_weight_unit.setTypeface(FontUtil.getTypeface("fonts/bebasneue_bold.ttf"));
        btn_next.setEnabled(false);

        // Height spans 30 to 255 and weight spans 5 to 250; each selection is copied into the text
        // beside its wheel.
        wheel_heigh.setMinValue(30);
        wheel_heigh.setMaxValue(255);
        wheel_heigh.setListener(new TrainingWheel.OnValueListener() {
            @Override
            public void onValueSelected(int value) {
                tv_heigh.setText("" + value);
            }
        });
        wheel_weight.setMinValue(5);
        wheel_weight.setMaxValue(250);
        wheel_weight.setListener(new TrainingWheel.OnValueListener() {
            @Override
            public void onValueSelected(int value) {
                tv_weight.setText("" + value);
            }
        });

        UserProvider2 userProvider = ProviderManager.userProvider();
        if (userProvider != null) {
            UserInfo myInfo = userProvider.getMyInfo();
            if (myInfo != null) {
                // A profile value of 0 or less falls back to 170 for height and 55 for weight.
                int height = myInfo.getHeight() > 0 ? myInfo.getHeight() : 170;
                wheel_heigh.setValue(height);
                tv_heigh.setText("" + height);
                int weight = myInfo.getWeight() > 0 ? myInfo.getWeight() : 55;
                wheel_weight.setValue(weight);
                tv_weight.setText("" + weight);
            }
        }

        // 请求plans
        presenter = new CategoryPlanPresenter(this, new BaseLoading(this));
        presenter.getPlansByCategoryId(category_id);
    }

    // 根据身高体重计算bmi
    public final float calculateBmi(int cm, int kg) {
        // Dividing by 100D keeps the metre conversion in floating point; for example, 170 cm and
        // 55 kg give 55 / 2.89 ≈ 19.0.
        return (float) (kg / Math.pow(cm / 100D, 2));
    }

    @Override
    public void onCategoriesLoaded(List<TrainCategory> categories) {
        // do nothing
    }

    /**
     * Enables the button that onCreate disabled, so onNext runs only after plans have arrived.
     */
    @Override
    public void onPlansLoaded(List<CategoryPlan> plans) {
        this.plans = plans;
        btn_next.setEnabled(true);
    }

    @Override
    public void onLoadStart() {
        //do nothing
    }

    @OnClick(R.id.btn_next)
    public void onNext() {
        float bmi = calculateBmi(wheel_heigh.getValue(), wheel_weight.getValue());
        CategoryPlan targetPlan = null;
        // Ranges are half-open, from min inclusive to max exclusive. The loop does not stop at a
        // match, so if ranges overlap the last matching plan wins; a BMI of 19.0 matches a plan of
        // 18.5 to 24 but not one of 24 to 28.
        for (CategoryPlan plan : plans) {
            if (plan.getMinTimeParam() <= bmi && bmi < plan.getMaxTimeParam()) {
                targetPlan = plan;
            }
        }

        // When no range matches, a toast is shown and the user stays on this screen.
        if (targetPlan == null) {
            Toast.makeText(this, "没有对应方案", Toast.LENGTH_SHORT).show();
        } else {
            QueryParams params = new QueryParams();
            params.put("planId", targetPlan.getPlanId());
            params.put("planWeekDays", targetPlan.getPlanWeekDays());
            params.put("categoryName", targetPlan.getPlanName());
            // Request code 1001 is the one onActivityResult checks.
            TorvaDor.getInstance().startActivityForResult(this, "priradex://train_select_week_day?" + params.toQueryString(), 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this activity open.
        if(resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
