package co.evterix.app.watch.ui;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.R;
import co.evterix.app.watch.fragment.DeviceListFragment;

import com.torvador.RouterActivity;

/**
 * The devices that can be added (the device list's add action): the device list's available rows, under their
 * section titles; a row opens the screen SCREENS gives its key (TYPES), a row not named there nothing.
 */
@RouterActivity("watch_list")
public class WatchListActivity extends AppCompactBaseActivity {
    public static final String[] TYPES = {"garmin", "suunto", "huami", "coros", "weloop", "ezon", "jtour", "norrono",
            "bluetooth", "kingsmith"};
    public static final Class<?>[] SCREENS = {DeviceGarminActivity.class, DeviceAuthSuuntoPreviewActivity.class,
            DeviceAuthHuamiActivity.class, WatchWeloopAuthActivity.class, WatchWeloopAuthActivity.class,
            WatchEzonWebAuthActivity.class, DeviceAuthJTourActivity.class, DeviceScanAmisActivity.class,
            DeviceScanEzonActivity.class, DeviceScanKingSmithActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_equipment);
        setTitle(R.string.device_list_add);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new DeviceListFragment()).commit();
    }
}
