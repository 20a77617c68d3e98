/*
 * Connects to a device without blocking and relays its connection state to an
 * OnStateChangeListener through a local broadcast that this object both sends and receives.
 * mGattCallback feeds connection changes into the inherited handler and broadcasts when the link
 * drops or services are found. mReceiver then passes the current mConnectionState to the listener.
 * Once the link is ready, sendNotification stores an ExtensionData and writes its attributes one
 * per write, with each successful write callback advancing mIndex; both fields change under
 * synchronized(this).
 */
package com.norrono.ncs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norrono.bbcp.BbcpNotification;
import com.norrono.bbcp.BbcpValidationException;
import com.norrono.bbcp.BleManager;

import java.util.List;
import java.util.UUID;

/**
 * Sends extension data notifications to a device and reports connection state via local intents.
 */
public class BncsManager extends BleManager {
    public OnStateChangeListener mCallback;

    /**
     * Index of the next attribute pair to write; reset to 0 when a sequence starts or ends.
     */
    public int mIndex;
    /**
     * The data being sent; null once a sequence has finished.
     */
    public ExtensionData mExtensionData;

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    public static final String BNCS_BROADCAST_CONNECTION = "com.brytonsport.bbcp.BNCS_BROADCAST_CONNECTION";

    /**
     * Hides BleManager.EXTRA_DATA within this class, so sendBroadcast here puts the status under
     * the key "status".
     */
    public static final String EXTRA_DATA = "status";

    public final static UUID BNCS_DATA_SERVICE_UUID = new UUID(4993778844497479053L, -7259066960687485054L);
    public final static UUID BNCS_PACKET_UUID = new UUID(4993704223735678349L, -7259066960687485054L);

    public BncsManager() {
        TAG = "BncsManager";
    }

    /**
     * Starts the connection to the device with given address. Returns status code immediately. If status is {@link #BBCP_SUCCESS} it's
     * going to send callbacks via specified {@link OnStateChangeListener}. Otherwise, an error occurred and nothing will
     * happen.
     *
     * @param context           the context.
     * @param deviceAddress     the device address.
     * @param callback      callback that will receive all events.
     * @return Start result.
     */
    public int connect(final Context context, final String deviceAddress, final OnStateChangeListener callback) {
        // Unlike _connect, this does not wait. It returns 0 or ERROR_BLUETOOTH (0x0110) at once,
        // with autoConnect true, and the outcome arrives later through the listener.
        logi("connecting " + deviceAddress);

        mErrorState = BBCP_SUCCESS;
        mAborted = false;
        mConnectionState = STATE_CONNECTING;

        mContext = context;
        mCallback = callback;

        final BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        if (manager == null) {
            loge("Unable to initialize BluetoothManager.");
            return ERROR_BLUETOOTH;
        }

        final BluetoothAdapter bluetoothAdapter = manager.getAdapter();

        if (bluetoothAdapter == null) {
            loge("Unable to obtain a BluetoothAdapter.");
            return ERROR_BLUETOOTH;
        }

        // register broadcast receiver for connection state
        final LocalBroadcastManager manager2 = LocalBroadcastManager.getInstance(mContext);
        // Unregistering before registering keeps a single registration of mReceiver across
        // repeated connect calls.
        manager2.unregisterReceiver(mReceiver);
        manager2.registerReceiver(mReceiver, makeIntentFilter());

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
        mBluetoothGatt = device.connectGatt(context, true, mGattCallback);
        if (mBluetoothGatt == null) {
            loge("return null gatt");
            mErrorState = ERROR_BLUETOOTH;
        }

        return mErrorState;
    }

    /**
     * Disconnects from the device.
     */
    @Override
    public void disconnect() {
        // The base teardown runs first and can block for about 4000 ms; the listener and receiver
        // are dropped afterwards, using the mContext from connect.
        super.disconnect();
        mCallback = null;

        // stop broadcast receiver for connection state
        final LocalBroadcastManager manager2 = LocalBroadcastManager.getInstance(mContext);
        manager2.unregisterReceiver(mReceiver);
    }

