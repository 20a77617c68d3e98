package app.training.listener;

/**
 * Told when the plan's calendar events have been deleted or inserted.
 */
public interface DataChangeListener {
    void onEventDelete(boolean isClear);

    void onEventInsert(boolean isSync);
}
