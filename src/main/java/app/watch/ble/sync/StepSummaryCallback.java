/*
 * Receives the step summary list and, on success, stores it together with the GPS summaries
 * carried over from SummaryCallback, then starts the per-run collection at index 0.
 */
package app.watch.ble.sync;

import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.callback.OnBleRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class StepSummaryCallback implements OnBleRequestCallback<List<FileStepSummaryHolder>> {
    public final List gpsSummaries;
    public final SummaryCallback summaryCallback;

    public StepSummaryCallback(SummaryCallback summaryCallback, List gpsSummaries) {
        this.summaryCallback = summaryCallback;
        this.gpsSummaries = gpsSummaries;
    }

    @Override
    public void onCallback(int i, List<FileStepSummaryHolder> arrayList) {
        if (i == 0) {
            BleWatchSync.setStepSummaries(summaryCallback.watchSync, arrayList);
            BleWatchSync.setGpsSummaries(summaryCallback.watchSync, gpsSummaries);
            // gpsCountData is replaced with an empty list before collection starts because
            // collectDataInfos appends to it, so running loadSummaries again does not keep earlier
            // entries.
            BleWatchSync.setGpsCountData(summaryCallback.watchSync, new ArrayList());
            BleWatchSync.collectDataInfos(summaryCallback.watchSync, summaryCallback.callback, gpsSummaries, 0, new ArrayList());
        } else {
            summaryCallback.callback.onFailure(i, null);
        }

    }
}