    private IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BNCS_BROADCAST_CONNECTION);

        return intentFilter;
    }

    private void sendBroadcast(int status) {
        final Intent intent = new Intent(BNCS_BROADCAST_CONNECTION);
        intent.putExtra(EXTRA_DATA, status);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Writes the pair at mIndex. For two attributes, index 0 is written, then 1, then index 2
     * finds no pair, key and value stay empty, and the sequence is cleared. A pair whose key and
     * value are both empty ends it the same way.
     */
    private void writeAttribute(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        String key = "";
        String value = "";
        final ExtensionData extensionData;

        synchronized (this) {
            final List<Pair<String, String>> items = mExtensionData.attributes();
            if (mIndex < items.size()) {
                key = items.get(mIndex).first;
                value = items.get(mIndex).second;
            }

            if (key.equals("") && value.equals("")) {
                mExtensionData = null;
                mIndex = 0;
                return;
            }
            // The reference is copied inside the lock, so packing uses this sequence even if
            // sendNotification replaces the field meanwhile.
            extensionData = mExtensionData;
        }

        BbcpNotification package1 = new BbcpNotification(extensionData.categoryID().value(), key, value);

        try {
            byte[] data = package1.pack();
            characteristic.setValue(data);
            logi("write package: " + toHexString(data));
            gatt.writeCharacteristic(characteristic);
        } catch (BbcpValidationException e) {
            e.printStackTrace();
        }
    }

    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only a successful write advances; a failed one leaves mIndex where it was, and
            // nothing further is written.
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                mIndex++;
                writeAttribute(gatt, characteristic);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            _handleConnectionStateChange(gatt, status, newState);

            // Only a drop to STATE_DISCONNECTED is broadcast here; the ready state is broadcast
            // from onServicesDiscovered.
            if (mConnectionState == STATE_DISCONNECTED) {
                sendBroadcast(status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Handled here instead of by _handleServicesDiscovered, because nothing waits on mLock
            // in this class, so success is announced by broadcast. A failure is only recorded in
            // mErrorState, and the listener hears nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                logi("Services discovered");
                mConnectionState = STATE_CONNECTED_AND_READY;

                sendBroadcast(status);
            } else {
                loge("Service discovery error: " + status);
                mErrorState = ERROR_CONNECTION_MASK | status;
            }
        }

        @Override
        public void onDescriptorWrite (BluetoothGatt gatt,
                                       BluetoothGattDescriptor descriptor,
                                       int status) {
        }
    };

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (BNCS_BROADCAST_CONNECTION.equals(intent.getAction()) && null != mCallback) {
                // The listener gets mConnectionState as read when the receiver runs, not the
                // status put in the intent.
                mCallback.onStateChanged(mConnectionState);
            }
        }
    };

    /**
     * Returns the BNCS service point.
     *
     * @return service point, or <code>null</code> if the service point is not available.
     */
    public BluetoothGattCharacteristic getServicePoint() {
        // Needs mBluetoothGatt from a connect, since a null handle throws here; the characteristic
        // lookup can also yield null.
        final BluetoothGattService adrService = mBluetoothGatt.getService(BNCS_DATA_SERVICE_UUID);

        if (adrService == null) {
            return null;
        }

        return adrService.getCharacteristic(BNCS_PACKET_UUID);
    }

    /**
     * Returns <code>true</code> if device is connected to the sensor.
     *
     * @return <code>true</code> if device is connected to the sensor, <code>false</code> otherwise.
     */
    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED || mConnectionState == STATE_CONNECTING || mConnectionState == STATE_CONNECTED_AND_READY;
    }

    /**
     * Returns <code>true</code> if device is ready.
     *
     * @return <code>true</code> if device is ready, <code>false</code> otherwise.
     */
    public boolean isReady() {
        return mConnectionState == STATE_CONNECTED_AND_READY;
    }

    public void sendNotification(ExtensionData messageInfo) {
        if (mConnectionState != STATE_CONNECTED_AND_READY) {
            loge("not connected and ready");
            return;
        }

        BluetoothGattCharacteristic characteristic = getServicePoint();
        // Starting a new send replaces any sequence in progress and restarts at index 0; the first
        // write happens outside the lock.
        synchronized (this) {
            mExtensionData = messageInfo;
            mIndex = 0;
        }
        writeAttribute(mBluetoothGatt, characteristic);
    }
}
