/*
 * Holds the GATT connection state shared by BLE managers and turns asynchronous connection
 * callbacks into a blocking connect. _connect calls connectGatt and waits on mLock. A subclass
 * forwards connection and discovery events to _handleConnectionStateChange and
 * _handleServicesDiscovered, which set mConnectionState or mErrorState, set mNotified and wake the
 * waiter. disconnect, waitUntilDisconnected and closeBluetoothGatt tear the link down in that
 * order. mAsyncHandler must be assigned before a connect succeeds, because the connected event
 * posts service discovery onto it.
 */
package com.norrono.bbcp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norrono.nordic.dfu.AbortedException;
import com.norrono.nordic.dfu.DeviceDisconnectedException;

import java.lang.reflect.Method;

public abstract class BleManager {
    public String TAG;

    // Intent extra
    public static final String EXTRA_TARGET = "com.brytonsport.bbcp.EXTRA_TARGET";
    public static final String EXTRA_DATA = "com.brytonsport.bbcp.EXTRA_DATA";

    // Error code
    public static final int BBCP_SUCCESS = 0x00;
    /**
     * Error codes are a mask plus a low value. ERROR_MASK + offset gives local failures 0x0100 to
     * 0x0114, while ERROR_CONNECTION_MASK is ORed with a GATT status, so status 8 becomes 0x0408.
     */
    public static final int ERROR_MASK = 0x0100;
    public static final int ERROR_REMOTE_MASK = 0x0200;
    public static final int ERROR_CONNECTION_MASK = 0x0400;

    // ERROR_TYPE
    public static final int ERROR_DEVICE_DISCONNECTED = ERROR_MASK + 0x00;
    public static final int ERROR_FILE_NOT_FOUND = ERROR_MASK + 0x01;
    public static final int ERROR_FILE_CLOSED = ERROR_MASK + 0x02;
    public static final int ERROR_FILE_INVALID = ERROR_MASK + 0x03;
    public static final int ERROR_FILE_IO_EXCEPTION = ERROR_MASK + 0x04;
    public static final int ERROR_SERVICE_DISCOVERY_NOT_STARTED = ERROR_MASK + 0x05;
    public static final int ERROR_UNSUPPORTED_DEVICE = ERROR_MASK + 0x06;
    public static final int ERROR_ABORTED = ERROR_MASK + 0x07;
    public static final int ERROR_BBCP_PACKET_INVALID = ERROR_MASK + 0x08;
    public static final int ERROR_DATA_INVALID = ERROR_MASK + 0x09;
    public static final int ERROR_DATA_LOSS = ERROR_MASK + 0x0A;
    public static final int ERROR_SERVICE_NOT_SUPPORT = ERROR_MASK + 0x0B;
    public static final int ERROR_USER_ADDRESS_INVALID = ERROR_MASK + 0x0C;
    public static final int ERROR_DEVICE_NOT_BONDED = ERROR_MASK + 0x0D;
    public static final int ERROR_DEVICE_BUSY = ERROR_MASK + 0x0E;
    public static final int ERROR_BBCP_RESPONSE_INVALID = ERROR_MASK + 0x0F;
    public static final int ERROR_BLUETOOTH = ERROR_MASK + 0x10;
    public static final int ERROR_DATA_TIMEOUT = ERROR_MASK + 0x11;
    public static final int ERROR_RESPONSE_DEVICE_INFO = ERROR_MASK + 0x12;
    public static final int ERROR_DATA_CRC = ERROR_MASK + 0x13;
    public static final int ERROR_EXCEPTION = ERROR_MASK + 0x14;

    /**
     * Every state other than disconnected is negative, and 0 is also the default value of an int
     * field, so a new manager starts in STATE_DISCONNECTED.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = -1;
    public static final int STATE_CONNECTED = -2;
    public static final int STATE_CONNECTED_AND_READY = -3;
    public static final int STATE_DISCONNECTING = -4;

    public void logi(String message) {
    }

    public void loge(String message) {
    }

    public void loge(String message, Throwable throwable) {
    }

    /**
     * Formats each byte as two uppercase hex digits plus a space, reading negative bytes as
     * unsigned: {0x0A, -1} gives "0A FF ".
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b: data) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }

    // Common members
    public final Object mLock = new Object();
    public Context mContext;
    public BluetoothGatt mBluetoothGatt;

    public volatile int mConnectionState;
    public int mErrorState;
    public boolean mAborted;

    public final int CONNECT_TIMEOUT_MS = 5000; // max time that a process may wait for the response

    public volatile Handler mAsyncHandler;

    public volatile Looper mAsyncLooper;

    /**
     * Each callback sets this under mLock before notifyAll, and _connect clears it before each
     * wait, so false after a wait means that wait ran out rather than being woken.
     */
    public volatile boolean mNotified = false; //for sync state

