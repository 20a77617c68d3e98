/*
 * Drives one Bluetooth LE device over GATT: each public request checks isReady on the caller's
 * thread, then posts an underscore method to a single background HandlerThread, so operations run
 * one after another. Each operation opens a BbcpManager (or DfuManager) session, sends a command
 * and closes it. Replies come back through the manager callbacks (onDataReceived, onDataSend,
 * onUploaded) or as local broadcasts that mReceiver turns into BBDeviceCallbacks calls. mAction
 * holds the running operation and mConnectionState the link state. Both are shared by the caller,
 * the handler thread and the GATT callback thread, and mLock's wait/notify joins them. A connect
 * must reach STATE_CONNECTED_AND_READY before any other request passes isReady.
 */
package com.norrono.bbcp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Acts as the callback target for both BbcpManager and DfuManager. It keeps its own BluetoothGatt
 * for connecting, service discovery and live-data notifications, separate from the sessions the
 * managers open.
 */
public class BBDevice implements DfuManagerCallbacks, BbcpManagerCallbacks {
    public static final String TAG = "BBDevice";
    public static final String BBDEVICE_BROADCAST_CONNECTION = "com.brytonsport.bbcp.BBDEVICE_BROADCAST_CONNECTION";
    public static final String BBDEVICE_BROADCAST_PROGRESS = "com.brytonsport.bbcp.BBDEVICE_BROADCAST_PROGRESS";
    public static final String BBDEVICE_BROADCAST_SCAN = "com.brytonsport.bbcp.BBDEVICE_BROADCAST_SCAN";
    public static final String EXTRA_CONNECTION_STATE = "connection.state";
    /**
     * These negative values are only stored in mConnectionState; handleConnectionStateChanged
     * compares its argument with BluetoothProfile values instead.
     */
    public static final int STATE_CONNECTING = -1;
    public static final int STATE_CONNECTED = -2;
    public static final int STATE_CONNECTED_AND_READY = -3;
    public static final int STATE_DISCONNECTING = -4;
    public static final int STATE_CLOSED = -5;
    public static final int STATE_DISCONNECTED = 0;
    /**
     * mAction holds ACTION_NONE while idle, and isReady only lets a new request through in that
     * case.
     */
    public static final int ACTION_NONE = -1;

    /**
     * Carries the status code of a progress broadcast; 0 (BBCP_SUCCESS) means success.
     */
    public static final String EXTRA_DATA = "status";

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_ACTION_TYPE = "action.type";
    public static final int ACTION_BUSY = -2;
    public static final int ACTION_CONNECT = 0;
    public static final int ACTION_DISCONNECT = 1;
    public static final int ACTION_UPDATE_SOFTWARE = 2;
    public static final int ACTION_WRITE_USER_ADDRESS = 3;
    public static final int ACTION_LIVE_DATA = 4;
    public static final int ACTION_REFRESH_DATA = 5;
    public static final int ACTION_READ_DEVICE_INFO = 6;
    public static final int ACTION_BIND = 7;
    public static final int ACTION_WRITE_PROFILE = 8;
    public static final int ACTION_WRITE_ALARM = 9;
    public static final int ACTION_READ_LOG_DATA = 10;
    public static final int ACTION_WRITE_SYNC_TIME = 11;
    public static final int ACTION_READ_DEVICE_STATE = 12;
    public static final int ACTION_READ_LOG_FILE_LIST = 13;
    public static final int ACTION_READ_LOG_FILE = 14;
    public static final int ACTION_READ_PROFILE = 15;
    public static final int ACTION_WRITE_SERVEREE = 16;
    public static final int ACTION_ABORT = 17;

    public static final int BBCP_SUCCESS = 0;
    public static final int BBCP_READ_MORE_DATA = 1;

    public final static String BOOTLOADER_NAME = "DfuTarg";

    public static final String EXTRA_DEVICE_NAME = "name";
    public static final String EXTRA_DEVICE_ADDRESS = "address";
    public static final String EXTRA_DEVICE_RSSI = "rssi";
    public static final String EXTRA_DEVICE_SCAN_RECORD = "scanRecord";

    /**
     * Static, so it reflects the last instance whose GATT reported connected.
     * onConnectionStateChange sets it, and closeBluetoothGatt and disconnectGatt clear it.
     */
    public static BBDevice sConnectedDevice = null;

    /**
     * Static, so the two-second scan in _connect runs only for the first connect in the process,
     * whatever the instance.
     */
    public static boolean mNeedScan = true;

    /**
     * The descriptor written by setCharacteristicNotification and matched again in
     * onDescriptorWrite to read back the notification state.
     */
    public final static UUID CLIENT_CHARACTERISTIC_CONFIG = new UUID(0x0000290200001000L, 0x800000805F9B34FBL);

    public BluetoothManager mBluetoothManager;
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothDevice mBluetoothDevice;
    public BluetoothGatt mBluetoothGatt;

    /**
     * Posts to the single "BBDevice" HandlerThread started by initialize. Every posted task runs
     * there in posting order, so a long wait in one operation delays all later ones.
     */
    public volatile Handler mAsyncHandler;
    public volatile Looper mAsyncLooper;

    /**
     * Set by each operation when it starts, and reset to ACTION_NONE when its result is delivered.
     * onDataReceived, handleConnectionStateChanged and mReceiver all branch on it.
     */
    public volatile int mAction;
    public volatile int mConnectionState;
    /**
     * Last status code. isReady, the GATT callbacks and onDataReceived write it, and the wait
     * loops read it to decide when to stop waiting.
     */
    public int mErrorState;

    public BbcpManager mBbcpManager;

    public BBDeviceAdapter mAdapter;

    public DfuManager mDfuManager;

    public BBDeviceCallbacks mDeviceCallback;

    public String mModel;
    public String mUuid;
    public String mVersion;
    public String mCapability;

    /**
     * Sequence number of the next command; createSeqNo keeps it in 0..7.
     */
    public byte mSeqNo;

    public Context mContext;

    /**
     * Packet counts for flow control, passed to requestData in _readLogFile (read) and to sendFile
     * in _writeServeree (write).
     */
    public short mReadPacketsOfFlowControl = 10;
    public short mWritePacketsOfFlowControl = 5;

    /**
     * The monitor for every wait and notify in this class; it also guards mCurData between the
     * GATT thread and mReceiver.
     */
    public final Object mLock = new Object();
    public boolean mNotificationsEnabled = false;
    /**
     * Reply payload for the bind and device-info steps. onDataReceived stores it and readResponse
     * returns it.
     */
    public byte[] mResponse;

    /**
     * Latest notified live-data value, stored by onCharacteristicChanged and copied out by
     * mReceiver.
     */
    public byte[] mCurData;

    public boolean mAutoConnect;
    /**
     * Set by scanCallbacks; waitUntilDeviceDiscovered blocks until it becomes true.
     */
    public boolean mDeviceDiscovered;

    /**
     * Tags a progress broadcast as read or write, so the default branch of mReceiver reports a
     * failure to onDataRead or to onDataWrite.
     */
    public enum ActionType {
        ACTION_READ(0),
        ACTION_WRITE(1);
        public int mValue;

        ActionType(int theValue) {
            this.mValue = theValue;
        }

        public int intValue() {
            return mValue;
        }
    }

    /**
     * initialize also registers this object with BbcpManager and starts the background handler.
     * Its result is ignored, and it returns before creating the handler when the Bluetooth service
     * or adapter is unavailable.
     */
    public BBDevice(Context theContext) {
        mContext = theContext;
        mAction = ACTION_NONE;
        mAutoConnect = false;
        mConnectionState = STATE_DISCONNECTED;
        initialize(theContext);
    }

