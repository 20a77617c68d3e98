package app.ui.listener;

import android.widget.ScrollView;

/**
 * Callback that receives a ScrollView's new and previous scroll offsets.
 */
public interface OnScrollChangeListener {
    void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
}
