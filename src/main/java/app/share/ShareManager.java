/*
 * Wraps ShareSDK platform login and profile calls. authorize clears any stored account before it
 * starts a fresh login. authorizeObservable adapts that listener-based flow to an RxJava
 * Observable that emits the platform once on success and errors on failure or cancel.
 * EmptyPlatformListener is a no-op listener for callers that need one. The class keeps no state of
 * its own.
 */
package app.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

import rx.Observable;

public
class ShareManager {


    
    public
    void authorize(Platform plat, PlatformActionListener listener) {
        if (plat != null) {
            plat.setPlatformActionListener(listener);
            // Removing the stored account first forces a new authorization, instead of the
            // platform reusing an earlier login.
            plat.removeAccount(true);
            plat.authorize();
        }
    }


    
    public
    void showUserInfo(Platform plat, PlatformActionListener listener) {
        if (plat != null) {
            plat.setPlatformActionListener(listener);
            // Passing null asks ShareSDK for the signed-in user's own profile; the result arrives
            // through the listener set just above.
            plat.showUser(null);
        }
    }



    
    public
    Observable<Platform> authorizeObservable(final Platform platform) {
        // A null platform becomes an error signal at subscription time rather than an immediate
        // exception.
        if (platform == null) {
            return Observable.error(new RuntimeException("platform == null"));
        }
        // Each subscription calls authorize again, so subscribing twice clears the account and
        // starts two logins.
        return Observable.create(new Observable.OnSubscribe<Platform>() {
            @Override
            public
            void call(final Subscriber<? super Platform> emitter) {
                authorize(platform, new PlatformActionListener() {
                    @Override
                    public
                    void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        emitter.onNext(platform);
                        emitter.onCompleted();
                    }

                    @Override
                    public
                    void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public
                    void onCancel(Platform platform, int i) {
                        // Cancellation is reported as an error with the message "cancel", so
                        // subscribers see it in onError, not as an empty completion.
                        emitter.onError(new RuntimeException("cancel"));
                    }
                });
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }


    public
    void removeAccount(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // Unknown platform names return null from ShareSDK and are ignored.
        if (platform != null) platform.removeAccount(true);
    }


    public static
    class EmptyPlatformListener implements PlatformActionListener {
        @Override
        public
        void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        }

        @Override
        public
        void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public
        void onCancel(Platform platform, int i) {
        }
    }
}
