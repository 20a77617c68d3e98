/*
 * Lists watches found through BLEManager's search and opens DeviceDataSyncActivity for the tapped
 * one. onCreate initialises BLEManager before initView, which creates the adapter, starts the
 * search and starts a Handler loop that redraws a dotted searching text every second. Search
 * results with status 1 go into SearchResultAdapter, and tapping the searching text clears the
 * adapter and searches again. onPause calls stopScan, which ends the search and the animation and
 * turns the text into a retry; resuming does not restart them. onDestroy clears pending Handler
 * work and destroys the BLEManager.
 */
package co.evterix.app.watch.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.ItemListAdapter;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.watch.R;

import com.zalvelio.sportwatch.ble.BLEManager;
import com.zalvelio.sportwatch.ble.callback.BluetoothDeviceSearchResult;
import com.zalvelio.sportwatch.ble.callback.OnBluetoothDeviceSearchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DeviceScanEzonActivity extends AppCompactBaseActivity implements AdapterView.OnItemClickListener {

	public TextView searchWatchTips;
	public ListView deviceList;

	public SearchResultAdapter adapter;

	public TextView searchingText;
	public int tickCount;
	public Runnable dotsRunnable;
	public Handler handler;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_scan_r);
		setTitle(R.string.link_device);

		// This must run before initView, because startScan there calls BLEManager.getInstance().
		BLEManager.initApplication(getApplication());

		initView();
	}

	public final void initView() {
		findViewById(R.id.layout_link_device);
		findViewById(R.id.layout_sorry);
		TextView sorryTips = (TextView) findViewById(R.id.tv_sorry_tips);
		searchWatchTips = (TextView) findViewById(R.id.tv_search_watch_tips);
		deviceList = (ListView) findViewById(R.id.lv_device_list);
		deviceList.setOnItemClickListener(this);
		adapter = new SearchResultAdapter(this);
		deviceList.setAdapter(adapter);

		Bundle extras = getIntent().getExtras();
		String watchType = extras.getString("watch_type", "");
		searchWatchTips.setText(getString(R.string.search_watch_tips, watchType, watchType));//搜索
		// This runs before searchingText is assigned; the search callback only touches adapter,
		// which is created above.
		startScan();

		searchingText = (TextView) findViewById(R.id.tv_searching);
		handler = new Handler();
		dotsRunnable = new Runnable() {
			@Override
			public void run() {
				String str = "...";
				// Same one, two, three dot cycle driven by tickCount. This loop has no tick limit:
				// it reposts itself every second until stopScan removes it.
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
				searchingText.setClickable(false);
				// onDestroy sets handler to null, so this check stops any further reposting after
				// that.
				if (handler != null){
					handler.postDelayed(this, 1000);
				}
			}
		};
		dotsRunnable.run();

		searchingText.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dotsRunnable.run();
				// The list is cleared and redrawn before the new search, so earlier results vanish
				// at once.
				adapter.clear();
				adapter.notifyDataSetChanged();
				startScan();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public final void startScan() {
		BLEManager.getInstance().startSearch(new OnBluetoothDeviceSearchListener() {
			@Override
			public void onSearch(int status, BluetoothDeviceSearchResult deviceSearchResult) {
				// Only results with status 1 are added, and the list is refreshed after each one.
				if (status == 1) {
					adapter.addItem(deviceSearchResult);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle extras = new Bundle();
		BluetoothDeviceSearchResult searchResult = adapter.getItem(position);
		// The device is passed under the key "BluetoothDevice", its simple class name, together
		// with TYPE_BLUETOOTH, which tells the sync screen how to connect.
		extras.putParcelable(BluetoothDevice.class.getSimpleName(), searchResult.getDevice());
		extras.putInt(DeviceDataSyncActivity.EXTRA_DEVICE_TYPE, DeviceDataSyncActivity.TYPE_BLUETOOTH);
		startActivity(new Intent(this, DeviceDataSyncActivity.class).putExtras(extras));
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public void onPause() {
		stopScan();
		handler.removeCallbacks(dotsRunnable);
		super.onPause();
	}

	public final void stopScan() {
		searchingText.setClickable(true);
		searchingText.setText(R.string.search_again);
		// The counter is reset so the next animation starts again at one dot.
		tickCount = 0;
		handler.removeCallbacks(dotsRunnable);
		searchingText.setText(R.string.search_again);
		// A failure from stopSearch is handed to RxJavaPluginUtils.handleException rather than
		// thrown from here.
		try {
			BLEManager.getInstance().stopSearch();
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
	}

	@Override
	public void onDestroy() {
		dotsRunnable = null;
		// The null token removes every pending callback and message before the handler reference
		// is dropped.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		try {
			BLEManager.getInstance().destory();
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
		super.onDestroy();
	}

	public class SearchResultAdapter extends ItemListAdapter<BluetoothDeviceSearchResult> {

        public SearchResultAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_watch_r;
        }

        @Override
        public View bindView(int pos, View view, ViewHolder holder, ViewGroup parent) {
            ImageView iconImage = (ImageView) view.findViewById(R.id.img_watch_icon);
            TextView nameText = (TextView) view.findViewById(R.id.tv_watch_name);
            TextView addressText = (TextView) view.findViewById(R.id.tv_watch_address);
            TextView notConnectedText = (TextView) view.findViewById(R.id.tv_not_connect);
            ImageView dividerImage = (ImageView) view.findViewById(R.id.img_divider);
            BluetoothDeviceSearchResult item = getItem(pos);
            nameText.setText(item.getName());
            addressText.setText(item.getDevice().getAddress());
			// The divider is hidden under the last row only.
			dividerImage.setVisibility(pos != getCount() - 1 ? View.VISIBLE : View.GONE);
            return view;
        }

        @Override
        public Long getItemIdOf(BluetoothDeviceSearchResult deviceSearchResult) {
            // The row id is the hash of the address string widened to long, so a given device
            // always maps to the same id.
            return (long) deviceSearchResult.getDevice().getAddress().hashCode();
        }

        @Override
        public void addItem(BluetoothDeviceSearchResult deviceSearchResult) {
            super.addItem(deviceSearchResult);
        }
    }
}
