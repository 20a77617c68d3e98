/*
 * Keeps the current user plan and its training plan in memory, on top of two caches, and answers
 * date-range training queries. setupDatabase must run first because it creates the caches that the
 * other methods use. refreshTraining either posts a TrainPlanLoadedEvent from memory or, while the
 * cache is not marked loaded, fetches the user plan and then its plan details. It does so through
 * the two inner callbacks, which fill userPlan and trainPlan, post the event and set the flag.
 */
package co.evterix.training.provider;

import co.evterix.app.bean.PublicDateTraining;
import co.evterix.app.model.SimpleProvider;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.bean.UserTrainPlanDetail;

import app.provider.TrainingProvider2;
import app.loading.NoOpLoadingView;
import app.model.holder.pair.TrainPlanLoadedEvent;
import app.training.mvp.PlanDetailPresenter;
import app.training.mvp.TrainPlanProceedPresenter;
import app.training.listener.PlanListener;
import app.training.listener.UserPlanResultCallback;
import training.cache.TrainPlanCache;
import training.cache.UserTrainPlanCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TrainingProvider extends SimpleProvider implements TrainingProvider2 {

  public UserTrainPlanCache userPlanStore;
  public TrainPlanCache planStore;
  public UserTrainPlan userPlan;
  public TrainPlan trainPlan;


  @Override
  public String getTableName() {
    return "training";
  }

  @Override
  public void clearTraining() {
    // Dropping both plans and clearing the flag makes the next refreshTraining fetch again instead
    // of posting from memory.
    userPlan = null;
    trainPlan = null;
    userPlanStore.setUserTrainPlanLoaded(false);
  }

  @Override
  public void setupDatabase() {
     userPlanStore = new UserTrainPlanCache();
     planStore = new TrainPlanCache();
    // With no current user plan in the cache, trainPlan stays null.
    userPlan = userPlanStore.getCurrentUserTrainPlan();
    if (userPlan != null) {
      trainPlan = planStore.loadTrainPlan(userPlan.getPlanId());
    }
  }

  @Override
  public List<PublicDateTraining> getTrainings(long startTime, long endTime) {
    try {
      UserTrainPlan currentUserPlan = userPlanStore.getCurrentUserTrainPlan();
      // The datelines are int seconds, so 1000L forces long arithmetic; an int product would
      // overflow for present-day timestamps.
      if (currentUserPlan != null&&currentUserPlan.getTrainStartDateline()*1000L <= endTime&&currentUserPlan.getTrainEndDateline()*1000L>=startTime) {
        TrainPlan trainPlan = planStore.loadTrainPlan(currentUserPlan.getPlanId());
        if (trainPlan != null) {
          List<UserTrainPlanDetail> userTrainPlanDetails = currentUserPlan.getUserPlanDetails();
          List<PublicDateTraining> result = new ArrayList<>();
          Map<Integer, PlanDetail> map = trainPlan.getPlanDetailMap();
          for (UserTrainPlanDetail detail : userTrainPlanDetails) {
            long trainDateline = detail.getTrainDateline() * 1000;
            if (trainDateline >= startTime && trainDateline <= endTime) {
              PlanDetail planDetail = map.get(detail.getPlanDetailId());
              if (planDetail != null) {
                PublicDateTraining training = new PublicDateTraining(trainDateline, trainPlan.getPlanId(),
                  planDetail.getPlanDetailId(), detail.getUserPlanDetailId(),
                  trainPlan.getPlanName(), planDetail.getDetailName(), planDetail.getDetailType(), detail.isComplete());
                result.add(training);
              }

            }
          }
          return result;
        } else {
          return new ArrayList<>();
        }
      } else {
        return new ArrayList<>();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new ArrayList<>();
    }

  }

  @Override
  public void refreshTraining() {
    // In this class the flag is set true only by PlanLoadCallback and cleared only by
    // clearTraining.
    if (userPlanStore.isUserTrainPlanLoaded()) {
      if (userPlan != null && trainPlan != null) {
        EventBus.getDefault().post(new TrainPlanLoadedEvent(trainPlan.getPlanId(), userPlan.getUserPlanId()));
      }
    } else {
      TrainPlanProceedPresenter presenter = new TrainPlanProceedPresenter(new UserPlanCallback(), new NoOpLoadingView());
      presenter.getUserProceedTrainPlan();
    }
  }

  /**
   * Only onPlanSaved acts; a cleared or failed result leaves the fields and the loaded flag
   * unchanged, so a later refreshTraining tries again.
   */
  public class UserPlanCallback implements UserPlanResultCallback {

    @Override
    public void onPlanCleared() {

    }

    @Override
    public void onPlanSaveFailed(Throwable e, UserTrainPlan userPlan) {

    }

    @Override
    public void onPlanSaved(UserTrainPlan userPlan) {
      // Stored before the detail request because PlanLoadCallback reads userPlan.getUserPlanId()
      // when it posts its event.
      TrainingProvider.this.userPlan = userPlan;
      PlanDetailPresenter detailPresenter = new PlanDetailPresenter(new PlanLoadCallback(), new NoOpLoadingView());
      detailPresenter.getPlanDetails(userPlan.getPlanId());
    }
  }

  public class PlanLoadCallback implements PlanListener {

    @Override
    public void onPlanSelected(TrainPlan trainPlan) {
      TrainingProvider.this.trainPlan = trainPlan;
      EventBus.getDefault().post(new TrainPlanLoadedEvent(trainPlan.getPlanId(), userPlan.getUserPlanId()));
      // Set last, so refreshTraining takes the in-memory path only after trainPlan has been
      // stored.
      userPlanStore.setUserTrainPlanLoaded(true);
    }
  }

}
