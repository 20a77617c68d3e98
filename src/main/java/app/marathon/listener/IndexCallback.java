/*
 * Callback that receives a single int index when a selection is made.
 */
package app.marathon.listener;

public interface IndexCallback {
    void onSelected(int index);
}
