/*
 * RxJava 1 subscriber whose onNext prepares the map for replay. It dismisses the progress dialog,
 * saves the current zoom and fits the camera to the route points. When the zoom is above the
 * limit, it rebuilds segments and redraws the route. When the map controller is a
 * RouteMapPresenter, replay starts only after an offline-region download finishes or its progress
 * dialog is cancelled; otherwise it starts at once. Errors are only printed.
 */
package app.core.record.activity.replay;

import co.evterix.app.activity.record.replay.RecordReplayActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.map.amap.RouteMapPresenter;

import rx.Subscriber;

public class ReplayLoadSubscriber extends Subscriber<Long> {
    public final RecordReplayActivity activity;

    public ReplayLoadSubscriber(RecordReplayActivity recordReplayActivity) {
        this.activity = recordReplayActivity;
    }

    public void onCompleted() {
    }

    public void onError(Throwable th) {
        th.printStackTrace();
    }

    public void onNext(Long l) {
        this.activity.dismissProgressDialog();
        // Records the zoom level before fitting the camera to the route changes it.
        RecordReplayActivity.setMapZoom(this.activity, RecordReplayActivity.getMapController(this.activity).getMapZoom());
        RecordReplayActivity.getMapController(this.activity).moveFitBounds(this.activity.points, 150);
        if (RecordReplayActivity.isZoomAboveLimitFor(this.activity)) {
            RecordReplayActivity.buildSegmentsFor(this.activity);
            RecordReplayActivity.getMapController(this.activity).clearMap();
            RecordReplayActivity.drawRouteFor(this.activity);
        }
        RecordReplayActivity.initRecordConfigIfSupportedFor(this.activity);
        if (RecordReplayActivity.getMapController(this.activity) instanceof RouteMapPresenter) {
            // Cancelable progress dialog whose percentage text is rewritten from onProgress, so a
            // callback of 40 ends the text in "40%".
            final MaterialDialog showProgressDialog = this.activity.showProgressDialog("正在生成动态轨迹：0%", true);
            ((RouteMapPresenter) RecordReplayActivity.getMapController(this.activity)).downloadOfflineRegion(new RouteMapPresenter.OfflineDownloadCallback() {
                @Override
                public void onProgress(int i) {
                    showProgressDialog.setContent("正在生成动态轨迹：" + i + "%");
                }

                @Override
                public void onFinish() {
                    RecordReplayActivity.onReplayReadyFor(ReplayLoadSubscriber.this.activity);
                }
            });
            // Cancelling still starts replay, then warns that the map may show incomplete or
            // blurry.
            showProgressDialog.setOnCancelListener(dialogInterface -> {
                RecordReplayActivity.onReplayReadyFor(this.activity);
                this.activity.showSimpleDialog("地图未加载完成，可能会出现地图无法完整显示或模糊的情况，您可以稍后再试");
            });
            // Returning here keeps the direct onReplayReadyFor below from starting replay a second
            // time.
            return;
        }
        RecordReplayActivity.onReplayReadyFor(this.activity);
    }
}
