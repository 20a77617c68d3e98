/*
 * Runs classic Bluetooth discovery for the screen's lifetime. onCreate registers a receiver for
 * found devices and starts discovery; each found device is wrapped and appended to
 * KingSmithDeviceAdapter, and a tap opens DeviceKingSmithActivity with that device. onDestroy
 * cancels discovery and unregisters the receiver only when onCreate got that far.
 */
package co.evterix.app.watch.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.R;

import watch.ui.auth.KingSmithDeviceAdapter;

/**
 * 搜索跑步机: lists the treadmills Bluetooth discovery finds (KingSmithDeviceAdapter: name and address) and opens
 * the treadmill screen on the one touched, which connects to its serial port.
 */
public class DeviceScanKingSmithActivity extends AppCompactBaseActivity {

    /**
     * Set to null in onCreate when Bluetooth is off; onDestroy reads null as no receiver
     * registered.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public KingSmithDeviceAdapter adapter;
    public BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The device comes from the broadcast's EXTRA_DEVICE parcelable; the list is refreshed
            // after each one.
            adapter.addItem(new KingSmithBlueDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan_r);
        setTitle(R.string.link_device);
        ListView deviceList = findViewById(R.id.lv_device_list);
        adapter = new KingSmithDeviceAdapter(this);
        deviceList.setAdapter(adapter);
        // The device travels in the intent under the key "BluetoothDevice", the class's simple
        // name.
        deviceList.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this,
                DeviceKingSmithActivity.class).putExtra(BluetoothDevice.class.getSimpleName(), adapter.getItem(position).getBluetoothDevice())));
        // Without an enabled adapter nothing is scanned and only the sorry part shows.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter = null;
            ((TextView) findViewById(R.id.tv_sorry_tips)).setText(R.string.sorry2link_device4system);
            findViewById(R.id.layout_link_device).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_sorry).setVisibility(View.VISIBLE);
            // Returning here leaves the receiver unregistered and discovery not started.
            return;
        }
        // The receiver is registered before discovery starts, so no found broadcast can arrive
        // unheard.
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void onDestroy() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            unregisterReceiver(foundReceiver);
        }
        super.onDestroy();
    }
}
