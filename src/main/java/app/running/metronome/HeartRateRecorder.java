/*
 * Keeps a heart-rate monitor connected to the device address saved in the run info. It connects at
 * construction and refreshes the monitor periodically from onSecond, while close or a missing
 * address releases it.
 */
package app.running.metronome;

import android.content.Context;

import app.core.base.running.sensor.HeartRateMonitor;

import co.evterix.app.jni.RecordManager;

public class HeartRateRecorder extends RecordSessionBase {
  public HeartRateMonitor heartRateSensor;

  public HeartRateRecorder(Context context, RecordManager recordManager) {
    super(context, recordManager);

    refreshSensor();
  }

  public void onSecond(long second) {
    if (heartRateSensor != null) {
      // Refreshes at seconds 1, 7, 13 and so on, once in every six.
      if (second % 6 == 1) {
        heartRateSensor.refresh();
      }
    }
  }

  public void refreshSensor() {
    String heartRateAddress = getRecordInfo().getHeartRateDeviceAddress();
    if (heartRateAddress != null) {
      // The monitor is reused, so calling again reconnects it to the currently saved address.
      if (heartRateSensor == null) {
        heartRateSensor = new HeartRateMonitor(getContext());
      }
      heartRateSensor.connect(heartRateAddress, true);
    } else {
      releaseSensor();
    }
  }

  public void releaseSensor() {
    if (heartRateSensor != null) {
      heartRateSensor.disconnect();
      heartRateSensor.release();
      heartRateSensor = null;
    }
  }

  public int getHeartRate() {
    if (heartRateSensor != null) {
      return heartRateSensor.getHeartRate();
    }

    return 0;
  }

  public void close() {
    releaseSensor();
  }
}
