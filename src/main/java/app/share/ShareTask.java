/*
 * Base class for share actions. Each subclass stores its inputs and implements doShare, and share
 * wraps that call in an RxJava Observable. Subscribing runs doShare synchronously on the
 * subscribing thread, emits one placeholder object, and completes. shareType is a numeric kind
 * each subclass passes to the constructor.
 */
package app.share;

import android.content.Context;

import rx.Subscriber;

import rx.Observable;

/**
 * 分享任务基类，订阅share返回的Observable时执行doShare。
 */

public
abstract class ShareTask implements ShareItem {

    /**
     * Starts false, and the class itself never changes it; isEnabled only reports what is stored
     * here.
     */
    public boolean enabled = false;
    public int shareType;

    public
    ShareTask(int shareType) {
        this.shareType = shareType;
    }

    
    public
    Observable share(final Context context) {

        // doShare runs once per subscription, so subscribing twice shares twice. Nothing runs
        // until something subscribes.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public
            void call(Subscriber<? super Object> emitter) {
                try {
                    doShare(context);
                    // The emitted value carries no data. It only signals that doShare returned,
                    // which may be before any asynchronous work that doShare started has finished.
                    emitter.onNext(new Object());
                    emitter.onCompleted();
                } catch (Exception e) {
                    // Exceptions thrown by doShare are printed and passed to onError instead of
                    // reaching the subscriber's thread.
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    public abstract void doShare(Context context);

    /**
     * 判断是否可用
     * @return 是否可用
     */
    public
    boolean isEnabled() {
        return enabled;
    }

    public
    int getShareType() {
        return shareType;
    }

}