    /**
     * Runs on the handler thread. It writes the user address, blocks in readResponse for the reply
     * and, if accepted, requests device info the same way and stores it. Every outcome is
     * broadcast as ACTION_BIND, which mReceiver turns into onBonded. mAction stays
     * ACTION_WRITE_USER_ADDRESS for both steps, and onDataReceived routes both replies the same
     * way.
     */
    private void _bind(String theAddress) {
        mAction = ACTION_WRITE_USER_ADDRESS;
        BbcpManager bbcpManager = getBbcpManager();
        int statusCode = bbcpManager.connect(mContext, mBluetoothDevice);
        if (statusCode != BBCP_SUCCESS) {
            sendBroadcast(ACTION_BIND, statusCode);
            return;
        }

        try {
            logi("write user address: " + theAddress);

            BbcpCommand command = BbcpCommand.createUserAddressCommand(this.createSeqNo(), theAddress);

            // Cleared before sending so that readResponse waits for this reply instead of
            // returning a response or error left from earlier.
            mResponse = null;
            mErrorState = 0;
            bbcpManager.sendCommand(command);

            logi("waiting for response");
            byte[] res = this.readResponse();
            if (res == null) {
                // readResponse has already set 256 if the link dropped; any other empty reply is
                // reported as 269.
                if (mErrorState != 256) {
                    mErrorState = 269;
                }
                sendBroadcast(ACTION_BIND, mErrorState);
            } else {
                // Only a reply whose first byte is 2 counts as accepted, and only then is device
                // info requested.
                if (mErrorState == 0 && res[0] == 2) {
                    logi("read device info");
                    mResponse = null;
                    mErrorState = 0;
                    // A request with no payload; the reply comes back through onDataReceived into
                    // mResponse, like the first step.
                    bbcpManager.requestData(new BbcpCommand((byte) 0, (byte) 6, this.createSeqNo()));
                    logi("waiting for response of device info");
                    res = this.readResponse();
                    if (res == null) {
                        loge("response is null for device info");
                        if (mErrorState != 256) {
                            mErrorState = 274;
                        }
                    }
                    if (mErrorState == 0) {
                        // setDeviceInfo returns true in every case, so the success broadcast is
                        // always sent.
                        if (setDeviceInfo(res))
                            sendBroadcast(ACTION_BIND, mErrorState);
                    } else {
                        sendBroadcast(ACTION_BIND, mErrorState);
                    }
                } else {
                    logi("bind error: statusCode=" + res[0]);
                    // Marks a device-side refusal by adding 0x200 to the returned byte: for
                    // example, 3 becomes 0x203 (515).
                    statusCode = 0x200 | res[0];
                    sendBroadcast(ACTION_BIND, statusCode);
                }
            }
            // The BBCP session is closed after any result reached in the try block.
            bbcpManager.disconnect();
            bbcpManager.closeBluetoothGatt();
        } catch (BbcpValidationException e) {
            // Building the user-address command failed validation, and 265 is reported for the
            // bind.
            statusCode = 265;
            sendBroadcast(ACTION_BIND, statusCode);
        }
    }

    /**
     * Starts the connect chain on the handler thread. connectGatt leads to
     * onConnectionStateChange, then a posted discoverServices call, then onServicesDiscovered,
     * which broadcasts ACTION_CONNECT with the result. mReceiver then calls onConnectCompleted.
     */
    private void _connect(final String theAddress) {
        mConnectionState = STATE_CONNECTING;
        mAction = ACTION_CONNECT;

        // Any GATT left from an earlier link is dropped first, so that only one connection is
        // open.
        disconnectGatt();
        closeBluetoothGatt();

        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        // Unregistering first keeps a repeated connect from registering the receiver twice and
        // getting each broadcast twice.
        manager.unregisterReceiver(mReceiver);
        manager.registerReceiver(mReceiver, makeIntentFilter());

        if (BBDevice.mNeedScan) {
            // 先Scan一下
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            try {
                // Blocks the handler thread for two seconds while the scan runs; queued work waits
                // too.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            // Static field: once cleared here, later connects skip the scan.
            mNeedScan = false;
        }

        logi("Connecting to the device..." + theAddress + ",thread id=" + String.valueOf(Thread.currentThread().getId()));
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(theAddress);
        if (mBluetoothDevice != null) {
            logi("connectGatt...");
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, mAutoConnect, mGattCallback);
            // connectGatt gave no object, so ACTION_CONNECT is reported with 272 and the action is
            // cleared.
            if (mBluetoothGatt == null) {
                loge("connectGatt failed");
                this.mConnectionState = STATE_DISCONNECTED;
                sendBroadcast(mAction, 272);
                mAction = ACTION_NONE;
            }
        } else {
            loge("get remote device error: address=" + theAddress);
            this.mConnectionState = STATE_DISCONNECTED;
            sendBroadcast(mAction, 272);
            mAction = ACTION_NONE;
        }
        logi("connecting successfully");
    }

    /**
     * Runs on the handler thread. A second disconnect during a disconnect just closes and reports
     * 272. A pending connect is given up to three 2-second waits. An open BBCP session is closed,
     * then the GATT is disconnected and up to two 2-second waits are spent for the callback,
     * before the GATT is closed and the result is broadcast.
     */
    private void _disconnect() {
        if (mConnectionState == STATE_DISCONNECTING) {
            closeBluetoothGatt();
            mConnectionState = STATE_DISCONNECTED;
            this.sendBroadcast(ACTION_DISCONNECT, 272);

            return;
        }

        if (mConnectionState == STATE_CONNECTING) {
            logi("during connecting, wait...");
            // Lets a connect that is still under way finish before it is torn down: at most three
            // 2-second slices, about 6 seconds.
            waitUntilConnected(3);
        }

        logi("Start disconnecting,thread id=" + String.valueOf(Thread.currentThread().getId()));

        mConnectionState = STATE_DISCONNECTING;
        // Underscore operations other than connect keep mAction set until their reply arrives, so
        // a non-idle value means a BBCP session may still be open.
        if (mAction != ACTION_NONE && mAction != ACTION_CONNECT) {
            // bbcpManager has been connected
            logi("disconnect bbcp manager");
            BbcpManager bbcpManager = null;

            bbcpManager = getBbcpManager();
            bbcpManager.disconnect();
            bbcpManager.closeBluetoothGatt();
        }
        // With mAction set to disconnect, handleConnectionStateChanged and handleConnectionFailed
        // notify mLock instead of treating the drop as unexpected.
        mAction = ACTION_DISCONNECT;
        logi("Disconnecting to the device...");

        if (mBluetoothGatt != null) {
            if (mBluetoothDevice != null) {
                // Asks the system manager rather than mConnectionState, so a link that is already
                // gone is not disconnected and waited on again.
                int gattState = mBluetoothManager.getConnectionState(mBluetoothDevice, BluetoothProfile.GATT);
                logi("bluetoothManager connect state=" + String.valueOf(gattState));
                if (gattState == BluetoothProfile.STATE_CONNECTED || gattState == BluetoothProfile.STATE_CONNECTING) {
                    logi("gatt disconnect");
                    disconnectGatt();
                    // handleConnectionStateChanged sets mErrorState to 0 when the disconnect
                    // callback arrives; on timeout it keeps its earlier value.
                    waitUntilDisconnected(2);
                }
            } else {
                loge("null bluetooth device");
                this.sendBroadcast(ACTION_DISCONNECT, 272);
            }

            closeBluetoothGatt();
            mConnectionState = STATE_DISCONNECTED;
            // mAction is still ACTION_DISCONNECT here, so mReceiver calls onDisconnectCompleted
            // with this status.
            this.sendBroadcast(mAction, mErrorState);
            logi("bluetooth gatt disconnect()");
        } else {
            loge("null bluetooth gatt");
            this.sendBroadcast(ACTION_DISCONNECT, 272);
        }
    }

