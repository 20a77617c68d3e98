package co.evterix.app.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.loading.LoadingView;
import app.loading.NoOpLoadingView;
import app.run.event.EventLiveDataHolder;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * ViewModel whose requests run as {@link RequestSubscriber}s: each one is kept until the ViewModel is
 * cleared or its lifecycle owner is destroyed, and reports through requestStrategy (an EventLiveDataHolder
 * that shows on the loading view given to bindLifecycle; a no-op one until then).
 */
public class RxViewModel extends ViewModel {

    public LoadingView requestStrategy = new NoOpLoadingView();

    /** The same loading view as requestStrategy, under the name some view models use. */
    public LoadingView view = requestStrategy;

    public TokenManager tokenManager = new TokenManager();

    public CompositeSubscription subscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public <T extends RxViewModel> T bindLifecycle(LifecycleOwner owner, LoadingView loadingView) {
        if (loadingView != null) {
            // the view model's calls may come from the request's thread: the holder replays them on the main one
            EventLiveDataHolder holder = new EventLiveDataHolder();
            holder.observe(owner, loadingView);
            setLoading(holder);
        }
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                unsubscribeAll();
            }
        });
        return (T) this;
    }

    public void setLoading(LoadingView loadingView) {
        requestStrategy = loadingView;
        view = loadingView;
    }

    /**
     * Gives each LiveData field of the subclass that has no value yet a new instance of its own
     * type; view models whose LiveData fields have no initializer call this from their constructor.
     */
    public void initLiveDataFields() {
        for (Class<?> c = getClass(); c != null && c != RxViewModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !MutableLiveData.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(this) == null) {
                        field.set(this, field.getType().newInstance());
                    }
                } catch (IllegalAccessException | InstantiationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void unsubscribeAll() {
        subscriptions.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unsubscribeAll();
    }

    /**
     * Hides the loading view when the request ends; on failure it also posts the error to the given
     * error LiveData (if any) and shows the error message as a toast.
     */
    public abstract class RequestSubscriber<T> extends Subscriber<T> {

        public MutableLiveData<Throwable> errorLiveData;

        public LoadingView loadingView;

        /** false leaves the loading view showing when the request ends. */
        public boolean cancelOnFinish = true;

        /** false keeps the error message from being shown as a toast. */
        public boolean showError = true;

        public RequestSubscriber() {
            this.loadingView = requestStrategy;
        }

        public RequestSubscriber(boolean cancelOnFinish) {
            this();
            this.cancelOnFinish = cancelOnFinish;
        }

        public RequestSubscriber(MutableLiveData<Throwable> errorLiveData) {
            this();
            this.errorLiveData = errorLiveData;
        }

        public RequestSubscriber(LoadingView loadingView) {
            this.loadingView = loadingView;
        }

        public void setShowError(boolean showError) {
            this.showError = showError;
        }

        @Override
        public void onStart() {
            subscriptions.add(this);
        }

        @Override
        public void onCompleted() {
            if (cancelOnFinish) {
                loadingView.cancel();
            }
            subscriptions.remove(this);
        }

        @Override
        public void onError(Throwable e) {
            if (errorLiveData != null) {
                errorLiveData.postValue(e);
            }
            if (cancelOnFinish) {
                loadingView.cancel();
            }
            if (showError && e != null && e.getMessage() != null) {
                loadingView.showToast(e.getMessage());
            }
            subscriptions.remove(this);
        }
    }
}
