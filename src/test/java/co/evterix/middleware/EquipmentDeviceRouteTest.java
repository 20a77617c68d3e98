package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.util.KeyValueStore;
import co.evterix.app.R;
import co.evterix.app.watch.entity.OpenBindModel;
import co.evterix.app.watch.fragment.MyDeviceListFragment;
import co.evterix.app.watch.ui.BindViewModel;
import co.evterix.middleware.activity.equipment.EquipmentDeviceActivity;

/**
 * My devices opens from its route link and lists the devices the stored bindings say are bound (here the
 * one bound watch), with the add button shown and the empty view hidden.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EquipmentDeviceRouteTest {

    @Test(timeout = 120000)
    public void myDevicesOpenFromTheRouteWithTheBoundWatchListed() {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.getInstance().putBoolean("watch_bind_shoe_tip", true);
        OpenBindModel bindings = new OpenBindModel();
        bindings.huamiinfo = new OpenBindModel.OpenInfo();
        bindings.huamiinfo.userShoeName = "Road 1";
        new BindViewModel().saveBindInfo(bindings);

        TorvaDor.getInstance().startActivity(app, "priradex://activity/equipment_device");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EquipmentDeviceActivity.class.getName(), intent.getComponent().getClassName());

        EquipmentDeviceActivity[] holder = new EquipmentDeviceActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(EquipmentDeviceActivity.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MyDeviceListFragment fragment = (MyDeviceListFragment) holder[0].getSupportFragmentManager()
                    .findFragmentById(R.id.fl_container);
            assertEquals(View.VISIBLE, fragment.btn_add_device.getVisibility());
            assertEquals(1, fragment.adapter.getCount());
            assertEquals("Road 1", fragment.adapter.getItem(0).label);
            assertEquals(View.GONE, fragment.empty_view.getVisibility());
            assertTrue(fragment.isShoeMode());
        });
    }
}
