/*
 * Drives the sign-in screen: a countdown, the sign-in request, and a range check against a target
 * point. The countdown uses an RxJava 2 Flowable that ticks each second on the io scheduler. Each
 * tick maps to a formatted string and is delivered on the main thread to CountdownConsumer, which
 * calls back updateCountdown. signIn uses the RxJava 1 ChallengeApi, so it uses the rx schedulers.
 * onLocationUpdate measures distance with the location provider and tells the view whether the
 * user is inside the allowed radius.
 */
package app.challenge.ui;

import co.evterix.app.bean.LocationBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.provider.LocationProvider2;
import app.provider.ProviderManager;
import app.base.BaseRxPresenter;
import app.api.ApiFactory;
import app.challenge.api.ChallengeApi;
import app.challenge.view.ChallengeSignView;
import app.util.TimeUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ChallengePresenter extends BaseRxPresenter implements ChallengeView {

    public ChallengeSignView view;
    /**
     * Taken from ProviderManager and used only for distanceBetween.
     */
    public LocationProvider2 distanceCalc;
    public ChallengeApi api;

    public ChallengePresenter(ChallengeSignView view) {
        this.view = view;
        distanceCalc = ProviderManager.locationProvider();
        this.api = ApiFactory.create(ChallengeApi.class);
    }

    /**
     * An empty or null string marks the final tick at zero and shows the timeout; any other string
     * is the remaining time for the tip.
     */
    public void updateCountdown(String time) throws Exception {
        if (time == null || time.isEmpty()) {
            view.showSignTimeout();
        } else {
            view.showSignSuccessTip(time);
        }
    }

    @Override
    public void startCountdown(final int seconds) {
        // The subscription goes through addDisposable from the base presenter. onBackpressureDrop
        // discards ticks that arrive while the consumer is still busy.
        addDisposable(Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) {
                        // Example: seconds 60, tick 0 gives 60, tick 60 gives 0, which maps to
                        // an empty string and ends the countdown.
                        int curr = (int) (seconds - aLong);

                        if (curr <= 0) {
                            return "";
                        } else {
                            return TimeUtils.formatMinuteSecond(curr, "");
                        }
                    }
                })
                .take(seconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this))
        );
    }

    @Override
    public void signIn(int cid, int taskId, float lat, float lng) {
        // Longitude comes first: lng 116.4 and lat 39.9 give "116.4,39.9".
        String coordinate = lng + "," + lat;

        view.showSigningProgress(false);

        // The API returns rx.Observable, so RxJava 1 io and main-thread schedulers are used, not
        // the RxJava 2 ones above.
        api.signChallenge(cid, coordinate, taskId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        // Runs the base RxObserver error handling first, then shows the network
                        // message.
                        super.onError(e);
                        view.showNetworkUnavailable();
                    }

                    @Override
                    public void onNext(JSONObject js) {
                        // Any emitted JSON body counts as success; its content is not inspected.
                        view.showSignSuccess();
                    }
                });

    }

    @Override
    public void onLocationUpdate(LocationBean current, float targetLat, float targetLng, float maxMeters, boolean shouldUpdateUI) {
        LocationBean target = new LocationBean(targetLat, targetLng);
        // A distance exactly equal to maxMeters counts as inside the range.
        float distance = (float) distanceCalc.distanceBetween(current, target);
        if (distance <= maxMeters) {
            // shouldUpdateUI only gates the submit or out-of-range call; showGoalArea runs on
            // every update.
            if (shouldUpdateUI) {
                view.submitLocation(current.getLatitude(), current.getLongitude());
            }
            view.showGoalArea(true);
        } else {
            if (shouldUpdateUI) {
                view.showOutOfRange();
            }
            view.showGoalArea(false);
        }
    }

}
