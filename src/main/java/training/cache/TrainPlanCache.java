/*
 * Stores plan definitions in the "train" store under "train_plan_" plus the plan id. It also keeps
 * a per-plan loaded flag whose key includes the current year and day of year, so the flag reads
 * false again on each new calendar day.
 */
package training.cache;

import co.evterix.app.bean.JRDate;
import co.evterix.training.bean.TrainPlan;

import app.util.KeyValueStore;

public class TrainPlanCache {

    public KeyValueStore cache = KeyValueStore.getStore("train");

    public void saveTrainPlan(TrainPlan plan) {
        cache.putObject("train_plan_" + plan.getPlanId(), plan);
    }

    public boolean isTrainPlanLoaded(int planId) {
        JRDate date = new co.evterix.training.bean.JRDate(System.currentTimeMillis());
        int dayOfYear = date.getDayOfYear();
        int year = date.getYear();
        // Example: plan 7 on day 45 reads "load_train_plan_7_<year>_45". Keys from earlier days
        // stay in the store.
        return cache.getBoolean("load_train_plan_" + planId + "_" + year + "_" + dayOfYear, false);
    }

    public TrainPlan loadTrainPlan(int planId) {
        return cache.getObject("train_plan_" + planId, TrainPlan.class);
    }

    public void setTrainPlanLoaded(int planId, boolean loaded) {
        JRDate date = new co.evterix.training.bean.JRDate(System.currentTimeMillis());
        int dayOfYear = date.getDayOfYear();
        int year = date.getYear();
        cache.putBoolean("load_train_plan_" + planId + "_" + year + "_" + dayOfYear, loaded);
    }
}
