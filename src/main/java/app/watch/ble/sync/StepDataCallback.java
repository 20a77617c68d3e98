/*
 * Finishes a run record once the step data for the run's day arrives: builds it from the locus
 * callback's count data and the locus, then delivers it through that callback's SyncCallback.
 */
package app.watch.ble.sync;

import co.evterix.app.domain.RunRecord;

import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsLocusHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepDataHolder;
import com.zalvelio.sportwatch.ble.callback.OnBleRequestCallback;

public class StepDataCallback implements OnBleRequestCallback<FileStepDataHolder> {
    public final int resultCode;
    public final FileGpsLocusHolder locusHolder;
    public final LocusCallback locusCallback;

    public StepDataCallback(LocusCallback locusCallback, int resultCode, FileGpsLocusHolder locusHolder) {
        this.locusCallback = locusCallback;
        this.resultCode = resultCode;
        this.locusHolder = locusHolder;
    }

    @Override
    public void onCallback(int i, FileStepDataHolder fileStepDataHolder) {
        // resultCode is the locus request's code captured at construction, and LocusCallback only
        // creates this object when that code was 0; both branches call onSuccess, the second with
        // no step data.
        if (resultCode == 0) {
            RunRecord Run = BleWatchSync.buildRunRecord(locusCallback.watchSync, locusCallback.countHolder, locusHolder, fileStepDataHolder);
            locusCallback.callback.onSuccess(Run);
        } else {
            RunRecord Run = BleWatchSync.buildRunRecord(locusCallback.watchSync, locusCallback.countHolder, locusHolder, null);
            locusCallback.callback.onSuccess(Run);
        }
    }
}
