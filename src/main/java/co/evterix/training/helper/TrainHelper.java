/*
 * Static helpers for the training screens. They merge plan details with a user's progress into
 * TrainData rows and index plan details by id, with a rest-day entry at key 0. They also set up a
 * day's start button and open a training category. buildTrainData uses mapPlanDetails, so a user
 * day whose planDetailId is 0 resolves to the rest-day detail.
 */
package co.evterix.training.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import co.evterix.app.lisenter.RunOnClickListener;
import co.evterix.training.R;
import co.evterix.training.activity.TrainCategoryPlansActivity;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainCategory;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlanDetail;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.provider.ProviderManager;
import app.analytics.PageTracker;
import app.util.FileUtils;
import app.util.QueryParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainHelper {


  /**
   * Builds, without creating anything on disk, a path named by the plan id inside the video
   * directory; for example, plan 42 gives <videoPath>/42.
   */
  public static File cacheFile(int planId) {
    return new File(FileUtils.getVideoPath(), String.valueOf(planId));
  }

  /**
   * With no user progress, each plan detail gets a blank UserTrainPlanDetail that carries only its
   * planDetailId, so detailStatus is 0 and the start button is offered. Otherwise rows follow the
   * order of the user's list, each paired with its detail from the map; an id not found in the map
   * gives a null PlanDetail.
   */
  public static List<TrainData> buildTrainData(String plantime, List<PlanDetail> planDetails, @Nullable List<UserTrainPlanDetail> userPlanDetails) {
    Map<Integer, PlanDetail> detailMap = mapPlanDetails(planDetails);

    List<TrainData> data = new ArrayList<>();
    if (userPlanDetails == null || userPlanDetails.size() == 0) {
      for (PlanDetail detail : planDetails) {
        UserTrainPlanDetail userTrainPlanDetail = new UserTrainPlanDetail();
        userTrainPlanDetail.setPlanDetailId(detail.getPlanDetailId());
        data.add(new TrainData(plantime, userTrainPlanDetail, detail));
      }
    } else {
      for (UserTrainPlanDetail detail : userPlanDetails) {
        data.add(new TrainData(plantime, detail, detailMap.get(detail.getPlanDetailId())));
      }
    }
    return data;
  }

  public static Map<Integer, PlanDetail> mapPlanDetails(List<PlanDetail> planDetails) {
    Map<Integer, PlanDetail> rs = new HashMap<>();
    PlanDetail restTrain = null;
    for (PlanDetail planDetail : planDetails) {
      rs.put(planDetail.getPlanDetailId(), planDetail);
      // Only the first detail of type 2 becomes the rest entry; later ones are still mapped under
      // their own ids.
      if (restTrain == null && planDetail.getDetailType() == 2) {
        restTrain = planDetail;
      }
    }
    // With no type 2 detail, a blank PlanDetail named 休息日 (rest day) stands in, so key 0 is always
    // present.
    if (restTrain == null) {
      restTrain = new PlanDetail();
      restTrain.setDetailName("休息日");
    }
    // Stored after the loop, so key 0 holds the rest entry even if a plan detail itself has id 0.
    rs.put(0, restTrain);
    return rs;
  }


  /**
   * While a run is being recorded, the button is shown and enabled, labelled as running, and given
   * a plain RunOnClickListener. Otherwise only detailStatus 0 sets up the button; for any other
   * status this method leaves the button untouched.
   */
  public static void bindTrainButton(UserTrainPlanDetail userPlan, PlanDetail planDetail, TextView bv_button) {
    int meter = planDetail.getMeter();
    int seconds = planDetail.getSeconds();
    if (ProviderManager.getRecordProvider().isRunning()) {
      bv_button.setVisibility(View.VISIBLE);
      bv_button.setEnabled(true);
      bv_button.setText(R.string.train_running);
      bv_button.setOnClickListener(new RunOnClickListener());
    } else {
      switch (userPlan.getDetailStatus()) {
        case 0:
          bv_button.setVisibility(View.VISIBLE);
          bv_button.setEnabled(true);
          bv_button.setText(R.string.home_item3_train_start_train);
          bv_button.setOnClickListener(new RunOnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              PageTracker.trackEvent(v.getContext(), "train2_task_dict", "train2_task_run");
              // Distance comes first. With meter 5000 and seconds 1800 it starts a 5000 m run, and
              // with meter 0 and seconds 1800 an 1800 s run. If both are 0, the listener's default
              // click runs. Both values were captured at bind time, not at click time.
              if (meter > 0) {
                super.startRunByDistance(v, meter);
              } else if (seconds > 0) {
                super.startRunByDuration(v, seconds);
              } else {
                super.onClick(v);
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
          });
          break;
      }
    }

  }


  /**
   * Show type 3 is routed through TorvaDor to the training_body_data link, with the category id
   * and name as query parameters. Every other type opens TrainCategoryPlansActivity with the same
   * values plus planShowType. Both paths use request code 1001.
   */
  public static void openCategory(TrainCategory category, Activity activity) {
    if (category.getPlanShowType() == 3) {
      QueryParams queryParams = new QueryParams();
      queryParams.put("category_id", category.getCategoryId());
      queryParams.put("category_name", category.getCategoryName());
      TorvaDor.getInstance().startActivityForResult(activity, "priradex://training_body_data?" + queryParams.toQueryString(), 1001);
    } else {
      Intent intent = new Intent(activity, TrainCategoryPlansActivity.class);
      intent.putExtra("category_id", category.getCategoryId());
      intent.putExtra("category_name", category.getCategoryName());
      intent.putExtra("planShowType", category.getPlanShowType());
      activity.startActivityForResult(intent, 1001);
    }
  }

}
