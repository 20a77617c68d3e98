/*
 * Connects through BleManager's _connect with its own GATT callback, then drives the upload on the
 * calling thread. Each GATT write clears mWritten, issues the request and blocks on mLock until
 * onCharacteristicWrite or onDescriptorWrite sets it. Device replies arrive as control-point
 * notifications, which are stored in mResponse for readResponse. Any failing step throws
 * BbcpException, and uploadFirmware turns it into the status passed to onUploaded.
 */
package com.norrono.bbcp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.norrono.nordic.dfu.AbortedException;
import com.norrono.nordic.dfu.DeviceDisconnectedException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Firmware upload over the legacy DFU service of the bootloader: start (application image with
 * its size), receive firmware image, the image in 20-byte packets, validate, activate and reset.
 * Progress and the result (1 for success, else an error code) go to the callbacks.
 */
public class DfuManager extends BleManager {
    public final static UUID DFU_SERVICE_UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    public final static UUID DFU_CONTROL_POINT_UUID = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    public final static UUID DFU_PACKET_UUID = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    public final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int DFU_STATUS_SUCCESS = 1;
    public static final byte OP_START_DFU = 0x01;
    public static final byte OP_RECEIVE_FIRMWARE_IMAGE = 0x03;
    public static final byte OP_VALIDATE = 0x04;
    public static final byte OP_ACTIVATE_AND_RESET = 0x05;
    public static final byte OP_RESPONSE = 0x10;
    public static final byte IMAGE_TYPE_APPLICATION = 0x04;
    public static final int PACKET_SIZE = 20;

    public DfuManagerCallbacks mCallbacks;
    /**
     * Written by the notification callback and consumed (reset to null) by readResponse.
     */
    public volatile byte[] mResponse;
    /**
     * Set by each write completion; write and the descriptor step clear it before issuing a
     * request, and waitWritten waits for it.
     */
    public volatile boolean mWritten;

    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            _handleConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            _handleServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            signal(status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            signal(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is stored before notifying, so a woken readResponse finds it.
            mResponse = characteristic.getValue();
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }
    };

    public DfuManager() {
        TAG = "DfuManager";
        HandlerThread handlerThread = new HandlerThread("DfuManager");
        handlerThread.start();
        mAsyncLooper = handlerThread.getLooper();
        mAsyncHandler = new Handler(mAsyncLooper);
    }

    private void signal(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // A failed GATT status is kept, with ERROR_CONNECTION_MASK, for waitWritten to throw
            // after it wakes.
            mErrorState = ERROR_CONNECTION_MASK | status;
        }
        // The flag is set before notifyAll so the waiter's loop condition sees it when it wakes.
        mWritten = true;
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    public void setGattCallbacks(DfuManagerCallbacks callbacks, Context context) {
        mCallbacks = callbacks;
        mContext = context;
    }

    public int connect(Context context, BluetoothDevice device) {
        // Cleared first so an error from an earlier session is not reported for this connect.
        mErrorState = BBCP_SUCCESS;
        try {
            _connect(context, device, mGattCallback, null);
        } catch (AbortedException | DeviceDisconnectedException e) {
            loge("connect failed", e);
        }
        // The aborted and disconnected exceptions are only logged; the result is whatever error
        // state the connect left, BBCP_SUCCESS if none.
        return mErrorState;
    }

