/*
 * Holds one BluetoothDevice from a discovery broadcast so the scan list can hand it on when its
 * row is tapped.
 */
package co.evterix.app.watch.ui;

import android.bluetooth.BluetoothDevice;

/**
 * A treadmill found by the Bluetooth scan.
 */
public class KingSmithBlueDevice {
    public BluetoothDevice bluetoothDevice;

    public KingSmithBlueDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