    public BleManager() {
    }

    /**
     * Blocks until services are discovered, or throws. Each state change gets its own 5000 ms
     * wait: one for the connected event and one for discovery.
     */
    public void _connect(Context context, BluetoothDevice device, BluetoothGattCallback bleCallback, BroadcastReceiver broadcaseReceiver) throws AbortedException, DeviceDisconnectedException {
        // A second call while an attempt is in progress only sets 0x0401 in mErrorState and
        // returns without throwing, so the caller must check mErrorState.
        if (mConnectionState == STATE_CONNECTING) {
            logi("Connection error: during connecting");
            mErrorState = ERROR_CONNECTION_MASK | 0x01;
            return;
        }

        mAborted = false;
        mErrorState = BBCP_SUCCESS;
        mConnectionState = STATE_CONNECTING;
        mContext = context;

        logi("Connecting to the device...");
        // Connect with autoConnect = false
        mBluetoothGatt = device.connectGatt(context, false, bleCallback);
        if (mBluetoothGatt == null) {
            mErrorState = ERROR_BLUETOOTH;
            mConnectionState = STATE_DISCONNECTED;
            loge("return null gatt");
            throw new DeviceDisconnectedException("return null gatt", mConnectionState);
        }

        // We have to wait until device is connected and services are discovered
        try {
            synchronized (mLock) {
                while ((mConnectionState == STATE_CONNECTING || mConnectionState == STATE_CONNECTED) && mErrorState == BBCP_SUCCESS && !mAborted) {
                    mNotified = false;
                    mLock.wait(5000); // Connection timeout
                    // Example: a device that never answers leaves mNotified false after 5000 ms.
                    // The state then falls to STATE_DISCONNECTED below, and the timeout check
                    // throws with ERROR_DATA_TIMEOUT, 0x0111.
                    if (!mNotified) {
                        loge("connect timeout");
                        break;
                    }
                }
            }
        } catch (final InterruptedException e) {
            // An interrupt ends the wait with mNotified still false, so unless an error or abort
            // was recorded first, it is reported as a timeout.
            loge("Sleeping interrupted", e);
        }

        // A connect that never got past CONNECTING is over, so cleanup may close the handle.
        if (mConnectionState == STATE_CONNECTING)
            mConnectionState = STATE_DISCONNECTED;

        // The checks run in order: a callback error first, then abort, then timeout, then a link
        // that is not ready. When several
        // apply, only the first is reported.
        if (mErrorState > BBCP_SUCCESS) {
            loge("An error occurred while connecting to the device");
            throw new DeviceDisconnectedException("An error occurred while connecting to the device", mConnectionState);
        }
        if (mAborted) {
            logi("connect aborted");
            mErrorState = ERROR_ABORTED;
            throw new AbortedException();
        }
        if (!mNotified) {
            mErrorState = ERROR_DATA_TIMEOUT;
            throw new DeviceDisconnectedException("An error occurred while connecting to the device", mConnectionState);
        }
        // Reached when a callback woke the waiter without reaching ready, such as a disconnect
        // event setting STATE_DISCONNECTED; this is reported as ERROR_DEVICE_DISCONNECTED, 0x0100.
        if (mConnectionState != STATE_CONNECTED_AND_READY) {
            mErrorState = ERROR_DEVICE_DISCONNECTED;
            throw new DeviceDisconnectedException("Device disconnected before services were discovered", mConnectionState);
        }
    }

