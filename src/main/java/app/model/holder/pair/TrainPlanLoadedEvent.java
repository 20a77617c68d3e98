/*
 * An event type that holds no state, so a new instance carries no data.
 */
package app.model.holder.pair;

public class TrainPlanLoadedEvent {
    /**
     * Both ints are dropped, so no subscriber can read them back from the event.
     */
    public TrainPlanLoadedEvent(int first, int second) {
    }
}
