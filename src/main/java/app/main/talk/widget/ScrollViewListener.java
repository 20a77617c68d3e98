package app.main.talk.widget;

import co.evterix.talk.widget.ObservableScrollView;

/**
 * Told of each scroll of an ObservableScrollView, with its new and old offsets.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
