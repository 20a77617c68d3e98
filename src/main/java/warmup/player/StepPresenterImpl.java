/*
 * Holds the steps of one warm-up and a current index, and on each move sends the step at that
 * index to a WarmUpStepListener along with first-step and last-step flags. The warm-up is read
 * from WarmUpRepository on the first goToStep and cached afterwards.
 */
package warmup.player;

import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpStep;

import app.base.BaseRxPresenter;
import warmup.prefs.WarmUpRepository;
import app.warmup.ui.WarmUpStepListener;

import java.util.ArrayList;
import java.util.List;

/**
 * step相关
 */
public class StepPresenterImpl extends BaseRxPresenter implements StepPresenter {

    public WarmUpStepListener view;
    public int stepIndex;
    public WarmUp warmUp;
    public ArrayList<WarmUpStep> steps = new ArrayList<>();

    public StepPresenterImpl(WarmUpStepListener view) {
        this.view = view;
    }

    public void updateStep(int step) {
        stepIndex = step;
        if (steps != null) {
            // The index is stored even when out of range, so stepping past either end loads no
            // step.
            if (stepIndex >= 0 && stepIndex < steps.size()) {
                    WarmUpStep warmUpStep = steps.get(stepIndex);
                    view.onStepLoaded(warmUpStep);
            }

            //第一个动作和最后一个动作上一个或者下一个按钮不可用
            if (stepIndex == 0) {
                view.onPlayingChanged(true);
            } else {
                view.onPlayingChanged(false);
            }

            if (stepIndex == steps.size() - 1) {
                view.onLoadingChanged(true);
            } else {
                view.onLoadingChanged(false);
            }
        }
    }

    @Override
    public int getStepIndex() {
        return stepIndex;
    }

    @Override
    public List<WarmUpStep> getTotalSteps() {
        return steps;
    }

    @Override
    public void goToStep(int warmupIndex, int stepIndex) {
        loadWarmUpAt(warmupIndex);
        updateStep(stepIndex);
    }

    @Override
    public void previousStep() {
        updateStep(--stepIndex);
    }

    @Override
    public void nextStep() {
        updateStep(++stepIndex);
    }

    public WarmUp loadWarmUpAt(int warmUpIndex) {
        // Only the first call reads the repository; later calls return the cached warm-up whatever
        // index they get.
        if (warmUp == null) {
            WarmUpRepository prefs = new WarmUpRepository();
            warmUp = prefs.getWarmUp(warmUpIndex);
            steps = new ArrayList<>(warmUp.getSteps());
        }
        return warmUp;
    }

}