    /**
     * Sends a command with no payload in one BBCP session; mAction stays ACTION_READ_DEVICE_STATE
     * until the reply is handled by the manager callbacks.
     */
    private void _readDeviceStatus() {
        mAction = ACTION_READ_DEVICE_STATE;
        BbcpManager manager = getBbcpManager();
        manager.connect(mContext, mBluetoothDevice);
        manager.sendCommand(new BbcpCommand((byte) 0, (byte) 7, createSeqNo()));
        manager.disconnect();
        manager.closeBluetoothGatt();
    }

    /**
     * If building the command throws, the manager is released, 265 is broadcast and mAction is
     * cleared.
     */
    private void _readLogData(Date sinceTime) {
        // The reply reaches onDataReceived while mAction is ACTION_READ_LOG_DATA, whose default
        // branch clears mAction and calls onDataRead.
        mAction = ACTION_READ_LOG_DATA;
        BbcpManager manager = getBbcpManager();
        int statusCode = manager.connect(mContext, mBluetoothDevice);
        // A failed session open is reported at once and the action cleared, so the device can take
        // new requests.
        if (statusCode != BBCP_SUCCESS) {
            this.sendBroadcast(mAction, statusCode);
            mAction = ACTION_NONE;
            return;
        }
        try {
            manager.requestData(BbcpCommand.createReadLogDataCommand(createSeqNo(), sinceTime));
            manager.disconnect();
            manager.closeBluetoothGatt();

        } catch (BbcpValidationException e) {
            e.printStackTrace();
            manager.disconnect();
            manager.closeBluetoothGatt();
            this.sendBroadcast(mAction, 265);
            mAction = ACTION_NONE;
        }
    }

    /**
     * Requests one log file by id and type, using the read flow-control packet count set by
     * setFlowControlPackets.
     */
    private void _readLogFile(int theFileId, byte theFileType) {
        mAction = ACTION_READ_LOG_FILE;
        BbcpManager manager = getBbcpManager();
        int statusCode = manager.connect(mContext, mBluetoothDevice);
        if (statusCode != BBCP_SUCCESS) {
            this.sendBroadcast(mAction, statusCode);
            mAction = ACTION_NONE;
            return;
        }
        logi("read file id=" + String.valueOf(theFileId) + ", type=" + String.valueOf(theFileType));
        manager.requestData(BbcpCommand.createReadLogFileCommand(createSeqNo(), theFileId, theFileType), mReadPacketsOfFlowControl);
        manager.disconnect();
        manager.closeBluetoothGatt();
    }

    /**
     * The reply is handled in onDataReceived's log-file-list case, which parses it with
     * createFileListInfos using the block bytes.
     */
    private void _readLogFileList() {
        mAction = ACTION_READ_LOG_FILE_LIST;
        BbcpManager manager = getBbcpManager();
        int statusCode = manager.connect(mContext, mBluetoothDevice);
        if (statusCode != BBCP_SUCCESS) {
            this.sendBroadcast(mAction, statusCode);
            mAction = ACTION_NONE;
            return;
        }

        manager.requestData(new BbcpCommand((byte) 0, (byte) 11, createSeqNo(), null));

        manager.disconnect();
        manager.closeBluetoothGatt();
    }

    /**
     * Runs on the handler thread. Unless the device already advertises the bootloader name, a BBCP
     * reset command is sent. The method then waits without limit for the link to drop, clears the
     * GATT cache and scans by address until the device is seen again. The DFU upload then runs on
     * the device found anew, and the result arrives through onUploaded.
     */
    private void _updateSoftware(String theFile, Uri theFileStream, String theBleName) {
        mAction = ACTION_UPDATE_SOFTWARE;
        final String address = mBluetoothDevice.getAddress();

        logi("_updateSoftware, name=" + theBleName + ", address=" + address);

        if (theBleName == null || !theBleName.equals(BOOTLOADER_NAME)) {
            logi("starting bbcp to reset device");
            BbcpManager bbcpManager = getBbcpManager();
            int statusCode = bbcpManager.connect(mContext, mBluetoothDevice);
            if (statusCode != BBCP_SUCCESS) {
                mAction = ACTION_NONE;
                // This failure goes straight to the device callback rather than through a
                // broadcast.
                mDeviceCallback.onSoftwareUpdated(statusCode);
                return;
            }

            bbcpManager.sendCommand(new BbcpCommand((byte) 0, (byte) 9, createSeqNo()));
            logi("waiting for disconnection");
            // No timeout: this returns only after handleConnectionStateChanged marks the link
            // disconnected and notifies mLock, which it does while mAction is
            // ACTION_UPDATE_SOFTWARE.
            waitUntilDisconnected();

            bbcpManager.disconnect();
            bbcpManager.closeBluetoothGatt();

            logi("clean the cache of gatt...");
            // Clears the cached services so they are discovered afresh once the device comes back
            // in bootloader mode.
            refreshDeviceCache(mBluetoothGatt);

            mBluetoothGatt.close();
            mBluetoothDevice = null;

            logi("Scanning the device...");
            mDeviceDiscovered = false;

            final BBDeviceAdapter deviceAdapter = getAdapter();
            deviceAdapter.startScanDeviceWithAddress(null, scanCallbacks, address);
            // Also without a timeout; it depends on scanCallbacks reporting a device.
            waitUntilDeviceDiscovered();
            deviceAdapter.stopScanDevice();

            // A fresh device object is taken for the same address after the scan.
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        }

        logi("starting dfu manager: device name=" + mBluetoothDevice.getName());
        DfuManager dfuManager = getDfuManager();
        dfuManager.connect(mContext, mBluetoothDevice);

        dfuManager.uploadFirmware(theFile, theFileStream);

        dfuManager.disconnect();
        dfuManager.closeBluetoothGatt();

    }

    /**
     * Connect failures and validation failures are broadcast with the write type, so mReceiver
     * reports them through onDataWrite.
     */
    private void _writeAlarmSettings(final AlarmSettings theSettings) {
        mAction = ACTION_WRITE_ALARM;
        BbcpManager manager = getBbcpManager();
        final int statusCode = manager.connect(mContext, mBluetoothDevice);
        if (statusCode != BBCP_SUCCESS) {
            this.sendBroadcast(mAction, statusCode, ActionType.ACTION_WRITE);
            mAction = ACTION_NONE;
            return;
        }
        BbcpCommand command = BbcpCommand.createWriteAlarmSettingsCommand(this.createSeqNo());

        try {
            // The alarm settings are packed by getBbcpData, which may throw the validation
            // exception handled below.
            manager.sendData(command, theSettings.getBbcpData());

            manager.disconnect();
            manager.closeBluetoothGatt();
        } catch (BbcpValidationException e) {
            e.printStackTrace();
            manager.disconnect();
            manager.closeBluetoothGatt();
            this.sendBroadcast(mAction, 265, ActionType.ACTION_WRITE);
            mAction = ACTION_NONE;
        }
    }

