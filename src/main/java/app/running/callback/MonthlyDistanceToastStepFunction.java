/*
 * Adapts the activity's monthlyDistanceToastStep to an RxJava Function: apply casts the incoming
 * value to Long and returns the step's result to the chain.
 */
package app.running.callback;

import co.evterix.app.running.activity.StartRunningActivity;

import io.reactivex.functions.Function;

public final class MonthlyDistanceToastStepFunction implements Function {
    private final StartRunningActivity activity;

    public MonthlyDistanceToastStepFunction(StartRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object previous) {
        return activity.monthlyDistanceToastStep((Long) previous);
    }
}
