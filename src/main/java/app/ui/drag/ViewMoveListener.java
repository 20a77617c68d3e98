/*
 * Callback reporting a view and its coordinates when a move starts and ends.
 */
package app.ui.drag;

import android.view.View;

public interface ViewMoveListener {
    void onMoveStart(View v, int x, int y);
    void onMoveEnd(View v, int x, int y);
}
