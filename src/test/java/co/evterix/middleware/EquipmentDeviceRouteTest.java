/*
 * Walks the app's device screens under Robolectric, with the class-level Config giving every test
 * a 360dp by 640dp xxhdpi screen. Each test opens a screen through opened, which checks the
 * intent's target class and builds the screen on the main thread. It then moves on through
 * touchRow, which scrolls a ListView until a row shows whole, presses it and returns the intent it
 * started; rowShows is the visibility check both rely on. Bluetooth is simulated through
 * Robolectric shadows: adapter state, LE scan callbacks, a found-device broadcast, a GATT
 * connection and a socket's input. A LocalApiServer answers the screens' requests by matching
 * words in the request text. Some state kept in KeyValueStore and the NotifyParams singleton is
 * removed in finally blocks so it does not reach later tests.
 */
package co.evterix.middleware;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrono.bbcp.BBDevice;
import com.norrono.bbcp.BbcpManager;
import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.watch.ble.sync.NorronoWatchSync;
import app.api.Touch;
import app.util.KeyValueStore;
import co.evterix.app.R;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.watch.entity.OpenBindModel;
import co.evterix.app.watch.fragment.DeviceListFragment;
import co.evterix.app.watch.fragment.MyDeviceListFragment;
import co.evterix.app.watch.ui.BindViewModel;
import co.evterix.app.watch.ui.DeviceDataSyncActivity;
import co.evterix.app.watch.ui.DeviceGarminActivity;
import co.evterix.app.watch.ui.DeviceKingSmithActivity;
import co.evterix.app.watch.ui.DeviceScanAmisActivity;
import co.evterix.app.watch.ui.DeviceScanEzonActivity;
import co.evterix.app.watch.ui.DeviceScanKingSmithActivity;
import co.evterix.app.watch.ui.WatchListActivity;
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
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EquipmentDeviceRouteTest {

    @Test(timeout = 120000)
    public void myDevicesOpenFromTheRouteWithTheBoundWatchListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The key is stored as true before any screen opens, so the screens find it already set.
        KeyValueStore.getInstance().putBoolean("watch_bind_shoe_tip", true);
        // Only the huami entry is filled, so the stored bindings hold one bound watch carrying
        // shoe 3, Road 1. The bind request below is then expected to say watchType=huami.
        OpenBindModel bindings = new OpenBindModel();
        bindings.huamiinfo = new OpenBindModel.OpenInfo();
        bindings.huamiinfo.userShoeName = "Road 1";
        bindings.huamiinfo.userShoeId = 3;
        new BindViewModel().saveBindInfo(bindings);

        TorvaDor.getInstance().startActivity(app, "priradex://activity/equipment_device");
        EquipmentDeviceActivity devices = opened(EquipmentDeviceActivity.class, shadowOf(app).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // The list lives in the fragment placed in fl_container, whose fields are read
            // directly.
            MyDeviceListFragment fragment = (MyDeviceListFragment) devices.getSupportFragmentManager()
                    .findFragmentById(R.id.fl_container);
            assertEquals(View.VISIBLE, fragment.btn_add_device.getVisibility());
            assertEquals(1, fragment.adapter.getCount());
            // The row's label equals the shoe name saved in the bindings.
            assertEquals("Road 1", fragment.adapter.getItem(0).label);
            assertEquals(View.GONE, fragment.empty_view.getVisibility());
            assertTrue(fragment.isShoeMode());
        });

        // The server is started only now, after the list has been checked against the stored
        // bindings.
        try (LocalApiServer server = new LocalApiServer()) {
            // The user-shoe-list request gets two shoes in use, 3 (Road 1, the bound one) and 5
            // (Trail 2). Every other request, the bind among them, gets ret 0 with null data.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (request.contains("user-shoe-list")
                    ? "[{\"user_shoe_id\":3,\"shoe_name\":\"Road 1\",\"status\":1},{\"user_shoe_id\":5,\"shoe_name\":\"Trail 2\",\"status\":1}]"
                    : "null") + "}");
            MyDeviceListFragment fragment = (MyDeviceListFragment) devices.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            // Row 0 is the bound watch; touching it must start the shoe picker, which opened then
            // builds.
            WatchBindShoeActivity shoes = opened(WatchBindShoeActivity.class, touchRow(devices, fragment.listView, 0));
            // Up to 50 passes of 100 ms wait for both shoes to reach the picker's adapter.
            for (int i = 0; i < 50 && shoes.recyclerView.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            RecyclerView list = shoes.recyclerView;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(list.getRootView()));
            // The order of the two shoes is not assumed: if position 0 holds shoe 5 it is pressed,
            // otherwise position 1 is.
            int other = ((BaseQuickAdapter<UserShoe, ?>) list.getAdapter()).getItem(0).userShoeId == 5 ? 0 : 1;
            Touch.pressLaidOut(list.findViewHolderForAdapterPosition(other).itemView);
            for (int i = 0; i < 50 && !shoes.isFinishing(); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // The bind request must carry the other shoe's id, 5, and the huami watch type from
            // the saved bindings; on failure the message lists every recorded request.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/watchShoeBind/bind")
                    && r.contains("userShoeId=5") && r.contains("watchType=huami")));
            assertFalse(ShadowToast.showedToast("UnKnown"));
            assertTrue(shoes.isFinishing());
            // The picker must have set RESULT_OK before finishing.
            assertEquals(Activity.RESULT_OK, shadowOf(shoes).getResultCode());
        }
    }

    /**
     * The me tab's devices, add: with the server's params showing KingSmith and no bindings, the add screen lists the
     * view model's available rows under the titles "Watches" and "Treadmills"; Norrono and EZON Bluetooth open their
     * scan screens naming the device; EZON's lists the two watches Bluetooth finds, a touch on one opens its sync
     * screen, and its "Search again" empties the list; KingSmith opens the treadmill scan, which lists a treadmill
     * Bluetooth finds and opens the treadmill screen on it, where after a run the end button's OK closes the screen.
     * Norrono's search goes on after the screen is left and resumed. With Bluetooth off the Norrono and treadmill
     * scans show their sorry part.
     */
    @Test(timeout = 120000)
    public void addListsTheAvailableDevicesAndOpensTheirScans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.getInstance().putBoolean("watch_bind_shoe_tip", true);
        try (LocalApiServer server = new LocalApiServer()) {
            // The notify-list answer carries one notice whose ntf_param holds openWatchSmith 1.
            // The getbindings request gets an empty object, so no binding exists, and everything
            // else gets null data.
            server.serve(request -> request.contains("notify-list") ? "{\"ret\":\"0\",\"data\":[{\"ntf_id\":666666,"
                    + "\"ntf_starttime\":1,\"ntf_endtime\":4000000000,\"ntf_param\":\"{\\\"openWatchSmith\\\":1}\"}]}"
                    : "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (request.contains("getbindings") ? "{}" : "null") + "}");
            // Clearing the singleton makes getInstance build a fresh one, so params left by
            // earlier tests cannot stand in for this answer.
            NotifyParams.mInstance = null;
            NotifyParams.getInstance().update(true);
            // The final params are polled up to 50 times, 100 ms apart, until openWatchSmith reads
            // 1.
            for (int i = 0; i < 50 && NotifyParams.getInstance().getFinalParams2().openWatchSmith != 1; i++) {
                Thread.sleep(100);
            }
            TorvaDor.getInstance().startActivity(app, "priradex://activity/equipment_device");
            EquipmentDeviceActivity devices = opened(EquipmentDeviceActivity.class, shadowOf(app).getNextStartedActivity());
            // The press on the fragment's add button starts the add screen, which is then taken
            // from the devices activity's shadow.
            Touch.pressLaidOut(((MyDeviceListFragment) devices.getSupportFragmentManager().findFragmentById(R.id.fl_container)).btn_add_device);
            WatchListActivity add = opened(WatchListActivity.class, shadowOf(devices).getNextStartedActivity());
            DeviceListFragment list = (DeviceListFragment) add.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            List<String> keys = new ArrayList<>();
            // Rows arrive with the view model's data, so the keys are rebuilt from each row's
            // fileName on every pass until the kingsmith row appears.
            for (int i = 0; i < 50 && !keys.contains("kingsmith"); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                keys.clear();
                list.adapter.getItems().forEach(row -> keys.add(row.fileName));
            }
            // assertSame checks that the adapter holds the very list object the view model
            // publishes.
            assertSame(list.viewModel.getAvailableDevices().getValue(), list.adapter.getItems());
            assertTrue(keys.toString(), keys.containsAll(Arrays.asList("watch", "garmin", "norrono", "bluetooth", "machine", "kingsmith")));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(list.listView.getRootView()));
            // getChildAt takes an index among the rows on screen, so the adapter position is
            // shifted by the first visible position. The watch key's row is a title row, marked by
            // its hidden icon.
            View title = list.listView.getChildAt(keys.indexOf("watch") - list.listView.getFirstVisiblePosition());
            assertEquals("Watches", ((TextView) title.findViewById(R.id.tv_watch_name)).getText().toString());
            assertEquals(View.GONE, title.findViewById(R.id.img_watch_icon).getVisibility());

            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true); // a phone with Bluetooth LE, off
            // With LE reported present but the adapter disabled, both the Norrono and KingSmith
            // scans are expected to show their sorry part.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            DeviceScanAmisActivity norrono = opened(DeviceScanAmisActivity.class, touchRow(add, list.listView, keys.indexOf("norrono")));
            assertTrue(norrono.searchWatchTips.getText().toString().contains("Norrono"));
            assertSorryShown(norrono);
            // With Bluetooth off, the Norrono screen holds no BBDevice.
            assertEquals(null, norrono.bbDevice);
            assertSorryShown(opened(DeviceScanKingSmithActivity.class, touchRow(add, list.listView, keys.indexOf("kingsmith"))));
            // Bluetooth goes back on before EZON, whose row is keyed bluetooth, opens.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            DeviceScanEzonActivity ezon = opened(DeviceScanEzonActivity.class, touchRow(add, list.listView, keys.indexOf("bluetooth")));
            assertTrue(ezon.searchWatchTips.getText().toString().contains("EZON"));
            BluetoothDevice[] watches = {ShadowBluetoothDevice.newInstance("00:11:22:33:44:66"), ShadowBluetoothDevice.newInstance("00:11:22:33:44:77")};
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Arrays.stream(watches).forEach(watch -> {
                // The name takes the address from index 15, its last two characters:
                // 00:11:22:33:44:66 becomes EZON 66, and the second watch becomes EZON 77.
                shadowOf(watch).setName("EZON " + watch.getAddress().substring(15));
                // The registered callbacks are copied before the loop, so a callback that changes
                // the registrations while it runs does not alter the collection being walked. Each
                // watch is reported with RSSI -60 and an empty scan record.
                new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()).forEach(scan -> scan.onLeScan(watch, -60, new byte[0]));
            }));
            // Row 1 must show whole for both watches to count as listed; on failure the message
            // gives the adapter count and the number of row views.
            assertTrue(ezon.adapter.getCount() + " found, rows " + ezon.deviceList.getChildCount(), rowShows(ezon.deviceList, 1));
            assertEquals("EZON 77", ((TextView) ezon.deviceList.getChildAt(1).findViewById(R.id.tv_watch_name)).getText().toString());
            DeviceDataSyncActivity sync = opened(DeviceDataSyncActivity.class, touchRow(ezon, ezon.deviceList, 1));
            // The sync screen gets the touched watch as a Parcelable extra keyed by the class's
            // simple name, BluetoothDevice.
            assertEquals(watches[1], sync.getIntent().getParcelableExtra(BluetoothDevice.class.getSimpleName()));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> { // back from the sync screen
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(ezon);
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(ezon);
            });
            Touch.pressLaidOut(ezon.searchingText); // "Search again"
            // After Search again, no row shows at position 0, so the found watches were cleared.
            assertFalse(rowShows(ezon.deviceList, 0));
            // The KingSmith scan is opened afresh, now with Bluetooth on.
            DeviceScanKingSmithActivity scan = opened(DeviceScanKingSmithActivity.class, touchRow(add, list.listView, keys.indexOf("kingsmith")));
            BluetoothDevice treadmill = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(treadmill).setName("KS-R1");
            // The treadmill arrives as a classic discovery broadcast rather than through an LE
            // callback; waiting for idle delivers it before the list is read.
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, treadmill));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            ListView found = scan.findViewById(R.id.lv_device_list);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(found.getRootView()));
            // The first row must show the treadmill's address.
            assertEquals("00:11:22:33:44:55", ((TextView) found.getChildAt(0).findViewById(R.id.tv_watch_address)).getText().toString());
            // The touch is expected to start the treadmill screen, with the device under the same
            // extra key the sync screen used.
            Intent run = touchRow(scan, found, 0);
            assertEquals(DeviceKingSmithActivity.class.getName(), run.getComponent().getClassName());
            assertEquals(treadmill, run.getParcelableExtra(BluetoothDevice.class.getSimpleName()));
            DeviceKingSmithActivity belt = opened(DeviceKingSmithActivity.class, run); // 30 s run, then the end button: OK closes the screen
            // Up to 50 passes of 100 ms wait for the screen to report its socket connected before
            // any bytes are fed.
            for (int i = 0; i < 50 && !belt.connected; i++) Thread.sleep(100);
            // The bytes are written into the shadow socket's input stream as if the treadmill sent
            // them, and the wait after them checks that the screen's manager reads 30 from them.
            shadowOf(belt.socket).getInputStreamFeeder().write(new byte[]{0x02, 0x51, 0x03, 100, 0, 30, 0, 50, 0, 20, 0, 40, 0, 0, 0, 0x03});
            for (int i = 0; i < 50 && belt.getTreadmillManager().getSecond() != 30; i++) Thread.sleep(100);
            assertEquals(30, belt.getTreadmillManager().getSecond());
            // The controller's right button is the end button; its press opens a MaterialDialog
            // whose positive action confirms the end.
            Touch.pressLaidOut(belt.runController.rightButton);
            Touch.pressLaidOut(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
            assertTrue(belt.isFinishing());
            // The feeder is closed once the screen has finished, ending the input of its socket.
            shadowOf(belt.socket).getInputStreamFeeder().close();

            // Norrono with Bluetooth on: a found watch's row shows; "Search again" empties the list, and the next one found opens
            DeviceScanAmisActivity amis = opened(DeviceScanAmisActivity.class, touchRow(add, list.listView, keys.indexOf("norrono")));
            // Two watches with distinct addresses: the first is found before the search ends, the
            // second after Search again.
            BluetoothDevice first = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:01"), next = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:02");
            shadowOf(first).setName("AMIS-1");
            shadowOf(next).setName("AMIS-2");
            // The found watch is handed straight to the LE callback held by BBDevice's adapter, on
            // the main thread.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> amis.bbDevice.getAdapter().mLeScanCallback.onLeScan(first, -60, new byte[0]));
            assertTrue(rowShows(amis.deviceList, 0));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> { // away and back mid-search: the search goes on
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(amis);
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(amis);
            });
            // The row and its window position are taken now, while the row shows, so a tap can
            // later land where it stood after the list is emptied.
            View row = amis.deviceList.getChildAt(0);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            for (int i = 0; i < 20 && !amis.searchingText.getText().toString().equals("Search again"); i++) { // the search ends after 20 s
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals("Search again", amis.searchingText.getText().toString());
            // Pressing the searchingText, which now reads Search again, starts the search anew.
            Touch.pressLaidOut(amis.searchingText);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> // a touch where the row was
                    Touch.tap(amis.deviceList.getRootView(), at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f));
            // Neither the new search nor the tap leaves a row at position 0.
            assertFalse(rowShows(amis.deviceList, 0));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> amis.bbDevice.getAdapter().mLeScanCallback.onLeScan(next, -60, new byte[0]));
            // Touching the newly found row starts a screen whose device_address extra is the
            // second watch's address.
            assertEquals("AA:BB:CC:DD:EE:02", touchRow(amis, amis.deviceList, 0).getStringExtra("device_address"));
        } finally {
            // The finally block removes the stored notice list and clears the singleton whether or
            // not the test passed, so the openWatchSmith notice does not reach later tests.
            KeyValueStore.getInstance().remove("GlobalNotifyList");
            NotifyParams.mInstance = null;
        }
    }

    /**
     * Norrono's sync screen, opened as a found watch's row opens it: the watch connects, but the link that reads its
     * list of runs gets no answer; the screen says the list could not be read and closes its progress dialog.
     */
    @Test(timeout = 120000)
    public void norronoSyncSaysWhenTheRunListCannotBeRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // The intent carries what a found watch's row sends: TYPE_ADDRESS as device_type, plus
            // the watch's address and name.
            DeviceDataSyncActivity sync = opened(DeviceDataSyncActivity.class, new Intent(app, DeviceDataSyncActivity.class)
                    .putExtra("device_type", DeviceDataSyncActivity.TYPE_ADDRESS)
                    .putExtra("device_address", "AA:BB:CC:DD:EE:01").putExtra("device_name", "AMIS-1"));
            // The screen's sycer is expected to be a NorronoWatchSync, and its BBDevice is the
            // link driven through the shadows below.
            BBDevice watch = ((NorronoWatchSync) sync.sycer).device;
            // The GATT handle is awaited before its shadow is touched, since it is set only once
            // connecting has begun.
            waitFor(() -> watch.mBluetoothGatt != null);
            // Offering the BBCP service lets service discovery find it, so the watch connects
            // while the run-list read still gets no answer.
            shadowOf(watch.mBluetoothGatt).addDiscoverableService(new BluetoothGattService(BbcpManager.BBCP_SERVICE_UUID, 0));
            // The connection change is reported as successful and connected.
            shadowOf(watch.mBluetoothDevice).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            String failed = app.getString(R.string.watch_get_fail);
            // The failure text is awaited as a toast, after which the progress dialog must already
            // be closed.
            waitFor(() -> ShadowToast.showedToast(failed));
            assertFalse(sync.progressBar.isShowing());
        } finally {
            // The device_connect_norrono key is removed even when an assertion fails, so later
            // tests do not find it.
            KeyValueStore.getInstance().remove("device_connect_norrono");
        }
    }

    /** The watch authorisation screen with no binding: choosing the China account opens the China region's page. */
    @Test(timeout = 120000)
    public void theWatchAuthsChinaAccountOpensTheChinaPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty OpenBindModel is saved, so the screen finds no binding.
        new BindViewModel().saveBindInfo(new OpenBindModel());
        DeviceGarminActivity screen = opened(DeviceGarminActivity.class, new Intent(app, DeviceGarminActivity.class));
        // The button named unbind_button opens a MaterialDialog whose list offers the accounts;
        // row 1 is the China account.
        Touch.pressLaidOut(screen.unbind_button);
        Intent page = touchRow(screen, ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        // The started page's url must end in type=garmin_cn; on failure the message shows the url.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("type=garmin_cn"));
    }

    /** The scan screen shows its sorry part, the system's words, in place of its list and searching line. */
    private static void assertSorryShown(Activity scan) {
        // The window is laid out first, so isShown and the height reflect the current views.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(scan.getWindow().getDecorView()));
        TextView tips = scan.findViewById(R.id.tv_sorry_tips);
        // A height above zero, beyond isShown, proves the tips were laid out with room.
        assertTrue(scan + ": its sorry part does not show", tips.isShown() && tips.getHeight() > 0);
        assertEquals(scan.getString(R.string.sorry2link_device4system), tips.getText().toString());
        // The searching line must be hidden while the sorry part shows.
        assertFalse(scan.findViewById(R.id.tv_searching).isShown());
    }

    /** The screen the intent names, built and set up on the main thread. */
    private static <T extends Activity> T opened(Class<T> screen, Intent intent) {
        // Checking the class first makes a wrong target fail here, with both names compared,
        // before any build is tried.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        List<T> holder = new ArrayList<>();
        // A list carries the built activity out of the lambda.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> holder.add(Robolectric.buildActivity(screen, intent).setup().get()));
        // Waiting for idle lets work posted during setup run before the caller reads the screen.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return holder.get(0);
    }

    /** A touch on the list's row at the position, the list dragged up until the row shows whole; what it starts. */
    private static Intent touchRow(Activity screen, ListView list, int position) throws InterruptedException {
        // Up to 20 drags of -300 pixels scroll the list until the row lies fully inside it; a row
        // that already shows skips the loop.
        for (int i = 0; i < 20 && !rowShows(list, position); i++) {
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.drag(list, -300));
            for (int frame = 0; frame < 30; frame++) { // the fling runs out
                // Each frame moves the fake clock 100 ms, 3 seconds per drag in all, and lets the
                // main thread run the fling's frames.
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
        }
        // The adapter position minus the first visible one gives the row's child index.
        Touch.pressLaidOut(list.getChildAt(position - list.getFirstVisiblePosition()));
        // Up to 20 passes, each of 50 ms real and 50 ms fake time, wait for the press to start an
        // activity.
        for (int i = 0; i < 20 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50); // a list runs its row's click once the press has shown
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not see it; it returns null if nothing started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static boolean rowShows(ListView list, int position) {
        // A one-element array carries the answer out of the main-thread lambda.
        boolean[] shows = new boolean[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // Layout runs first, so row positions reflect any scroll just made.
            Touch.layOut(list.getRootView());
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            // getChildAt gives null for a position with no child on screen, including a negative
            // index. The row therefore counts as shown only when it exists and lies wholly within
            // the list's height.
            shows[0] = row != null && row.getTop() >= 0 && row.getBottom() <= list.getHeight();
        });
        return shows[0];
    }
}