    /**
     * Maps a connection event onto mConnectionState or mErrorState and wakes waiters on mLock. A
     * failing status leaves the state unchanged and records ERROR_CONNECTION_MASK | status, which
     * stops the _connect loop on its next check.
     */
    public void _handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Since no notify follows, a thread blocked in _connect wakes only at its 5000 ms timeout
        // and then throws with the earlier error.
        if (mErrorState != BBCP_SUCCESS && mConnectionState == STATE_CONNECTING) {
            // Keep the first error and leave without notifying the waiting thread.
            mConnectionState = STATE_DISCONNECTED;
            return;
        } else if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                logi("Connected to GATT server");
                mConnectionState = STATE_CONNECTED;
                // If discovery fails to start, the error is set without a notify. _connect then
                // sees it only after its current 5000 ms wait ends, as
                // ERROR_SERVICE_DISCOVERY_NOT_STARTED, 0x0105.
                mAsyncHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Attempts to discover services after successful connection.
                        final boolean serviceDiscoveryStarted = gatt.discoverServices();
                        logi("Attempting to start service discovery..." + (serviceDiscoveryStarted ? "succeed" : "failed"));
                        if (!serviceDiscoveryStarted) {
                            loge("discover services failed");
                            mErrorState = ERROR_SERVICE_DISCOVERY_NOT_STARTED;
                        }
                    }
                });
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                logi("Disconnected from GATT server");
                // A drop not requested through disconnect(), which sets STATE_DISCONNECTING first,
                // also gets a disconnect call on the handle.
                if (mConnectionState != STATE_DISCONNECTING) {
                    logi("Disconnected from remote device");
                    if (mBluetoothGatt != null)
                        mBluetoothGatt.disconnect();
                }

                mConnectionState = STATE_DISCONNECTED;
            }
        } else {
            loge("Connection state change error: " + status + " newState: " + newState);
            mErrorState = ERROR_CONNECTION_MASK | status;
        }

        synchronized (mLock) {
            logi("ConnectionStateChange: notify all");
            mNotified = true;
            mLock.notifyAll();
        }
    }

    public void _handleServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Notify waiting thread
            logi("Services discovered");
            mConnectionState = STATE_CONNECTED_AND_READY;
        } else {
            loge("Service discovery error: " + status);
            mErrorState = ERROR_CONNECTION_MASK | status;
        }

        synchronized (mLock) {
            mNotified = true;
            mLock.notifyAll();
        }
    }

    /**
     * Does nothing while an attempt is still connecting, which leaves its handle open. Otherwise
     * it closes the handle and clears the field, so a repeat call finds null.
     */
    public void closeBluetoothGatt() {
        if (mConnectionState == STATE_CONNECTING)
            return;
        logi("Cleaning up...");

        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Acts only from STATE_CONNECTED or STATE_CONNECTED_AND_READY. The error is cleared first
     * because waitUntilDisconnected stops at once on a nonzero mErrorState. After at most two 2000
     * ms waits, the handle is closed and the state is forced to disconnected whether or not the
     * callback arrived.
     */
    public void disconnect() {
        logi("connection state="+String.valueOf(mConnectionState));

        if (mConnectionState == STATE_CONNECTING) return;

        if (mConnectionState == STATE_CONNECTED || mConnectionState == STATE_CONNECTED_AND_READY)  {
            mErrorState = BBCP_SUCCESS;
            mConnectionState = STATE_DISCONNECTING;

            if (mBluetoothGatt != null) {
                logi("Disconnecting from the device...");
                mBluetoothGatt.disconnect();
                waitUntilDisconnected(2);
                closeBluetoothGatt();
                mConnectionState = STATE_DISCONNECTED;
            }
        }
        logi("disconnected");
    }

    @SuppressWarnings("unused")
    public void refreshDeviceCache(BluetoothGatt gatt) {
        try {
            // getMethod on the runtime class looks up a public no-argument refresh method; if it
            // is absent or the call fails, the exception is caught and only logged.
            final Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                final boolean success = (boolean) refresh.invoke(gatt);
                logi("Refreshing result: " + success);
            }
        } catch (final Exception e) {
            loge("An exception occured while refreshing device", e);
        }
    }

    public void sendProgressBroadcast(int progress, String action) {
        final Intent intentProgress = new Intent(action);
        // Inside this class, EXTRA_DATA resolves to BleManager's own constant, even when a
        // subclass declares another field of that name.
        intentProgress.putExtra(EXTRA_DATA, progress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentProgress);
    }

    public void sendResultBroadcast(int style, String action) {
        final Intent i = new Intent(action);
        i.putExtra(EXTRA_DATA, style);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }

    /**
     * mErrorState is set last because disconnect clears it, so the given overallError is what
     * remains afterwards.
     */
    public void terminateConnection(BluetoothGatt gatt, int overallError) {
        logi("terminateConnection");
        if (mConnectionState != STATE_DISCONNECTED) {
            disconnect();
        }
        closeBluetoothGatt();

        mErrorState = overallError;
    }

    /**
     * Waits on mLock in 2000 ms steps, at most waitCount times, stopping early on disconnect,
     * error or abort. Any notify also uses up a step, so waitCount 2 caps the wait near 4000 ms.
     */
    public void waitUntilDisconnected(int waitCount) {
        try {
            synchronized (mLock) {
                while ((mConnectionState != STATE_DISCONNECTED)
                        && (mErrorState == BBCP_SUCCESS)
                        && !mAborted
                        && waitCount > 0) {
                    mLock.wait(2000);

                    if (waitCount > 0) {
                        waitCount--;
                    }

                    logi(String.format("wake: connectionState=%d, error=%d,mAborted=%b, waitCount=%d", mConnectionState,mErrorState,mAborted,waitCount));
                }

                if (waitCount == 0)
                    loge("disconnect timeout");

                logi(String.format("leave: connectionState=%d, error=%d,mAborted=%b, waitCount=%d", mConnectionState,mErrorState,mAborted,waitCount));
            }
        } catch (final InterruptedException e) {
            loge("Sleeping interrupted", e);
        }
    }
}
