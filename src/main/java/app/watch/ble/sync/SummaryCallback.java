/*
 * First step of loadSummaries: receives the GPS summary list and, on success, records the
 * connection type on a new DeviceListViewModel and requests the step summary list, handing the GPS
 * list on to StepSummaryCallback. Failures go straight to the sync callback with their code.
 */
package app.watch.ble.sync;

import co.evterix.app.watch.fragment.DeviceListViewModel;

import com.zalvelio.sportwatch.ble.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsSummaryHolder;
import com.zalvelio.sportwatch.ble.callback.OnBleRequestCallback;

import watch.sync.SyncCallback;

import java.util.List;

public class SummaryCallback implements OnBleRequestCallback<List<FileGpsSummaryHolder>> {
    public final BleWatchSync watchSync;
    public final SyncCallback callback;

    public SummaryCallback(BleWatchSync watchSync, SyncCallback callback) {
        this.watchSync = watchSync;
        this.callback = callback;
    }

    @Override
    public void onCallback(int code, List<FileGpsSummaryHolder> arrayList) {
        if (code == 0) {
            new DeviceListViewModel().setDeviceConnected("bluetooth");
            // 获取步数汇总信息
            BluetoothLERequest.getStepSummaryList(false, new StepSummaryCallback(this, arrayList));
        } else {
            callback.onFailure(code, null);
        }
    }
}
