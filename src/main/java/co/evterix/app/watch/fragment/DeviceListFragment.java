/*
 * Shows the bindable devices from DeviceListViewModel: every list update replaces the adapter's
 * rows, and a tap is routed to onDeviceClick. isShoeMode returns false here, so a subclass has to
 * override it to reach the shoe branch. The observer is registered before startBinding is called.
 * The Unbinder from ButterKnife.bind is kept until onDestroyView releases it.
 */
package co.evterix.app.watch.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.watch.R;
import co.evterix.app.watch.ui.WatchListActivity;

import app.ui.adapter.ItemListAdapter;
import watch.model.SyncFileInfo;

import com.torvador.TorvaDor;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

import java.util.Arrays;

/**
 * Devices the user can bind (fileName is the device key, filePath its title, size its icon,
 * hasHeader whether it is bound, duration and label the shoe bound to it; enabled marks a section
 * title, which a touch does nothing on). In shoe mode a bound device opens the screen that picks the
 * shoe its runs count for; otherwise a device opens the screen WatchListActivity gives its key.
 */
public class DeviceListFragment extends Fragment {

    public ListView listView;
    public Button btn_add_device;
    public DeviceListViewModel viewModel;
    public DeviceAdapter adapter;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Scoped to this fragment, so the view model outlives a re-created view.
        viewModel = ViewModelProviders.of(this).get(DeviceListViewModel.class);
        adapter = new DeviceAdapter();
        listView.setAdapter(adapter);
        // ListView delivers no clicks for rows the adapter reports as disabled, so section titles
        // never reach onDeviceClick.
        listView.setOnItemClickListener((parent, itemView, position, id) -> onDeviceClick(adapter.getItem(position)));
        observeDevices();
        viewModel.startBinding();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The hook a subclass overrides to open the shoe picker for bound devices instead of a scan
     * screen.
     */
    public boolean isShoeMode() {
        return false;
    }

    public void observeDevices() {
        // Tied to the view's lifecycle, so a re-created view doesn't stack a second observer.
        viewModel.getAvailableDevices().observe(getViewLifecycleOwner(), devices -> {
            adapter.setItems(devices);
            adapter.notifyDataSetChanged();
        });
    }

    public void onDeviceClick(SyncFileInfo device) {
        // TYPES and SCREENS are read as parallel arrays, so a key found at TYPES[2] opens
        // SCREENS[2]. A key not in TYPES gives -1, and in non-shoe mode nothing opens.
        int screen = Arrays.asList(WatchListActivity.TYPES).indexOf(device.fileName);
        if (isShoeMode() && device.hasHeader) {
            // The bound shoe's id travels in duration and goes out as userShoeId.
            TorvaDor.getInstance().startActivity(requireContext(), "priradex://activity/WatchBindShoeActivity?userShoeId="
                    + device.duration + "&watchType=" + device.fileName);
        } else if (!isShoeMode() && screen >= 0) {
            // the scan screens name the device in their tips, and show their sorry part when Bluetooth LE can't be used
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            // could_open_bluetooth is true only when BLE is supported, an adapter exists
            // (getDefaultAdapter returns null without Bluetooth hardware) and it is switched on.
            // Supported BLE with Bluetooth off gives false for both could_open_bluetooth and
            // is_bluetooth_low.
            boolean ble = BleByteUtils.isBleSupported(requireContext());
            startActivity(new Intent(requireContext(), WatchListActivity.SCREENS[screen])
                    .putExtra("coros", "coros".equals(device.fileName)).putExtra("watch_type", device.filePath)
                    .putExtra("could_open_bluetooth", ble && bluetooth != null && bluetooth.isEnabled()).putExtra("is_bluetooth_low", !ble));
        }
    }

    public void addAction() {
        // Opens the full watch list through the router rather than this fragment's own screens.
        TorvaDor.getInstance().startActivity(requireContext(), "priradex://activity/watch_list");
    }

    public class DeviceAdapter extends ItemListAdapter<SyncFileInfo> {

        public DeviceAdapter() {
            super(requireContext());
        }

        @Override
        public Long getItemIdOf(SyncFileInfo item) {
            // Row ids come from the key's hash, so two keys with equal hashes share an id.
            return (long) item.fileName.hashCode();
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_watch_r;
        }

        @Override
        public boolean isEnabled(int position) {
            // enabled marks a section title, so the value is inverted: titles can't be clicked.
            return !getItem(position).enabled;
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder holder, ViewGroup parent) {
            SyncFileInfo device = items.get(position);
            ImageView icon = convertView.findViewById(R.id.img_watch_icon);
            TextView name = convertView.findViewById(R.id.tv_watch_name);
            TextView shoe = convertView.findViewById(R.id.tv_watch_address);
            // A size of 0 means no icon, so the image view is left as it was.
            if (device.size != 0) {
                icon.setImageResource(device.size);
            }
            // Titles drop the icon and use 13 instead of 16 for their text size.
            icon.setVisibility(device.enabled ? View.GONE : View.VISIBLE);
            name.setTextSize(device.enabled ? 13 : 16);
            name.setText(device.filePath);
            // A null or empty label writes an empty string, clearing any text left in a recycled
            // row.
            shoe.setText(TextUtils.isEmpty(device.label) ? "" : device.label);
            // The divider is hidden only under the last row.
            convertView.findViewById(R.id.img_divider).setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
