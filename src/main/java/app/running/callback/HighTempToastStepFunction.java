/*
 * Adapts the activity's highTempToastStep to an RxJava Function: apply casts the incoming value to
 * Long and returns the step's result to the chain.
 */
package app.running.callback;

import co.evterix.app.running.activity.StartRunningActivity;

import io.reactivex.functions.Function;

public final class HighTempToastStepFunction implements Function {
    private final StartRunningActivity activity;

    public HighTempToastStepFunction(StartRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object previous) {
        return activity.highTempToastStep((Long) previous);
    }
}
