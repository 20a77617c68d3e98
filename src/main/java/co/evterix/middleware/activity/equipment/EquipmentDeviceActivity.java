/*
 * Shows the device list screen routed as "equipment_device". onCreate sets the layout, runs
 * TorvaDor injection, sets the title and puts a new MyDeviceListFragment into fl_container.
 */
package co.evterix.middleware.activity.equipment;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.watch.fragment.MyDeviceListFragment;
import co.evterix.middleware.R;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

@RouterActivity("equipment_device")
public class EquipmentDeviceActivity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_equipment);
        TorvaDor.inject(this);
        setTitle(R.string.equipment_devices);
        // This uses replace rather than add, so a fragment restored into fl_container after
        // recreation is swapped for a fresh list instead of stacking under it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new MyDeviceListFragment())
                .commit();
    }
}
