/*
 * Runs a Bluetooth LE scan through the adapter's startLeScan API and passes each result that
 * survives the optional name and address filters to the current ScanDeviceCallbacks. Starting a
 * scan always stops the previous one first, and stopping clears the callbacks, so results that
 * arrive after a stop are dropped.
 */
package com.norrono.bbcp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * LE scan for devices, reported by address, name, signal strength and scan record; optionally
 * only the device with one address.
 */
public class BBDeviceAdapter {

    public interface ScanDeviceCallbacks {
        void onScanDevice(String address, String name, int rssi, byte[] scanRecord);
    }

    public final BluetoothAdapter mBluetoothAdapter;
    public final Context mContext;
    public ScanDeviceCallbacks mCallbacks;
    public String mFilterName;
    public String mFilterAddress;
    public boolean mScanning;

    public final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The address filter ignores case, while the name filter below must match exactly.
            if (mFilterAddress != null && !mFilterAddress.equalsIgnoreCase(device.getAddress())) {
                return;
            }
            if (mFilterName != null && !mFilterName.equals(device.getName())) {
                return;
            }
            // Read once into a local so a concurrent stop that nulls mCallbacks cannot clear it
            // between the check and the call.
            ScanDeviceCallbacks callbacks = mCallbacks;
            if (callbacks != null) {
                callbacks.onScanDevice(device.getAddress(), device.getName(), rssi, scanRecord);
            }
        }
    };

    public BBDeviceAdapter(BluetoothAdapter adapter, Context context) {
        mBluetoothAdapter = adapter;
        mContext = context;
    }

    public boolean startScanDevice(ScanDeviceCallbacks callbacks) {
        return startScanDeviceWithAddress(null, callbacks, null);
    }

    /**
     * Scans for the device with the given name and address; null matches any.
     */
    @SuppressWarnings("deprecation")
    public boolean startScanDeviceWithAddress(String name, ScanDeviceCallbacks callbacks, String address) {
        stopScanDevice();
        mFilterName = name;
        mFilterAddress = address;
        mCallbacks = callbacks;
        // Without an adapter the filters and callbacks stay set but no scan runs, and false is
        // returned.
        if (mBluetoothAdapter == null) {
            return false;
        }
        mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
        return mScanning;
    }

    @SuppressWarnings("deprecation")
    public void stopScanDevice() {
        if (mScanning && mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // Cleared even when nothing was scanning.
        mScanning = false;
        mCallbacks = null;
    }
}
