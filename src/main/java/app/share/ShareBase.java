/*
 * Base for platform shares built on ShareSDK and RxJava: it holds the target Platform and one
 * mutable ShareParams that subclasses and callers fill before sharing. Subclasses supply
 * getShareObservable, which usually ends in doShare. doShare wraps the platform's callback-style
 * share in an Observable, and its ShareListener turns completion into one emitted state and a
 * cancel or failure into a ShareException. Nothing runs until the observable is subscribed, as
 * shareAndLog does.
 */
package app.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import co.evterix.app.utils.share.ShareException;

import app.rx.SafeSubscriber;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

import rx.Observable;

public abstract class ShareBase implements ShareItem {
    public Platform platform;
    public Platform.ShareParams shareParams;

    public ShareBase(String platformName) {
        this(ShareSDK.getPlatform(platformName));
    }

    public ShareBase(Platform platform) {
        super();

        this.platform = platform;
        shareParams = new Platform.ShareParams();
    }

    /**
     * Null or empty values leave the params unchanged; a value starting with http becomes the
     * image URL, and anything else is taken as a local image path.
     */
    public void setImage(String image) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (image.startsWith("http")) {
            shareParams.setImageUrl(image);
        } else {
            shareParams.setImagePath(image);
        }
    }

    public abstract Observable<Integer> getShareObservable();

    /**
     * Shares the given params argument, which need not be the field. Each subscription installs a
     * fresh listener on the shared Platform, replacing any listener set before, then appends UTM
     * parameters and starts the share. The work runs on a new thread and results arrive on the
     * Android main thread.
     */
    public Observable<Integer> doShare(Platform.ShareParams shareParams) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> emitter) {
                platform.setPlatformActionListener(new ShareListener(emitter));
                ShareUrlTracker.appendUtmParams(platform, shareParams);
                platform.share(shareParams);
            }
        }).doOnError(Throwable::printStackTrace).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 执行分享并订阅分享结果
     */
    public void shareAndLog() {
        // Subscribing is what starts the share, because doShare does nothing until then.
        getShareObservable()
                .subscribe(new SafeSubscriber<Integer>() {

                    @Override
                    public void onNext(Integer action) {
                        String s = "分享状态state：" + action;
                    }
                });
    }

    public class ShareListener implements PlatformActionListener {
        public Subscriber<? super Integer> emitter;

        public ShareListener(Subscriber<? super Integer> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onCancel(Platform plat, int state) {
            // Action -1 marks a cancel, and ShareErrorSubscriber tells cancels from failures by
            // this value.
            emitter.onError(new ShareException(-1, state, "分享cancel,state=" + state));
        }

        @Override
        public void onComplete(Platform plat, int state, HashMap<String, Object> data) {
            // Emits the platform's state once, then completes.
            emitter.onNext(state);
            emitter.onCompleted();
        }

        @Override
        public void onError(Platform plat, int state, Throwable error) {
            // Action -2 marks a failure reported by the platform.
            emitter.onError(new ShareException(-2, state, error));
        }
    }
}
