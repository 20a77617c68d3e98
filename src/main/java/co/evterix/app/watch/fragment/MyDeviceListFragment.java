/*
 * Shows only the bound devices from the shared view model, with an empty view when there are none,
 * and makes the add-device button visible. Each time the view is created, a bind-shoe tip dialog
 * opens unless the "watch_bind_shoe_tip" flag is stored as true.
 */
package co.evterix.app.watch.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import co.evterix.app.watch.R2;
import co.evterix.app.watch.ui.WatchBindShoeDialog;

import app.util.KeyValueStore;
import watch.model.SyncFileInfo;

import java.util.List;

public class MyDeviceListFragment extends DeviceListFragment {
    @BindView(R2.id.empty_view)
    public View empty_view;
    public WatchBindShoeDialog bindShoeDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_add_device.setVisibility(View.VISIBLE);
        if (!KeyValueStore.getInstance().getBoolean("watch_bind_shoe_tip", false)) {
            // The dialog instance is kept in a field and reused when the view is recreated while
            // the fragment lives on.
            if (bindShoeDialog == null) {
                bindShoeDialog = new WatchBindShoeDialog(requireContext());
            }
            bindShoeDialog.show();
        }
    }

    @Override
    public boolean isShoeMode() {
        return true;
    }

    @Override
    public void observeDevices() {
        // The fragment is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.getConnectedDevices().observe(this, new Observer<List<SyncFileInfo>>() {
            @Override
            public void onChanged(@Nullable List<SyncFileInfo> syncFileInfos) {
                if (syncFileInfos != null) {
                    if (syncFileInfos.size() > 0) {
                        empty_view.setVisibility(View.GONE);
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                    }
                    adapter.setItems(syncFileInfos);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null list shows the empty view but leaves the adapter's previous items in
                    // place.
                    empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
