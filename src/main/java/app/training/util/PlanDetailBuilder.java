package app.training.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.bean.UserTrainPlanDetail;
import co.evterix.training.helper.TrainHelper;

/**
 * The plan's days in the order the user trained them.
 */
public class PlanDetailBuilder {

    /**
     * One copy of the plan detail per user day, numbered from 0 (the start day) in the user's
     * order; ids the plan does not know (0 among them) become its rest day. With no user days the
     * plan's own details are returned.
     */
    public static List<PlanDetail> getPlanDetails(TrainPlan plan, UserTrainPlan userPlan) {
        List<UserTrainPlanDetail> userDetails = userPlan.getUserPlanDetails();
        if (userDetails == null || userDetails.size() == 0) {
            return plan.getPlanDetails();
        }
        Map<Integer, PlanDetail> details = TrainHelper.mapPlanDetails(plan.getPlanDetails());
        List<PlanDetail> result = new ArrayList<>();
        for (int i = 0; i < userDetails.size(); i++) {
            PlanDetail detail = details.get(userDetails.get(i).getPlanDetailId());
            PlanDetail copy = new PlanDetail(detail != null ? detail : details.get(0));
            copy.setDetailDayOrder(i);
            result.add(copy);
        }
        return result;
    }
}
