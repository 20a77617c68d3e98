/*
 * Captures a ScrollView as a Bitmap on the main thread and saves it to the cache on an io thread.
 * Back on the main thread, it shows a failure toast when the path is empty; otherwise it passes
 * the path and the moments flag to the listener. The sharing flag blocks a second share while one
 * is running, and it is cleared in both onNext and onError.
 */
package app.badge.detail;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ScrollView;

import co.evterix.app.utils.image.ImageUtilsV2;

import badge.ui.BadgeStateListener;
import app.loading.LoadingView;
import app.rx.CancellableSubscriber;
import app.ui.ScreenshotUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx.Observable;

/**
 * Screenshots a {@link ScrollView}, saves the image and hands its path to
 * {@link BadgeStateListener#onStateChanged(String, boolean)}.
 */
public class ScrollShareHelper {

    public boolean sharing;
    public BadgeStateListener shareTarget;
    public LoadingView toaster;

    public ScrollShareHelper(BadgeStateListener targetInstance, LoadingView loadingView) {
        this.shareTarget = targetInstance;
        this.toaster = loadingView;
    }

    public void shareScrollView(final ScrollView scrollView, final boolean shareToMoments) {
        // Repeat calls are dropped until the running share finishes.
        if (sharing) {
            return;
        }
        sharing = true;
        // Subscribing on the main thread keeps the capture, which touches the view, on the UI
        // thread.
        Observable.just(scrollView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ScrollView, Bitmap>() {
                    @Override
                    public Bitmap call(ScrollView sv) {
                        return ScreenshotUtils.captureScrollView(sv);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        String savedPath = ImageUtilsV2.saveBitmapToCacheDefault(bitmap);
                        // Releases the view's drawing cache once the bitmap has been written.
                        scrollView.destroyDrawingCache();
                        return savedPath;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancellableSubscriber<String>(toaster) {
                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        // Clearing the flag here keeps a failed share from blocking every later
                        // attempt.
                        sharing = false;
                    }

                    @Override
                    public void onNext(String savedPath) {
                        sharing = false;
                        // A null or empty path is treated as a failed save.
                        if (TextUtils.isEmpty(savedPath)) {
                            toaster.showToast("生成图片失败");
                            return;
                        }
                        shareTarget.onStateChanged(savedPath, shareToMoments);
                    }
                });
    }
}
