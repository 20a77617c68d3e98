package app.training.listener;

/**
 * Told when a plan day has been finished; does nothing unless overridden.
 */
public class EmptyPageListener {
    public void onPlanFinished(int detailId) {
    }
}
