/*
 * Base RxJava subscriber that hides an optional LoadingView when a stream ends. Both completion
 * and error cancel the view if one is set. On error it also shows the error message as a toast
 * when showError is true, then prints the stack trace.
 */
package app.rx;

import androidx.annotation.CallSuper;

import app.loading.LoadingView;

import rx.Subscriber;

/**
 * Subscriber，便于中断任务，适用于onError消除loading view
 */
public abstract class CancellableSubscriber<T> extends Subscriber<T> {
    /** Loading View，部分异步操作没有 */
    public LoadingView callback;
    /**
     * Stays false unless set by the two-argument constructor or the setter.
     */
    public boolean showError;

    public CancellableSubscriber(LoadingView callback) {
        this.callback = callback;
    }

    public CancellableSubscriber(LoadingView callback, boolean showError) {
        this.callback = callback;
        this.showError = showError;
    }
    public void setShowError(boolean showError) {
        this.showError = showError;
    }


    @Override
    public void onCompleted() {
        // 取消加载
        if (callback != null) {
            callback.cancel();
        }
    }

    /**
     * Subclasses overriding onError must call super, or the loading view stays up.
     */
    @CallSuper
    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.cancel();

            if (showError) {
                callback.showToast(e.getMessage());
            }
        }

        if (e!=null){
            e.printStackTrace();
        }
    }

}
