package co.evterix.map.provider;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import rx.Subscriber;

/**
 * Cancels the held subscription when its lifecycle owner is destroyed, so results stop after the
 * screen is gone.
 */
public class LocationProvider$7$1 implements GenericLifecycleObserver {
    public Subscriber subscriber;

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The subscriber must be set before ON_DESTROY arrives, or this throws
            // NullPointerException.
            this.subscriber.unsubscribe();
        }
    }
}