    public void uploadFirmware(String filePath, Uri fileStream) {
        int status;
        try {
            // The whole image is read before the device is touched, so a file error ends with
            // ERROR_FILE_IO_EXCEPTION and no commands sent.
            byte[] image = readImage(filePath, fileStream);
            // Without an open GATT connection this also reports the service as unsupported.
            BluetoothGattService service = mBluetoothGatt == null ? null : mBluetoothGatt.getService(DFU_SERVICE_UUID);
            if (service == null) {
                throw new BbcpException("DFU service not found", ERROR_SERVICE_NOT_SUPPORT);
            }
            BluetoothGattCharacteristic controlPoint = service.getCharacteristic(DFU_CONTROL_POINT_UUID);
            BluetoothGattCharacteristic packet = service.getCharacteristic(DFU_PACKET_UUID);

            BluetoothGattDescriptor descriptor = controlPoint.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            // Notifications on the control point are enabled before any command, since every
            // response is read from them.
            mBluetoothGatt.setCharacteristicNotification(controlPoint, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mWritten = false;
            mBluetoothGatt.writeDescriptor(descriptor);
            waitWritten();

            write(controlPoint, new byte[]{OP_START_DFU, IMAGE_TYPE_APPLICATION});
            // Twelve bytes, with the first eight left zero and the image length little-endian in
            // the last four; e.g. 70000 bytes gives 70 11 01 00 at offsets 8 to 11.
            byte[] sizes = new byte[12];
            putIntLittleEndian(sizes, 8, image.length);
            write(packet, sizes);
            readResponse(OP_START_DFU);

            write(controlPoint, new byte[]{OP_RECEIVE_FIRMWARE_IMAGE});
            // Sends the image in 20-byte chunks with the last one shorter: a 45-byte image goes as
            // 20, 20 and 5, each waiting for its write completion.
            for (int offset = 0; offset < image.length; offset += PACKET_SIZE) {
                byte[] chunk = new byte[Math.min(PACKET_SIZE, image.length - offset)];
                System.arraycopy(image, offset, chunk, 0, chunk.length);
                write(packet, chunk);
                if (mCallbacks != null) {
                    // Percent of bytes sent so far: after the first 20 of 1000 bytes this reports
                    // 2, after the last 100.
                    mCallbacks.onProgressUpdate((offset + chunk.length) * 100 / image.length);
                }
            }
            readResponse(OP_RECEIVE_FIRMWARE_IMAGE);

            write(controlPoint, new byte[]{OP_VALIDATE});
            readResponse(OP_VALIDATE);
            // No response is read after activate and reset; success is reported once the write
            // completes.
            write(controlPoint, new byte[]{OP_ACTIVATE_AND_RESET});
            status = DFU_STATUS_SUCCESS;
        } catch (IOException e) {
            status = ERROR_FILE_IO_EXCEPTION;
        } catch (BbcpException e) {
            status = e.getErrorNumber();
        }
        if (mCallbacks != null) {
            mCallbacks.onUploaded(status);
        }
    }

    private byte[] readImage(String filePath, Uri fileStream) throws IOException {
        // A content Uri takes precedence; the file path is used only when the Uri is null.
        InputStream in = fileStream != null ? mContext.getContentResolver().openInputStream(fileStream)
                : new FileInputStream(filePath);
        if (in == null) {
            throw new IOException("no firmware");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void putIntLittleEndian(byte[] data, int offset, int value) {
        // Lowest byte first: 0x00012345 is stored as 45 23 01 00.
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    private void write(BluetoothGattCharacteristic characteristic, byte[] value) throws BbcpException {
        mWritten = false;
        characteristic.setValue(value);
        // A request the stack refuses to queue fails at once instead of waiting for a completion
        // that would not come.
        if (!mBluetoothGatt.writeCharacteristic(characteristic)) {
            throw new BbcpException("write failed", ERROR_BLUETOOTH);
        }
        waitWritten();
    }

    private void waitWritten() throws BbcpException {
        try {
            synchronized (mLock) {
                // The deadline caps the total wait at CONNECT_TIMEOUT_MS even across early or
                // spurious wakeups.
                long deadline = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
                long remaining = CONNECT_TIMEOUT_MS;
                while (!mWritten && remaining > 0) {
                    mLock.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
            }
        } catch (InterruptedException e) {
            throw new BbcpException("interrupted", ERROR_ABORTED);
        }
        if (!mWritten) {
            throw new BbcpException("write timeout", ERROR_DATA_TIMEOUT);
        }
        // A completion that arrived with a failed status is raised with the error code that signal
        // stored.
        if (mErrorState != BBCP_SUCCESS) {
            throw new BbcpException("write error", mErrorState);
        }
    }

    /**
     * Waits for the response to opCode: 0x10, opCode, 1 (success) or an error status.
     */
    private void readResponse(byte opCode) throws BbcpException {
        try {
            synchronized (mLock) {
                // A response that came before this call is used at once; otherwise this waits up
                // to six connect timeouts for the notification.
                if (mResponse == null) {
                    mLock.wait(CONNECT_TIMEOUT_MS * 6);
                }
            }
        } catch (InterruptedException e) {
            throw new BbcpException("interrupted", ERROR_ABORTED);
        }
        byte[] response = mResponse;
        mResponse = null;
        if (response == null || response.length < 3 || response[0] != OP_RESPONSE || response[1] != opCode) {
            throw new BbcpException("invalid response", ERROR_BBCP_RESPONSE_INVALID);
        }
        if (response[2] != DFU_STATUS_SUCCESS) {
            // A remote status other than success is passed on combined with ERROR_REMOTE_MASK.
            throw new BbcpException("remote error", ERROR_REMOTE_MASK | response[2]);
        }
    }

    public void close() {
        closeBluetoothGatt();
        if (mAsyncLooper != null) {
            mAsyncLooper.quit();
        }
        mCallbacks = null;
    }
}
