/*
 * Scans for watches over Bluetooth through BBDevice and lists them, or shows a sorry layout when
 * the launching intent says Bluetooth cannot be opened. initView wires the views and starts the
 * scan. It also starts a one-second Handler loop that animates dots under the list and stops the
 * scan after twenty ticks; tapping that text clears the shared devices and addresses lists and
 * scans again. Found devices flow from the scan callback into devices, which DeviceAdapter
 * renders. A tap either returns the device as the activity result (type 1245) or opens
 * DeviceDataSyncActivity, and onPause/onResume stop and restart an unfinished scan.
 */
package co.evterix.app.watch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.R;

import com.norrono.bbcp.BBDevice;
import com.norrono.bbcp.BBDeviceAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索设备
 */
public class DeviceScanAmisActivity extends AppCompactBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Read from the DEVICE_TYPE extra. With 1245, any named device is listed and a tap returns it
	 * as the result; with other values, only names starting with amis are kept.
	 */
	public int deviceType = 0;// 设备类型, 1245: 选中设备后返回结果

	public View linkDeviceLayout;
	public View sorryLayout;
	public TextView sorryTips;
	public TextView searchWatchTips;
	public ListView deviceList;

	/**
	 * devices holds the rows shown and addresses the MAC strings already accepted; the scan
	 * callback adds to both together, so each address is listed once.
	 */
	public List<DeviceItem> devices;
	public List<String> addresses;
	public DeviceAdapter adapter;
	public BBDevice bbDevice;

	public TextView searchingText;
	public Runnable dotsRunnable;
	public Handler handler;
	/**
	 * Animation tick counter. It is non-zero only while the dots loop is running, which onPause
	 * uses to tell whether a scan was still in progress.
	 */
	public int tickCount;
	/**
	 * Set in onPause and read and cleared in onResume.
	 */
	private boolean pausedDuringScan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_scan_r);
		setTitle(R.string.link_device);

		deviceType = getIntent().getIntExtra("DEVICE_TYPE", 0);

		initView();
	}

	public final void initView() {
		linkDeviceLayout = findViewById(R.id.layout_link_device);
		sorryLayout = findViewById(R.id.layout_sorry);
		sorryTips = (TextView) findViewById(R.id.tv_sorry_tips);
		searchWatchTips = (TextView) findViewById(R.id.tv_search_watch_tips);
		deviceList = (ListView) findViewById(R.id.lv_device_list);
		deviceList.setOnItemClickListener(this);

		Bundle extras = getIntent().getExtras();
		// The watch type string fills both placeholders of the search tip.
		String watchType = extras.getString("watch_type", "");
		searchWatchTips.setText(getString(R.string.search_watch_tips, watchType, watchType));//搜索
		if (getIntent().getBooleanExtra("could_open_bluetooth", true)) {    //能开启蓝牙
			showSorry(false);
			devices = new ArrayList<>();
			addresses = new ArrayList<>();
			adapter = new DeviceAdapter(devices);
			deviceList.setAdapter(adapter);
			bbDevice = new BBDevice(this);
			startScan();
		} else {
			// If is_bluetooth_low is true, the unsupported-device message is shown, otherwise the
			// system-reason message. No lists, adapter or BBDevice are created on this path, so
			// bbDevice stays null.
			sorryTips.setText(getIntent().getBooleanExtra("is_bluetooth_low", false) ? R.string.sorry2link_device4nonsupport : R.string.sorry2link_device4system);//设备不支持或系统原因导致无法使用蓝牙
			showSorry(true);
		}

		searchingText = (TextView) findViewById(R.id.tv_searching);
		handler = new Handler();
		dotsRunnable = new Runnable() {
			@Override
			public void run() {
				String str = "...";
				// Picks the suffix by tick: 0 gives one dot, 1 gives two, and 2 falls to the
				// default three, padded with spaces so the text keeps the same width.
				switch (tickCount++ % 3) {
					case 0:
						str = ".  ";
						break;
					case 1:
						str = ".. ";
						break;

					default:
						break;
				}
				searchingText.setText(getString(R.string.device_searching) + str);

				// The first run is immediate and each later run comes a second apart, so the
				// twentieth run, about nineteen seconds in, ends the scan, resets the counter and
				// turns the text into a tappable retry.
				if (tickCount >= 20) {
					tickCount = 0;
					handler.removeCallbacks(this);
					showToast(R.string.search_end);
					searchingText.setClickable(true);
					searchingText.setText(R.string.search_again);

					if (bbDevice != null) {
						bbDevice.getAdapter().stopScanDevice();
					}
				} else {
					searchingText.setClickable(false);
					try {
						handler.postDelayed(this, 1000);
					} catch (Exception e) {
					}
				}
			}
		};
		// Starts the animation at once, matching the scan started above.
		dotsRunnable.run();

		// Retry restarts the dots and clears both lists before rescanning, so earlier results are
		// dropped (the adapter told, so their rows go) and the duplicate check starts from empty.
		searchingText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dotsRunnable.run();
				if (bbDevice != null) {
					addresses.clear();
					devices.clear();
					updateDeviceList(devices);
					startScan();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public final void startScan() {
		BBDeviceAdapter.ScanDeviceCallbacks scanDeviceCallbacks = new BBDeviceAdapter.ScanDeviceCallbacks() {
			@Override
			public void onScanDevice(String address, String name, int rssi, byte[] scanRecord) {
				// Repeat reports of an accepted address are dropped. Unnamed devices are skipped
				// without being remembered, so they are checked again if they are later reported
				// with a name.
				if (!addresses.contains(address)) {
					if (!TextUtils.isEmpty(name) && (deviceType == 1245 || name.toLowerCase().startsWith("amis"))) {
						addresses.add(address);
						devices.add(new DeviceItem(address, name, rssi, scanRecord));
						updateDeviceList(devices);
					}
				}
			}
		};

		if (deviceType == 1245) {
			bbDevice.getAdapter().startScanDevice(scanDeviceCallbacks);
		} else {
			bbDevice.getAdapter().startScanDevice(scanDeviceCallbacks);
		}
	}

	/**
	 * devices is the same list the adapter already holds, so this mainly makes the ListView
	 * redraw.
	 */
	public final void updateDeviceList(List<DeviceItem> devices) {
		adapter.setItems(devices);
	}

	/**
	 * INVISIBLE keeps the hidden layout's space, so toggling does not shift the screen.
	 */
	public final void showSorry(boolean show) {
		if (show) {
			linkDeviceLayout.setVisibility(View.INVISIBLE);
			sorryLayout.setVisibility(View.VISIBLE);
		} else {
			linkDeviceLayout.setVisibility(View.VISIBLE);
			sorryLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceItem item = (DeviceItem) adapter.getItem(position);
		if (deviceType == 1245) {
			Intent intent = new Intent();
			intent.putExtra("address", item.address);
			intent.putExtra("name", item.name);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Bundle extras = new Bundle();
			// This uses contains, so a name with amis anywhere gets the address-based sync. Other
			// names open the sync screen with device_type 0 and no address.
			if (item.name.toLowerCase().contains("amis")) {
				extras.putInt("device_type", DeviceDataSyncActivity.TYPE_ADDRESS);
				extras.putString("device_address", item.address);
				extras.putString("device_name", item.name);
			} else {
				extras.putInt("device_type", 0);
			}
			startActivity(new Intent(this, DeviceDataSyncActivity.class).putExtras(extras));
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void onDestroy() {
		dotsRunnable = null;
		handler = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (bbDevice != null) {
			// tickCount is reset to zero when the animation finishes, so only a scan still running
			// now is resumed later.
			pausedDuringScan = tickCount > 0;
			bbDevice.getAdapter().stopScanDevice();
			handler.removeCallbacks(dotsRunnable);
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pausedDuringScan) {
			pausedDuringScan = false;
			dotsRunnable.run();
			startScan();
		}
	}

	public class DeviceItem {
		public String address;
		public String name;

		/**
		 * rssi and bytes are accepted but not kept; rows show only address and name.
		 */
		public DeviceItem(String address, String name, int rssi, byte[] bytes) {
			this.address = address;
			this.name = name;
		}
	}

	public class DeviceAdapter extends BaseAdapter {
		public List<DeviceItem> items;

		public DeviceAdapter(List<DeviceItem> items) {
			this.items = items;
		}

		/**
		 * Swaps the backing list and notifies observers so the ListView re-queries its count and
		 * rows.
		 */
		public void setItems(List<DeviceItem> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_r, null);
				holder = new ViewHolder();
				ImageView iconImage = (ImageView) convertView.findViewById(R.id.img_watch_icon);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_watch_name);
				holder.addressText = (TextView) convertView.findViewById(R.id.tv_watch_address);
				TextView notConnectedText = (TextView) convertView.findViewById(R.id.tv_not_connect);
				holder.dividerImage = (ImageView) convertView.findViewById(R.id.img_divider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DeviceItem item = (DeviceItem) getItem(position);
			if (item != null) {
				holder.nameText.setText(item.name);
				holder.addressText.setText(item.address);
				// The divider is hidden under the last row only.
				holder.dividerImage.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView nameText;
			public TextView addressText;
			public ImageView dividerImage;
		}
	}
}