    /**
     * Sends the profile map as the data of a write-profile command in one BBCP session.
     */
    private void _writeProfile(final TreeMap<String, String> theProfile) {
        mAction = ACTION_WRITE_PROFILE;
        BbcpManager manager = getBbcpManager();
        final int statusCode = manager.connect(mContext, mBluetoothDevice);
        if (statusCode != BBCP_SUCCESS) {
            this.sendBroadcast(mAction, statusCode, ActionType.ACTION_WRITE);
            mAction = ACTION_NONE;
            return;
        }
        BbcpCommand command = BbcpCommand.createWriteProfileCommand(this.createSeqNo());

        manager.sendData(command, theProfile);

        manager.disconnect();
        manager.closeBluetoothGatt();
    }

    /**
     * Builds a 6-byte payload. Bytes 0..3 are the time as converted by BbcpData.intToBytes, and
     * bytes 4..5 are the offset, high byte first. For example, an offset of 480 (0x01E0) gives
     * data[4] = 0x01 and data[5] = 0xE0. The reply is judged in onDataReceived's sync-time case.
     */
    private void _writeSyncTime(int theTime, short theOffset) {
        mAction = ACTION_WRITE_SYNC_TIME;
        final int dataLen = 6;
        byte[] data = new byte[dataLen];
        System.arraycopy(BbcpData.intToBytes(theTime), 0, data, 0, 4);
        // The low byte goes last, and the shift by 8 gives the high byte at index 4.
        data[dataLen - 1] = (byte) (theOffset & 0xff);
        data[dataLen - 2] = (byte) ((theOffset >> 8) & 0xff);

        BbcpManager manager = getBbcpManager();
        final int statusCode = manager.connect(mContext, mBluetoothDevice);
        if (statusCode != BBCP_SUCCESS) {
            this.sendBroadcast(mAction, statusCode, ActionType.ACTION_WRITE);
            mAction = ACTION_NONE;
            return;
        }
        BbcpCommand command = new BbcpCommand((byte) 0, (byte) 10, this.createSeqNo(), data);

        manager.sendCommand(command);

        manager.disconnect();
        manager.closeBluetoothGatt();
    }

