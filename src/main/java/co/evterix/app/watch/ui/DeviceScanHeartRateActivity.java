/*
 * Looks for heart rate sensors with the BluetoothAdapter LE scan calls while the screen is
 * resumed. onCreate sets up the list and decides whether Bluetooth can be used, onResume starts a
 * scan filtered by the heart rate service UUID and onPause stops it. Each scan callback adds a new
 * named device on the UI thread, and a tap returns that device and closes the screen.
 */
package co.evterix.app.watch.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.base.running.sensor.HeartRateMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 搜索心率设备: lists the Bluetooth LE devices that advertise the heart rate service (the one
 * HeartRateMonitor reads) and returns the one tapped to the run settings with RESULT_OK, its name
 * in "FLAG_NAME" and its address in "FLAG_ADDRESS".
 */
public class DeviceScanHeartRateActivity extends AppCompactBaseActivity implements AdapterView.OnItemClickListener, BluetoothAdapter.LeScanCallback {

	public BluetoothAdapter bluetoothAdapter;
	public TextView searchingText;
	public ListView deviceList;
	/**
	 * Changed only on the UI thread by onLeScan's runnable and read by DeviceAdapter; its order is
	 * the order of discovery, which the list positions follow.
	 */
	public List<BluetoothDevice> devices = new ArrayList<>();
	public DeviceAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_scan_r);
		setTitle(R.string.link_device);

		searchingText = (TextView) findViewById(R.id.tv_searching);
		deviceList = (ListView) findViewById(R.id.lv_device_list);
		adapter = new DeviceAdapter();
		deviceList.setAdapter(adapter);
		deviceList.setOnItemClickListener(this);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an enabled adapter nothing is scanned and only the sorry text shows.
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			// A null adapter is the flag onResume and onPause check, so no scan is started or
			// stopped later.
			bluetoothAdapter = null;
			searchingText.setText(R.string.sorry2link_device4system);
		} else {
			searchingText.setText(R.string.device_searching);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bluetoothAdapter != null) {
			// Only devices advertising that service UUID are reported; the same callback object is
			// passed to stopLeScan in onPause to stop this scan.
			bluetoothAdapter.startLeScan(new UUID[]{HeartRateMonitor.HEART_RATE_SERVICE}, this);
		}
	}

	@Override
	public void onPause() {
		if (bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(this);
		}
		super.onPause();
	}

	@Override
	public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
		// A device is reported many times while it advertises; it is listed once, and only with a name.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// contains compares BluetoothDevice objects, which are equal when their addresses
				// match, so each address is listed once; a device without a name is skipped and
				// can be added on a later report that carries one.
				if (!devices.contains(device) && !TextUtils.isEmpty(device.getName())) {
					devices.add(device);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes devices directly, since the adapter shows the list unfiltered and
		// in order.
		BluetoothDevice device = devices.get(position);
		Intent intent = new Intent();
		intent.putExtra("FLAG_NAME", device.getName());
		intent.putExtra("FLAG_ADDRESS", device.getAddress());
		setResult(RESULT_OK, intent);
		finish();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	public class DeviceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when none is passed in for reuse, and every field, the
				// divider included, is set on each call so a reused row shows nothing stale; with
				// three devices rows 0 and 1 show the divider and row 2 does not.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_r, parent, false);
			}
			BluetoothDevice device = devices.get(position);
			((TextView) convertView.findViewById(R.id.tv_watch_name)).setText(device.getName());
			((TextView) convertView.findViewById(R.id.tv_watch_address)).setText(device.getAddress());
			// The divider is hidden under the last row only.
			convertView.findViewById(R.id.img_divider).setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
