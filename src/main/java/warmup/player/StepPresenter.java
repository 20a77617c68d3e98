/*
 * Declares step navigation by index over a list of WarmUpStep items, plus unsubscribing.
 */
package warmup.player;

import app.base.Unsubscribable;
import co.evterix.warmup.bean.WarmUpStep;

import java.util.List;

/**
 * 跟step相关
 */
public interface StepPresenter extends Unsubscribable {
    int getStepIndex();

    List<WarmUpStep> getTotalSteps();

    void goToStep(int warmupIndex, int stepIndex);

    void previousStep();

    void nextStep();
}