    /**
     * Closes the Bluetooth GATT object and cleans up.
     */
    private synchronized void closeBluetoothGatt() {
        // Synchronized with disconnectGatt so that the GATT field is not closed and nulled while
        // another thread disconnects it. Calling it twice is harmless because of the null check.
        logi("Cleaning up...");
        sConnectedDevice = null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    private void closeDfuManager() {
        // Releasing the manager here makes getDfuManager build a new one for the next update.
        if (mDfuManager != null) {
            mDfuManager.close();
            mDfuManager = null;
        }
    }

    /**
     * Splits theRawData into fileNo records of equal size, where fileNo is the short at offset 0
     * of theBlockLen. Each record starts with a byte whose value decides how many fields follow.
     * With all fields present, a record is read as: fileId at +1, activityTime at +5,
     * activityDistance at +9, isWorkout at +13, workoutId at +14, sportType at +18. For example, 2
     * files in 40 bytes give 20-byte records, the second starting at 20. Bytes left over from the
     * division (41 / 2 leaves 1) are not read.
     */
    private DeviceLogFileInfo[] createFileListInfos(byte[] theRawData, byte[] theBlockLen) {
        // A missing or too-short block, a count of zero or less, or fewer bytes than files all
        // give an empty array, never null.
        if (theBlockLen == null || theBlockLen.length < 2) {
            return new DeviceLogFileInfo[0];
        }
        final int fileNo = BbcpData.toShort(theBlockLen, 0);
        if (fileNo <= 0 || theRawData.length < fileNo) {
            return new DeviceLogFileInfo[0];
        }
        final int dataLen = theRawData.length;
        final int itemLen = theRawData.length / fileNo;
        DeviceLogFileInfo[] fileInfos = new DeviceLogFileInfo[fileNo];
        int itemOffset;
        int dataOffset;
        for (int i = 0; i < fileNo; i++) {
            itemOffset = itemLen * i;
            dataOffset = itemOffset;
            // Read as a signed byte, so values of 128 or more are negative and pass no threshold;
            // such a record keeps only its default fields.
            byte bitMap = theRawData[dataOffset];
            fileInfos[i] = new DeviceLogFileInfo();

            // Each later test needs a higher value: above 4 reads fileId, above 8 the time, above
            // 12 the distance, above 13 the workout flag, above 17 workoutId and above 18
            // sportType.
            if (bitMap > 4 && dataOffset + 5 <= dataLen) {
                dataOffset++;
                fileInfos[i].fileId = BbcpData.toInt(theRawData, dataOffset);
            }

            if (bitMap > 8 && dataOffset + 8 <= dataLen) {
                dataOffset += 4;
                fileInfos[i].activityTime = BbcpData.toInt(theRawData, dataOffset);
            }

            if (bitMap > 12 && dataOffset + 8 <= dataLen) {
                dataOffset += 4;
                fileInfos[i].activityDistance = BbcpData.toInt(theRawData, dataOffset);
            }

            if (bitMap > 13 && dataOffset + 5 <= dataLen) {
                dataOffset += 4;
                fileInfos[i].isWorkout = theRawData[dataOffset] == 1;
            }

            if (bitMap > 17 && dataOffset + 5 <= dataLen) {
                dataOffset += 1;
                fileInfos[i].workoutId = BbcpData.toInt(theRawData, dataOffset);
            }

            if (bitMap > 18 && dataOffset + 5 <= dataLen) {
                // sportType is read four bytes past the workoutId start without moving dataOffset.
                fileInfos[i].sportType = theRawData[dataOffset + 4];
            }
        }
        return fileInfos;
    }

    /*
     * 0~7
     */
    private byte createSeqNo() {
        // Increments, then wraps with mod 8, so the values run 1, 2, ..., 7, 0, 1. For example, 7
        // becomes 8 and then 0. The byte never exceeds 8, so it cannot overflow.
        mSeqNo++;
        mSeqNo %= 8;
        return mSeqNo;
    }

    /**
     * Disconnects the gatt server.
     */
    private synchronized void disconnectGatt() {
        // Only asks the link to drop; the GATT stays open until closeBluetoothGatt, and
        // onConnectionStateChange still fires.
        sConnectedDevice = null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * One BbcpManager is kept for the object's lifetime; initialize creates it first and registers
     * this object as its callback.
     */
    private BbcpManager getBbcpManager() {
        if (mBbcpManager == null) {
            mBbcpManager = new BbcpManager();
        }
        return mBbcpManager;
    }

    /**
     * updateSoftware closes the previous instance before calling this, so each update gets a new
     * manager with callbacks set.
     */
    private DfuManager getDfuManager() {
        if (mDfuManager == null) {
            mDfuManager = new DfuManager();
        }
        return mDfuManager;
    }

    /**
     * 对断开或恢复连接的状态进行处理.
     * 恢复连接后,在异步线程中进行服务发现.
     *
     * @param gatt          The BluetoothGatt.
     * @param connectionState The current connection state.
     */
    private void handleConnectionStateChanged(final BluetoothGatt gatt, final int connectionState) {
        // Called from the GATT callback thread, from mReceiver on a connection broadcast, and from
        // handleConnectionFailed. How a drop is handled depends on mAction: an update or a
        // disconnect is woken through mLock, and any other drop is treated as unexpected.
        if (connectionState == BluetoothProfile.STATE_CONNECTED) {
            logi("Connected to GATT server");
            mConnectionState = STATE_CONNECTED;

            // Discovery runs on the handler thread, so it starts only after the tasks already
            // queued there have finished.
            mAsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean status = gatt.discoverServices();
                    logi("Attempting to start service discovery..." + (status ? "succeed" : "failed"));
                    if (!status) {
                        loge("discover services failed");
                        mErrorState = 261;
                        // Reported as ACTION_CONNECT, so a connect that is waiting gets this
                        // failure through onConnectCompleted.
                        sendBroadcast(ACTION_CONNECT, 261);
                    }
                }
            });
        } else if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            logi("Disconnected from GATT server");
            mConnectionState = STATE_DISCONNECTED;
            if (mAction == ACTION_UPDATE_SOFTWARE) {
                logi("device reset");
                // Wakes waitUntilDisconnected in _updateSoftware, which waits for the device to
                // reset.
                synchronized (mLock) {
                    mLock.notifyAll();
                }
            } else if (mAction == ACTION_DISCONNECT) {
                // The status a clean disconnect reports: _disconnect broadcasts mErrorState after
                // it wakes.
                mErrorState = 0;
                synchronized (mLock) {
                    mLock.notifyAll();
                }
            } else {
                // An unexpected drop releases the GATT and broadcasts ACTION_NONE, which mReceiver
                // reports as onStateChanged.
                disconnectGatt();
                closeBluetoothGatt();
                sendBroadcast(ACTION_NONE, 0);
            }
        }
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @param context the application's context
     * @return Return true if the initialization is successful.
     */
    private boolean initialize(Context context) {
        // Returns false and stops early when the Bluetooth service or adapter cannot be obtained;
        // in that case no handler thread exists.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                loge("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            loge("Unable to obtain a BluetoothAdapter.");
            return false;
        }
        final BbcpManager bbcpManager = getBbcpManager();
        bbcpManager.setGattCallbacks(this, context);

        // Handler is used in the method BluetoothGattCallback in background thread.
        HandlerThread handlerThread = new HandlerThread("BBDevice");
        // The thread is started before getLooper is called, because getLooper waits until the
        // thread has prepared its looper.
        handlerThread.start();
        mAsyncLooper = handlerThread.getLooper();
        mAsyncHandler = new Handler(mAsyncLooper);
        return true;
    }

    public static boolean isConnected() {
        // Static, so it answers for whichever instance last connected, not for a given one.
        return sConnectedDevice != null;
    }

    private boolean isReady() {
        // The link check comes first: a device that is both not ready and busy reports 256, not
        // 270. The failure code is left in mErrorState, which callers broadcast.
        if (mConnectionState != STATE_CONNECTED_AND_READY) {
            loge("not connected and ready, mConnectionState=" + mConnectionState);
            mErrorState = 256;
            return false;
        }
        // mAction is set only when a posted task starts running, so a request still waiting in the
        // queue does not make this report busy.
        if (mAction != ACTION_NONE) {
            loge("device is busy,action=" + mAction);
            mErrorState = 270;
            return false;
        }
        mErrorState = 0;
        return true;
    }

    private IntentFilter makeIntentFilter() {
        // Both progress and connection broadcasts go to mReceiver; the scan broadcast is not
        // included.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BBDEVICE_BROADCAST_PROGRESS);
        intentFilter.addAction(BBDEVICE_BROADCAST_CONNECTION);
        return intentFilter;
    }

    private byte[] readResponse() {
        // Waits without a timeout until a reply, a non-zero error or a disconnect; onDataReceived
        // or handleConnectionFailed must notify mLock. Callers must clear mResponse and
        // mErrorState before sending. A disconnect sets 256 even if a reply had already arrived,
        // and that reply is still returned.
        try {
            synchronized (mLock) {
                while (mConnectionState != STATE_DISCONNECTED
                        && mResponse == null
                        && mErrorState == 0) {
                    mLock.wait();
                }
            }
        } catch (final InterruptedException e) {
            loge("Sleeping interrupted", e);
        }
        if (mConnectionState == STATE_DISCONNECTED) {
            mErrorState = 256;
        }
        return mResponse;
    }

    private void refreshDeviceCache(final BluetoothGatt gatt) {
        try {
            final BluetoothGatt localBluetoothGatt = gatt;
            // BluetoothGatt.refresh is not part of the public API, so it is looked up and invoked
            // by reflection. A null gatt, a missing method or a failed call all end in the catch
            // and are only logged.
            final Method refresh = localBluetoothGatt.getClass().getMethod("refresh");
            if (refresh != null) {
                final boolean success = (Boolean) refresh.invoke(localBluetoothGatt);

                logi("Refreshing result: " + success);
            }
        } catch (Exception e) {
            loge("An exception occured while refreshing device", e);
        }
    }

    /**
     * The type extra lets mReceiver's default branch choose onDataRead or onDataWrite when
     * reporting a failure.
     */
    private void sendBroadcast(final int theAction, final int theError, final ActionType theType) {
        final Intent broadcast = new Intent(BBDEVICE_BROADCAST_PROGRESS);
        broadcast.putExtra(BBDevice.EXTRA_DATA, theError);
        broadcast.putExtra(BBDevice.EXTRA_ACTION, theAction);
        broadcast.putExtra(BBDevice.EXTRA_ACTION_TYPE, theType.intValue());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcast);
    }

    /**
     * Without the type extra, mReceiver reads the type as 0, which equals ACTION_READ, so failures
     * sent this way reach onDataRead.
     */
    private void sendBroadcast(final int theAction, final int theError) {
        final Intent broadcast = new Intent(BBDEVICE_BROADCAST_PROGRESS);
        broadcast.putExtra(BBDevice.EXTRA_DATA, theError);
        broadcast.putExtra(BBDevice.EXTRA_ACTION, theAction);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcast);
    }

    /**
     * mReceiver passes this state on to handleConnectionStateChanged, which expects
     * BluetoothProfile state values.
     */
    private void sendConnectBroadcast(int theState) {
        final Intent broadcast = new Intent(BBDEVICE_BROADCAST_CONNECTION);
        broadcast.putExtra(BBDevice.EXTRA_CONNECTION_STATE, theState);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcast);
    }

    private void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Reset so that the broadcast sent from onDescriptorWrite reflects only this write.
        mErrorState = BBCP_SUCCESS;
        logi(((enabled) ? "Enabling " : "Disabling") + " notifications...");
        gatt.setCharacteristicNotification(characteristic, enabled);

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        descriptor.setValue((enabled) ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // The result comes back in onDescriptorWrite, which sets mNotificationsEnabled and
        // broadcasts ACTION_LIVE_DATA while that action is running.
        gatt.writeDescriptor(descriptor);
    }

    private boolean setDeviceInfo(byte[] theRawData) {
        // The payload is read as key/value pairs; any key that is missing leaves its field null.
        TreeMap<String, String> info = BbcpData.unpackAsciiPayload(theRawData);

        mUuid = info.get("UD");
        mModel = info.get("MN");
        mVersion = info.get("IV");
        mCapability = info.get("CP");

        logi("uuid=" + mUuid);
        logi("model=" + mModel);
        logi("version=" + mVersion);
        return true;
    }

    /**
     * 等待连接完成
     */
    private void waitUntilConnected(int theWaitCounter) {
        // Waits in 2-second slices until the state is connected or ready, or the counter runs out.
        // For example, 3 allows about 6 seconds. An early notify on mLock also uses up one slice.
        try {
            synchronized (mLock) {
                while ((mConnectionState != STATE_CONNECTED && mConnectionState != STATE_CONNECTED_AND_READY) && theWaitCounter > 0) {
                    mLock.wait(2000);
                    if (theWaitCounter > 0) theWaitCounter--;
                    logi(String.format("wait connect wake: connectionState=%d, error=%d, waitCount=%d", mConnectionState, mErrorState, theWaitCounter));
                }
                if (theWaitCounter == 0) {
                    loge("wait connect timeout");
                }
                logi(String.format("wait connect leave: connectionState=%d, error=%d, waitCount=%d", mConnectionState, mErrorState, theWaitCounter));
            }
        } catch (final InterruptedException e) {
            loge("Sleeping interrupted", e);
        }
    }

    private void waitUntilDeviceDiscovered() {
        try {
            synchronized (mLock) {
                while (!mDeviceDiscovered) {
                    // No timeout; only scanCallbacks sets mDeviceDiscovered and notifies.
                    mLock.wait();
                }
            }
        } catch (final InterruptedException e) {
            loge("Sleeping interrupted", e);
        }
    }

    /**
     * 同步断开连接
     */
    private void waitUntilDisconnected() {
        // No timeout, unlike the counted version below; it needs the disconnect callback to change
        // mConnectionState and notify mLock.
        try {
            synchronized (mLock) {
                while (mConnectionState != STATE_DISCONNECTED) {
                    mLock.wait();
                }
            }
        } catch (final InterruptedException e) {
            loge("Sleeping interrupted", e);
        }
    }

    public void waitUntilDisconnected(int theWaitCounter) {
        // Waits in 2-second slices; for example, 2 gives up after about 4 seconds even if the link
        // is still up.
        try {
            synchronized (mLock) {
                while (mConnectionState != STATE_DISCONNECTED && theWaitCounter > 0) {
                    mLock.wait(2000);
                    if (theWaitCounter > 0) theWaitCounter--;
                    logi(String.format("wake: connectionState=%d, error=%d, waitCount=%d", mConnectionState, mErrorState, theWaitCounter));
                }
                if (theWaitCounter == 0) {
                    loge("disconnect timeout");
                }
                logi(String.format("leave: connectionState=%d, error=%d, waitCount=%d", mConnectionState, mErrorState, theWaitCounter));
            }
        } catch (final InterruptedException e) {
            loge("Sleeping interrupted", e);
        }
    }

    /**
     * Sends the file at thefilePath with a 4-byte payload from theExpiredDate, using the write
     * flow-control packet count.
     */
    public void _writeServeree(String thefilePath, int theExpiredDate) {
        mAction = ACTION_WRITE_SERVEREE;
        final BbcpManager manager = getBbcpManager();

        int connectStatus = manager.connect(mContext, mBluetoothDevice);
        if (connectStatus != BBCP_SUCCESS) {
            this.sendBroadcast(mAction, connectStatus, ActionType.ACTION_WRITE);
            mAction = ACTION_NONE;
            return;
        }
        BbcpCommand command = new BbcpCommand((byte) 0, (byte) 14, createSeqNo(), null);
        byte[] data = BbcpData.intToBytes(theExpiredDate);

        manager.sendFile(command, thefilePath, data, mWritePacketsOfFlowControl);
        manager.disconnect();
        manager.closeBluetoothGatt();
    }

    /**
     * Stops current operation.
     *
     * @return true if stop successful
     */
    public boolean abort() {
        // When idle, removes every task still queued on the handler, which cancels requests that
        // passed isReady but have not started yet. Otherwise it asks BbcpManager to abort its
        // task; mAction and the queue are left as they are.
        if (mAction == ACTION_NONE) {
            logi("abort none");
            mAsyncHandler.removeCallbacksAndMessages(null);
            return false;
        }
        BbcpManager manager = getBbcpManager();
        manager.abortTask();
        return true;
    }

    /**
     * Starts binding the device.
     *
     * @param theAddress the randomly generated user address.
     */
    public void bind(final String theAddress) {
        if (!this.isReady()) {
            // Rejections are sent as ACTION_BIND; mReceiver delivers them to onBonded when the
            // code is 270 or 256.
            sendBroadcast(ACTION_BIND, mErrorState);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _bind(theAddress);
            }
        });
    }

    /**
     * Connect to the Bluetooth device.
     *
     * @param theAddress the device address of the destination device.
     * @return Return true if the connection is initiated successfully.
     * The connection result is reported asynchronously through the
     * {@code BBDeviceCallbacks.onConnectCompleted} callback.
     */
    public boolean connect(final String theAddress, boolean theAutoConnect, BBDeviceCallbacks theCallback) {
        // A second connect while connected, connecting or ready is refused; disconnecting or
        // closed states let it through.
        if (mConnectionState == STATE_CONNECTED || mConnectionState == STATE_CONNECTING || mConnectionState == STATE_CONNECTED_AND_READY) {
            return false;
        }
        // Stored before posting: every later result, from any request, goes to this callback.
        mDeviceCallback = theCallback;
        mAutoConnect = theAutoConnect;
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _connect(theAddress);
            }
        });
        return true;
    }

    /**
     * Disconnects the Bluetooth device.
     */
    public boolean disconnect() {
        // Returns false only when already disconnected; in any other state the teardown is queued,
        // behind any work that is still running.
        if (mConnectionState == STATE_DISCONNECTED) {
            return false;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _disconnect();
            }
        });
        return true;
    }

    /**
     * Enable/Disable the notification of live data.
     *
     * @param theEnabled true: enable, false: disable
     */
    public void enableLiveDataNotification(boolean theEnabled) {
        // Runs on the caller's thread rather than the handler, and completes when
        // onDescriptorWrite broadcasts ACTION_LIVE_DATA.
        if (!this.isReady()) {
            // Always 270, whatever isReady found, because mReceiver passes an ACTION_LIVE_DATA
            // status to onLiveDataEnabled while idle only when it is 270.
            sendBroadcast(ACTION_LIVE_DATA, 270);
            return;
        }
        mAction = ACTION_LIVE_DATA;
        final BluetoothGattService service = mBluetoothGatt.getService(BbcpManager.BBCP_DATA_SERVICE_UUID);
        if (service == null) {
            loge("Device has no required service");
            // mAction is still ACTION_LIVE_DATA here, so mReceiver clears it when it delivers this
            // 267.
            sendBroadcast(mAction, 267);
            return;
        }
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(BbcpManager.BBCP_DATA_UUID);
        if (characteristic == null) {
            loge("Device has no required characteristic");
            sendBroadcast(mAction, 267);
            return;
        }
        setCharacteristicNotification(mBluetoothGatt, characteristic, theEnabled);
    }

    public BBDeviceAdapter getAdapter() {
        // Created lazily and then reused; _updateSoftware uses it to scan for the device after a
        // reset.
        if (mAdapter == null) {
            mAdapter = new BBDeviceAdapter(mBluetoothAdapter, mContext);
        }
        return mAdapter;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public String getId() {
        return mUuid;
    }

    public String getModel() {
        return mModel;
    }

    public String getVersion() {
        return mVersion;
    }

    public void handleConnectionFailed(final BluetoothGatt gatt, final int connectionState) {
        // Called after a non-success GATT status, with mErrorState already set to 0x400 plus the
        // status. A pending connect is reported as failed. A pending disconnect is woken. Any
        // other drop is handled as usual, and then every waiter on mLock (such as readResponse) is
        // woken.
        if (mAction == ACTION_CONNECT) {
            logi("handleConnectionFailed");
            mConnectionState = STATE_DISCONNECTED;
            closeBluetoothGatt();

            sendBroadcast(mAction, mErrorState);
        } else if (mAction == ACTION_DISCONNECT) {
            synchronized (mLock) {
                mLock.notifyAll();
            }
        } else if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            handleConnectionStateChanged(gatt, connectionState);
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    }

    @Override
    public void onDataReceived(int theStatusCode, byte[] theData, byte[] theBlock) {
        // Taken once so that every branch sees the same action, even if mAction changes while this
        // runs.
        final int action = mAction;
        logi("onDataReceived: operation=" + String.valueOf(action) + ",status=" + String.valueOf(theStatusCode));

        switch (action) {
            default: {
                // Covers every action without its own case, such as log data, log file, profile
                // and device state. mAction is cleared before the callback so it can start a new
                // request.
                mAction = ACTION_NONE;
                TreeMap<String, String> profile = null;
                // Only a successful profile read is parsed into a map; other actions get null.
                if (action == ACTION_READ_PROFILE && theData != null && theStatusCode == BBCP_SUCCESS) {
                    profile = BbcpData.unpackAsciiPayload(theData);
                }
                logi("onDataRead() is called");
                mDeviceCallback.onDataRead(action, theStatusCode, theData, profile);
                break;
            }
            case ACTION_UPDATE_SOFTWARE: {
                logi("update software response=" + (theData != null ? String.valueOf(theData[0]) : "null"));
                if (theData != null) {
                    byte response = theData[0];
                }
                break;
            }
            case ACTION_WRITE_USER_ADDRESS:
            // Stores the reply and error for readResponse in _bind without clearing mAction;
            // mReceiver clears it when the ACTION_BIND broadcast arrives.
            case ACTION_READ_DEVICE_INFO: {
                mErrorState = theStatusCode;
                mResponse = theData;
                synchronized (mLock) {
                    mLock.notifyAll();
                }
                break;
            }
            case ACTION_READ_LOG_FILE_LIST: {
                mAction = ACTION_NONE;

                DeviceLogFileInfo[] fileInfos = null;
                if (theStatusCode == BBCP_SUCCESS && theData != null) {
                    // Parsed only on success with data; otherwise onLogFileListRead gets null.
                    fileInfos = this.createFileListInfos(theData, theBlock);
                }
                logi("onLogFileListRead() is called");
                mDeviceCallback.onLogFileListRead(theStatusCode, fileInfos);
                break;
            }
            case ACTION_WRITE_SYNC_TIME: {
                mAction = ACTION_NONE;
                int status = BBCP_SUCCESS;
                if (theStatusCode == BBCP_SUCCESS) {
                    // a single status byte other than 2 is a device error
                    if (theData.length == 1 && theData[0] != 2) {
                        // For example, a reply of {7} gives 0x207 (519), while {2} or any reply
                        // longer than one byte counts as success.
                        status = 0x200 | theData[0];
                    }
                } else {
                    status = theStatusCode;
                }
                logi("onDataWrite() is called");
                this.mDeviceCallback.onDataWrite(action, status);
                break;
            }
        }
    }

    @Override
    public void onDataSend(int theStatusCode) {
        // Each send completion is reported as a write for whatever action was running, and the
        // device is marked idle.
        int action = mAction;
        mAction = ACTION_NONE;
        mDeviceCallback.onDataWrite(action, theStatusCode);
    }

    @Override
    public void onProgressUpdate(int theProgress) {
        // Passed straight to the device callback on whatever thread the manager calls it from.
        mDeviceCallback.onProgressUpdate(theProgress);
    }

    @Override
    public void onUploaded(int theStatusCode) {
        // Closing first means the next updateSoftware starts from a new manager.
        closeDfuManager();
        int statusCode = theStatusCode;
        // the DFU success code is reported as BBCP success
        if (statusCode == 1) {
            statusCode = BBCP_SUCCESS;
        }

        mDeviceCallback.onSoftwareUpdated(statusCode);
    }

    public void readDeviceStatus() {
        // Every public request follows the same shape: a rejection is broadcast with its type, and
        // otherwise the work is queued on the handler thread.
        if (!this.isReady()) {
            this.sendBroadcast(ACTION_READ_DEVICE_STATE, mErrorState, ActionType.ACTION_READ);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _readDeviceStatus();
            }
        });
    }

    public void readLogData(final Date theSinceTime) {
        if (!this.isReady()) {
            this.sendBroadcast(ACTION_READ_LOG_DATA, mErrorState, ActionType.ACTION_READ);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _readLogData(theSinceTime);
            }
        });
    }

    public void readLogFile(final int theFileId, final byte theFileType) {
        if (!this.isReady()) {
            this.sendBroadcast(ACTION_READ_LOG_FILE, mErrorState, ActionType.ACTION_READ);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _readLogFile(theFileId, theFileType);
            }
        });
    }

    public void readLogFileList() {
        if (!this.isReady()) {
            this.sendBroadcast(ACTION_READ_LOG_FILE_LIST, mErrorState, ActionType.ACTION_READ);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _readLogFileList();
            }
        });
    }

    public void readProfile() {
        if (!this.isReady()) {
            this.sendBroadcast(ACTION_READ_PROFILE, mErrorState, ActionType.ACTION_READ);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set when the task starts; the reply goes through onDataReceived's default
                // branch, which unpacks the profile.
                mAction = ACTION_READ_PROFILE;
                final BbcpManager manager = getBbcpManager();
                int statusCode = manager.connect(mContext, mBluetoothDevice);
                if (statusCode != BBCP_SUCCESS) {
                    sendBroadcast(mAction, statusCode);
                    mAction = ACTION_NONE;
                    return;
                }

                manager.requestData(new BbcpCommand((byte) 0, (byte) 13, createSeqNo(), null));

                manager.disconnect();
                manager.closeBluetoothGatt();
            }
        });
    }

    public void setFlowControlPackets(short theReadPackets, short theWritePackets) {
        // Read when an operation runs, so the new counts apply to requests executed after this
        // call.
        mReadPacketsOfFlowControl = theReadPackets;
        mWritePacketsOfFlowControl = theWritePackets;
    }

    /**
     * @param theFile the firmware file path.
     */
    public void updateSoftware(final String theFile, final Uri theFileStream) {
        // Has no isReady check and needs mBluetoothDevice, which _connect sets. The name is read
        // here, on the caller's thread, to decide whether the reset step is needed.
        closeDfuManager();
        DfuManager dfuManager = getDfuManager();
        dfuManager.setGattCallbacks(this, this.mContext);
        final String name = mBluetoothDevice.getName();

        // Clears the current GATT's service cache before the update is queued.
        refreshDeviceCache(mBluetoothGatt);

        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _updateSoftware(theFile, theFileStream, name);
            }
        });
    }

    public void writeAlarmSettings(final AlarmSettings theSettings) {
        if (!isReady()) {
            this.sendBroadcast(ACTION_WRITE_ALARM, mErrorState, ActionType.ACTION_WRITE);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _writeAlarmSettings(theSettings);
            }
        });
    }

    public void writeProfile(final TreeMap<String, String> theProfile) {
        if (!isReady()) {
            this.sendBroadcast(ACTION_WRITE_PROFILE, mErrorState, ActionType.ACTION_WRITE);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _writeProfile(theProfile);
            }
        });
    }

    public void writeServeree(final String thefilePath, final int theExpiredDate) {
        if (!isReady()) {
            sendBroadcast(ACTION_WRITE_SERVEREE, mErrorState, ActionType.ACTION_WRITE);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _writeServeree(thefilePath, theExpiredDate);
            }
        });
    }

    public void writeSyncTime(final int theTime, final short theOffset) {
        if (!isReady()) {
            this.sendBroadcast(ACTION_WRITE_SYNC_TIME, mErrorState, ActionType.ACTION_WRITE);
            return;
        }
        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                _writeSyncTime(theTime, theOffset);
            }
        });
    }

    /**
     * Dispatches the received broadcasts to the device callbacks.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread, so callbacks reached from here run
        // there. It is registered in _connect, so broadcasts sent before the first connect are not
        // received.
        @Override
        public void onReceive(final Context context, final Intent intent) {
            logi("BBDevice onReceive");

            final String action = intent.getAction();
            if (BBDEVICE_BROADCAST_CONNECTION.equals(action)) {
                final int connectionState = intent.getIntExtra(EXTRA_CONNECTION_STATE, 0);
                handleConnectionStateChanged(mBluetoothGatt, connectionState);
            } else if (BBDEVICE_BROADCAST_PROGRESS.equals(action)) {
                final int connectionAction = intent.getIntExtra(EXTRA_ACTION, 0);
                final int statusCode = intent.getIntExtra(EXTRA_DATA, 0);
                logi("receive action=" + connectionAction + ",result=" + statusCode + ",mAction=" + mAction);

                switch (connectionAction) {
                    case ACTION_REFRESH_DATA:
                        // Live data is passed on only after onDescriptorWrite has confirmed
                        // notifications are enabled.
                        if (!mNotificationsEnabled) break;
                        final byte[] curData;
                        synchronized (mLock) {
                            // Copied under mLock so the callback gets a snapshot that later
                            // notifications cannot change.
                            curData = new byte[mCurData.length];
                            System.arraycopy(mCurData, 0, curData, 0, mCurData.length);
                        }
                        mDeviceCallback.onLiveDataChanged(curData);
                        break;
                    case ACTION_CONNECT:
                        // Completes a connect only while mAction still says connect; otherwise the
                        // result is reported as a state change.
                        if (mAction == ACTION_CONNECT) {
                            logi("onConnectCompleted");
                            mAction = ACTION_NONE;
                            mDeviceCallback.onConnectCompleted(statusCode);
                        } else {
                            loge("connect state is not consistent");
                            mDeviceCallback.onStateChanged(mConnectionState);
                        }
                        break;
                    case ACTION_DISCONNECT:
                        logi("onDisconnectCompleted");
                        // Always clears the action and reports, whatever mAction was.
                        mAction = ACTION_NONE;
                        mDeviceCallback.onDisconnectCompleted(statusCode);
                        break;
                    case ACTION_LIVE_DATA:
                        if (mAction == ACTION_LIVE_DATA) {
                            mAction = ACTION_NONE;
                            mDeviceCallback.onLiveDataEnabled(statusCode, mNotificationsEnabled);
                        } else if (statusCode == 270) {
                            mDeviceCallback.onLiveDataEnabled(statusCode, mNotificationsEnabled);
                        }
                        break;
                    case ACTION_BIND:
                        // Both bind steps and the bind action count as a bind in progress;
                        // rejections from bind arrive while idle with 270 or 256.
                        if (mAction == ACTION_WRITE_USER_ADDRESS || mAction == ACTION_READ_DEVICE_INFO || mAction == ACTION_BIND) {
                            mAction = ACTION_NONE;
                            logi("onBonded() is called");
                            mDeviceCallback.onBonded(statusCode);
                        } else if (statusCode == 270 || statusCode == 256) {
                            mDeviceCallback.onBonded(statusCode);
                        }
                        break;
                    case ACTION_NONE:
                        logi("onReceive: connectStateChanged");
                        mDeviceCallback.onStateChanged(mConnectionState);
                        break;
                    default:
                        // only errors are reported here: rejections and failures before the request is sent
                        if (statusCode != BBCP_SUCCESS) {
                            if (intent.getIntExtra(EXTRA_ACTION_TYPE, 0) == ActionType.ACTION_READ.intValue()) {
                                mDeviceCallback.onDataRead(connectionAction, statusCode, null, null);
                            } else {
                                mDeviceCallback.onDataWrite(connectionAction, statusCode);
                            }
                        }
                }
            }
        }
    };
    /**
     * Any device reported to it ends the wait in _updateSoftware; that scan is started with the
     * device's address.
     */
    public BBDeviceAdapter.ScanDeviceCallbacks scanCallbacks = new BBDeviceAdapter.ScanDeviceCallbacks() {
        @Override
        public void onScanDevice(String theAddress, String theName, int theState, byte[] theScanRecord) {
            logi("scanned device name=" + theName);

            mDeviceDiscovered = true;
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    };

    /**
     * Results are ignored; the same object must be passed to stopLeScan to end the scan started in
     * _connect.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        }
    };

    /**
     * Implements callback methods for GATT events that the server application need.
     * For example, connection change and services discovered.
     */
    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        /**
         * @param gatt     The BluetoothGatt.
         * @param status   Status of the connect or disconnect operation.
         * @param newState The new connection state.
         */
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Runs on a Bluetooth binder thread. A failed status is encoded as 0x400 plus the
            // status before being handled; for example, 8 becomes 0x408 (1032). The static
            // connected device is updated from newState whatever the status.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleConnectionStateChanged(gatt, newState);
            } else {
                loge("Connection state change error: " + status + " newState: " + newState);
                mErrorState = 0x400 | status;
                handleConnectionFailed(gatt, newState);
            }
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                sConnectedDevice = BBDevice.this;
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                sConnectedDevice = null;
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            // Reads mAction before broadcasting. During a connect this is ACTION_CONNECT, which
            // completes the connect in mReceiver with the discovery result.
            final int action = mAction;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                logi("Services discovered");
                mConnectionState = STATE_CONNECTED_AND_READY;
            } else {
                loge("Service discovery error: " + status);
                // A failed discovery marks the device disconnected and releases the GATT.
                mConnectionState = STATE_DISCONNECTED;
                disconnectGatt();
                closeBluetoothGatt();
            }

            // Reports 0 on success or 0x400 plus the GATT status, under the action read above.
            sendBroadcast(action, status == BluetoothGatt.GATT_SUCCESS ? 0 : 0x400 | status);
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // Stores the characteristic value under mLock; the broadcast then lets mReceiver copy
            // and deliver it on the main thread.
            synchronized (mLock) {
                mCurData = characteristic.getValue();
            }

            sendBroadcast(BBDevice.ACTION_REFRESH_DATA, 0);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                    // ENABLE_NOTIFICATION_VALUE starts with 1 and DISABLE_NOTIFICATION_VALUE with
                    // 0, so the first byte tells which was written.
                    mNotificationsEnabled = (descriptor.getValue()[0] == 1);
                    logi("descriptor enable=" + String.valueOf(mNotificationsEnabled));
                    mErrorState = BBCP_SUCCESS;
                }
            } else {
                loge("Descriptor write error: " + status);
                mErrorState = 0x400 | status;
            }

            // Other descriptor writes set mErrorState but broadcast nothing.
            if (mAction == ACTION_LIVE_DATA) {
                sendBroadcast(mAction, mErrorState);
            }
        }
    };

    /**
     * The logging bodies are empty, so no log call in this class produces output.
     */
    private void loge(final String text, final Throwable e) {
    }

    private void logi(final String text) {
    }

    private void loge(final String text) {
    }
}
