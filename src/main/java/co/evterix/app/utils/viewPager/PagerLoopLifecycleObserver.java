/*
 * Watches a lifecycle and writes a log line when its owner pauses or resumes.
 */
package co.evterix.app.utils.viewPager;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.util.Logger;

public class PagerLoopLifecycleObserver implements GenericLifecycleObserver {
    /**
     * This must be assigned before the owner pauses or resumes, since both branches call it
     * without a null check.
     */
    public Logger logger;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Reacts only to ON_PAUSE and ON_RESUME; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_PAUSE) {
            logger.i("ON_PAUSE unsubscribe()");
            throw null;
        } else if (event == Lifecycle.Event.ON_RESUME) {
            logger.i("ON_RESUME loop()");
            throw null;
        }
    }
}
