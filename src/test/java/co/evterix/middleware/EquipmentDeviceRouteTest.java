package co.evterix.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.api.Touch;
import app.util.KeyValueStore;
import co.evterix.app.R;
import co.evterix.app.watch.entity.OpenBindModel;
import co.evterix.app.watch.fragment.MyDeviceListFragment;
import co.evterix.app.watch.ui.BindViewModel;
import co.evterix.middleware.activity.equipment.EquipmentDeviceActivity;
import co.evterix.shoe.activity.WatchBindShoeActivity;
import co.evterix.shoe.bean.UserShoe;

/**
 * My devices opens from its route link and lists the devices the stored bindings say are bound (here the
 * one bound watch), with the add button shown and the empty view hidden; a touch on the watch opens its shoe
 * picker, where a touch on another shoe in use binds it: the server's answer with no data closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EquipmentDeviceRouteTest {

    @Test(timeout = 120000)
    public void myDevicesOpenFromTheRouteWithTheBoundWatchListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.getInstance().putBoolean("watch_bind_shoe_tip", true);
        OpenBindModel bindings = new OpenBindModel();
        bindings.huamiinfo = new OpenBindModel.OpenInfo();
        bindings.huamiinfo.userShoeName = "Road 1";
        bindings.huamiinfo.userShoeId = 3;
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

        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (request.contains("user-shoe-list")
                    ? "[{\"user_shoe_id\":3,\"shoe_name\":\"Road 1\",\"status\":1},{\"user_shoe_id\":5,\"shoe_name\":\"Trail 2\",\"status\":1}]"
                    : "null") + "}");
            MyDeviceListFragment fragment = (MyDeviceListFragment) holder[0].getSupportFragmentManager().findFragmentById(R.id.fl_container);
            Touch.pressLaidOut(fragment.listView.getChildAt(0));
            for (int i = 0; i < 20 && shadowOf(holder[0]).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50); // a list runs its row's click once the press has shown
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            Intent picker = shadowOf(holder[0]).getNextStartedActivity();
            assertEquals(WatchBindShoeActivity.class.getName(), picker.getComponent().getClassName());
            WatchBindShoeActivity[] shoes = new WatchBindShoeActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    shoes[0] = Robolectric.buildActivity(WatchBindShoeActivity.class, picker).setup().get());
            for (int i = 0; i < 50 && shoes[0].recyclerView.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            RecyclerView list = shoes[0].recyclerView;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(list.getRootView()));
            int other = ((BaseQuickAdapter<UserShoe, ?>) list.getAdapter()).getItem(0).userShoeId == 5 ? 0 : 1;
            Touch.pressLaidOut(list.findViewHolderForAdapterPosition(other).itemView);
            for (int i = 0; i < 50 && !shoes[0].isFinishing(); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/watchShoeBind/bind")
                    && r.contains("userShoeId=5") && r.contains("watchType=huami")));
            assertFalse(ShadowToast.showedToast("UnKnown"));
            assertTrue(shoes[0].isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(shoes[0]).getResultCode());
        }
    }
}
