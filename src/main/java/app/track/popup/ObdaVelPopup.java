/*
 * Renders a run record's track off screen to produce a cover snapshot. The constructor inflates a
 * layout and adds a 360dp square track view obtained from the location provider. showWithTimeout
 * starts a 10-second dismissal timer, then posts a show at the bottom of the decor view with the
 * content shrunk to 1x1 pixels, and starts the snapshot. When the snapshot callback fires, it
 * posts a CoverImgSnapshotEvent keyed by the record's fid on EventBus, stops the timer and
 * dismisses the popup.
 */
package app.track.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.R;

import rx.android.schedulers.AndroidSchedulers;

import app.provider.ProviderManager;
import app.map.style.SnapshotRecorder;
import app.util.ScreenUtils;
import middleware.model.detail.CoverImgSnapshotEvent;
import app.route2.RecordStats;
import app.rx.SafeSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class ObdaVelPopup extends PopupWindow {

    public Activity activity;
    public ViewGroup decorView;
    public RunRecord runRecord;
    public SnapshotRecorder trackView;
    public Subscription timerSubscription;

    public ObdaVelPopup(Activity activity, RunRecord record) {
        super(activity);
        setBackgroundDrawable(new ColorDrawable(0));
        decorView = (ViewGroup) activity.getWindow().getDecorView();

        this.runRecord = record;
        this.activity = activity;

        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.popup_track_draw, decorView, false);
        ButterKnife.bind(this, view);

        setContentView(view);

        int width = ScreenUtils.dp2px(360);
        trackView = ProviderManager.locationProvider().getLocationHelper(activity);
        view.addView((View) trackView);
        ((View) trackView).getLayoutParams().width = width;
        ((View) trackView).getLayoutParams().height = width;
        ((View) trackView).setTranslationX(-1);

    }

    public void cancelTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    public void showWithTimeout() {
        // check time out, force dismiss after 10 seconds
        timerSubscription = Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });


        // The show runs later on the UI thread, and the isShowing check keeps a repeated call from
        // showing the popup twice.
        decorView.post(() -> {
            if (isShowing()) {
                return;
            }
            showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            ViewGroup.LayoutParams lp = getContentView().getLayoutParams();
            // Shrinking the content to 1x1 pixels keeps the popup practically invisible while the
            // snapshot is taken.
            lp.height = 1;
            lp.width = 1;
            getContentView().setLayoutParams(lp);
            drawSnapshot();
        });
    }

    public final void drawSnapshot() {
        RecordStats statistics = new RecordStats(runRecord);
        List tracks = statistics.getTracks();
        // With no tracks no snapshot is taken, and the popup stays until the timer dismisses it.
        if (tracks == null || tracks.size() <= 0) {
            return;
        }
        // The callback is registered before takeSnapshot is posted, so it is in place when the
        // route image is delivered.
        trackView.setSnapshotCallback(route -> {
            EventBus.getDefault().post(new CoverImgSnapshotEvent(runRecord.getFid(), route));
            timerSubscription.unsubscribe();
            dismiss();
        });
        decorView.post(() -> trackView.takeSnapshot(runRecord,activity));
    }
}
