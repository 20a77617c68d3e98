/*
 * Shows one training plan entry in a task card and routes its button to a run or to the training
 * categories screen. bindTrainData stores the entry and redraws the card; both updateView and
 * onViewClicked read the plan type from getPlanType, which falls back to 2 when the data or its
 * plan detail is missing.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import co.evterix.middleware.R;
import co.evterix.training.bean.TrainData;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.provider.ProviderManager;
import app.util.ImageLoader;

public class TrainTaskVH extends BaseTaskVH {

    public TrainData trainData;

    public TrainTaskVH(@NonNull View itemView) {
        super(itemView);
    }

    public void bindTrainData(TrainData trainData) {
        this.trainData = trainData;
        updateView();
    }

    public final void updateView() {
        // Shows the training image in place of the logo card; the card is set INVISIBLE rather
        // than GONE, so it still takes up its space.
        iv_train_logo.setVisibility(View.VISIBLE);
        cv_logo.setVisibility(View.INVISIBLE);

        String planImg = trainData.getPlanImg();
        if (!TextUtils.isEmpty(planImg)) {
            ImageLoader.load(planImg, iv_train_logo);
            iv_train_logo.setVisibility(View.VISIBLE);
        } else {
            iv_train_logo.setVisibility(View.INVISIBLE);
        }

        String planName = trainData.getPlanName();
        if (!TextUtils.isEmpty(planName)) {
            tvTitle.setText(planName);
        } else {
            tvTitle.setText(R.string.mid_training_plans);
        }
        // getPlanDetail and getUserTrainPlanDetail may be null, as handled
        // in getPlanType.
        tvContent.setText(trainData.getPlanDetail() != null ? trainData.getPlanDetail().getDetailName() : "");

        // A user plan detail with status 1 marks the plan as done; a missing detail counts as not
        // done.
        if (trainData.getUserTrainPlanDetail() != null && trainData.getUserTrainPlanDetail().getDetailStatus() == 1) {
            btnRun.setText("已完成");
            btnRun.setEnabled(false);
            setButtonsAlpha(false);
        } else {
            btnRun.setEnabled(true);
            btnRun.setText("去完成");
            setButtonsAlpha(true);
        }

        // Type 2, which also covers a missing plan detail, hides the button entirely.
        if (getPlanType() == 2) {
            btnRun.setVisibility(View.GONE);
        } else {
            btnRun.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener that replaces the last one, so tapping anywhere on the
        // card opens the training categories screen.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                TorvaDor.getInstance().startActivity(ivLogo.getContext(), "priradex://train_categories");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public final int getPlanType() {
        if (trainData == null) {
            return 2;
        }
        if (trainData.getPlanDetail() == null) {
            return 2;
        }
        return trainData.getPlanDetail().getDetailType();
    }

    @OnClick(R.id.btn_run)
    public void onViewClicked() {
        // Type 1 starts a run over the plan's meter value and type 3 opens the training
        // categories; any other type, 2 included, does nothing. getPlanType returns 1 only when a
        // plan detail exists, so getMeter is reached only with a detail present.
        if (getPlanType() == 1) {
            ProviderManager.recordProvider().startRun(ivLogo.getContext(), trainData.getPlanDetail().getMeter(), 0);
        } else if (getPlanType() == 3) {
            TorvaDor.getInstance().startActivity(ivLogo.getContext(), "priradex://train_categories");
        }
    }

}
