/*
 * Keeps the latest heart rate from one Bluetooth strap. connect opens a GATT link,
 * onConnectionStateChange starts service discovery, onServicesDiscovered switches on measurement
 * notifications, and onCharacteristicChanged stores each reading in heartRate for getHeartRate.
 * The rate is volatile because GATT callbacks write it while callers read it from other threads.
 * release closes the link and zeroes the rate; disconnect keeps the GATT object so refresh can
 * reconnect it.
 */
package app.core.base.running.sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

/**
 * 蓝牙心率带
 * <p>连接标准心率服务 (0x180D)，订阅心率测量 (0x2A37) 的通知，记下最近一次的心率</p>
 */
public class HeartRateMonitor extends BluetoothGattCallback {
    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    /**
     * Writing ENABLE_NOTIFICATION_VALUE to this client configuration descriptor is what makes the
     * strap start sending measurements.
     */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final Context context;
    public BluetoothGatt gatt;
    public String address;
    public boolean autoConnect;
    public boolean connected;
    public volatile int heartRate;

    public HeartRateMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void connect(String address, boolean autoConnect) {
        // A second call with the same address is ignored while a GATT object exists, even when it
        // is disconnected; refresh covers that case.
        if (gatt != null && address.equals(this.address)) {
            return;
        }
        release();
        this.address = address;
        this.autoConnect = autoConnect;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Address and autoConnect are stored before this check, so with Bluetooth off gatt stays
        // null and a later refresh retries with them.
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(context, autoConnect, this);
    }

    /**
     * 断开后重连
     */
    public void refresh() {
        if (gatt == null) {
            if (address != null) {
                connect(address, autoConnect);
            }
        } else if (!connected) {
            gatt.connect();
        }
    }

    public void disconnect() {
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void release() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
        heartRate = 0;
    }

    public int getHeartRate() {
        return heartRate;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Status is not looked at: any state other than connected counts as a drop and zeroes the
        // rate, so getHeartRate reads 0 until a new measurement arrives.
        connected = newState == BluetoothProfile.STATE_CONNECTED;
        if (connected) {
            gatt.discoverServices();
        } else {
            heartRate = 0;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(HEART_RATE_SERVICE);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic measurement = service.getCharacteristic(HEART_RATE_MEASUREMENT);
        if (measurement == null) {
            return;
        }
        gatt.setCharacteristicNotification(measurement, true);
        BluetoothGattDescriptor descriptor = measurement.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            return;
        }
        // 标志位第 0 位为 1 时心率是 16 位
        int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        // E.g. flags 0x00 with byte 1 = 0x48 gives 72 bpm; flags 0x01 reads bytes 1-2 as one
        // little-endian value.
        int format = (flags & 0x01) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16
                : BluetoothGattCharacteristic.FORMAT_UINT8;
        Integer value = characteristic.getIntValue(format, 1);
        // A value too short for the chosen format gives null, and the previous rate is kept.
        if (value != null) {
            heartRate = value;
        }
    }
}
