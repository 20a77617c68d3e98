/*
 * Lists KingSmithBlueDevice entries, each row showing a treadmill icon with the Bluetooth device
 * name and address. Devices without a name are never added, and item ids come from the address
 * hash.
 */
package watch.ui.auth;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.evterix.app.watch.R;
import co.evterix.app.watch.ui.KingSmithBlueDevice;

import app.ui.adapter.ItemListAdapter;

public class KingSmithDeviceAdapter extends ItemListAdapter<KingSmithBlueDevice> {

    public KingSmithDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_watch_r;
    }

    @Override
    public View bindView(int i, View view, ViewHolder viewHolder, ViewGroup viewGroup) {
        ImageView watchIcon = view.findViewById(R.id.img_watch_icon);
        watchIcon.setImageResource(R.drawable.ic_treadmill);

        TextView tvName = view.findViewById(R.id.tv_watch_name);
        TextView tvAddr = view.findViewById(R.id.tv_watch_address);

        tvName.setText(items.get(i).getBluetoothDevice().getName());
        tvAddr.setText(items.get(i).getBluetoothDevice().getAddress());

        // Rows are recycled, so both branches must set the divider; it shows between rows and is
        // hidden only on the last.
        if (i != getCount() - 1) {
            view.findViewById(R.id.img_divider).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.img_divider).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public Long getItemIdOf(KingSmithBlueDevice kingSmithBlueDevice) {
        // The same address always yields the same id, though two addresses can share a hash.
        return (long) kingSmithBlueDevice.getBluetoothDevice().getAddress().hashCode();
    }

    @Override
    public void addItem(KingSmithBlueDevice data) {
        // A null or empty name drops the device silently.
        if (TextUtils.isEmpty(data.getBluetoothDevice().getName())) {
            return;
        }
        super.addItem(data);
    }
}
