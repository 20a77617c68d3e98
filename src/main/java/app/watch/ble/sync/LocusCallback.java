/*
 * Handles the GPS locus returned for one run in loadTrack. On success it looks for a step summary
 * from the same local calendar day as the locus's GPS summary. If one exists, it requests that
 * day's step data and lets StepDataCallback build the record; otherwise it builds the record at
 * once without steps. A failed locus read is passed on with its result code.
 */
package app.watch.ble.sync;

import co.evterix.app.domain.RunRecord;

import com.zalvelio.sportwatch.ble.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCountDataHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsLocusHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.callback.OnBleRequestCallback;

import watch.sync.SyncCallback;

import java.util.Calendar;

public class LocusCallback implements OnBleRequestCallback<FileGpsLocusHolder> {
    /**
     * StepDataCallback reads these fields to finish the record after the step data arrives.
     */
    public final FileGpsCountDataHolder countHolder;
    public final SyncCallback callback;
    public final BleWatchSync watchSync;

    public LocusCallback(BleWatchSync watchSync, FileGpsCountDataHolder countHolder, SyncCallback callback) {
        this.watchSync = watchSync;
        this.countHolder = countHolder;
        this.callback = callback;
    }

    @Override
    public void onCallback(final int resultCode, FileGpsLocusHolder locusHolder) {
        if (resultCode == 0) {
            FileStepSummaryHolder stepHolder = null;

            for (FileStepSummaryHolder item : BleWatchSync.getStepSummaries(watchSync)) {
                Calendar stepDay = Calendar.getInstance();
                stepDay.setTime(item.getDate());

                Calendar locusDay = Calendar.getInstance();
                locusDay.setTime(locusHolder.getFileGpsSummaryHolder().getDate());

                // Only year, month and day are compared, in the default time zone, and the first
                // matching summary wins.
                if (stepDay.get(Calendar.YEAR) == locusDay.get(Calendar.YEAR) &&
                        stepDay.get(Calendar.MONTH) == locusDay.get(Calendar.MONTH) &&
                        stepDay.get(Calendar.DAY_OF_MONTH) == locusDay.get(Calendar.DAY_OF_MONTH)) {
                    stepHolder = item;
                    break;
                }
            }

            if (null != stepHolder) {
                // 获取对应日期的步数数据
                BluetoothLERequest.getStepData(stepHolder, false, new StepDataCallback(this, resultCode, locusHolder), null);
            } else {
                // With no same-day step summary, the cadence list is built as all zeros.
                RunRecord record = BleWatchSync.buildRunRecord(watchSync, countHolder, locusHolder, null);
                callback.onSuccess(record);
            }
        } else {
            callback.onFailure(resultCode, null);
        }

    }
}
