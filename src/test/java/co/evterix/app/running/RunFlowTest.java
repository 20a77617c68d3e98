package co.evterix.app.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationClient;
import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.api.Touch;
import app.running.service.RunDataFacade;
import app.running.service.RunningManager;
import app.util.GeoUtils;
import app.util.SportFormat;
import app.util.TimeUtils;
import app.util.UnitConverter;
import co.evterix.app.R;
import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.app.running.activity.DistanceCalibrationActivity;
import co.evterix.app.running.activity.RunningDataActivity;
import co.evterix.app.running.activity.StartRunningActivity;
import co.evterix.app.running.service.NewRunningService;
import co.evterix.app.ui.record.OnlineMarathonTipsDialog;
import co.evterix.app.ui.record.RunStartButton;
import co.evterix.middleware.activity.run.EditRecordCardActivity;
import co.evterix.middleware.activity.run.RunFinishActivity;
import co.evterix.middleware.fragment_v5.HomeMainFragmentV5;
import co.evterix.middleware.widget.dailog.run.RunTargetFinishDialog;

/**
 * From the home screen's run button an outdoor run is started, the device moves 3 m a second
 * northward for 7 minutes with a minute's pause in it, the lock is held open, and the run, paused and finished by
 * holding the finish button, is saved with the path's time and distance and opens its record detail, which sends it to
 * the server; a run ended, saved or too short to save, stops the running service.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RunFlowTest {
    static final double LAT = 31.2, LNG = 121.4, STEP = 3 / 111319.49;

    final Application app = RuntimeEnvironment.getApplication();
    final Instrumentation main = InstrumentationRegistry.getInstrumentation();
    final LocationManager locationManager = app.getSystemService(LocationManager.class);
    double lat = LAT;

    /** The device's position moves each second: the system GPS and the map SDK both report it. */
    void move(int seconds, double stepDegrees) {
        for (int s = 0; s < seconds; s++) {
            lat += stepDegrees;
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(LNG);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            AMapLocationClient.setPosition(lat, LNG);
            main.runOnMainSync(() -> shadowOf(locationManager).simulateLocation(fix));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            main.waitForIdleSync();
        }
    }

    /** Home, for a runner whose location is on. */
    HomeActivityV5 openHome() {
        RunningManager.instance = null; // a run's trackers listen to this test's app, not an earlier one's
        MyInfo.getInstance().uid = 7;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivityV5[] home = new HomeActivityV5[1];
        main.runOnMainSync(() -> home[0] = Robolectric.buildActivity(HomeActivityV5.class).setup().get());
        return home[0];
    }

    /** The pre-run screen that home's run button opened. */
    ActivityController<StartRunningActivity> openStart(Intent intent) {
        assertEquals(StartRunningActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<StartRunningActivity>[] start = new ActivityController[1];
        main.runOnMainSync(() -> start[0] = Robolectric.buildActivity(StartRunningActivity.class, intent).setup());
        main.waitForIdleSync();
        return start[0];
    }

    /** The running service and screen that the pre-run screen started as it closed (the system then destroys it). */
    RunningDataActivity runningScreen(ActivityController<StartRunningActivity> start) {
        RunningDataActivity[] running = new RunningDataActivity[1];
        main.runOnMainSync(() -> {
            assertTrue(start.get().isFinishing());
            start.pause().stop().destroy();
            Robolectric.buildService(NewRunningService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            Intent runningIntent = shadowOf(app).getNextStartedActivity();
            assertEquals(RunningDataActivity.class.getName(), runningIntent.getComponent().getClassName());
            running[0] = Robolectric.buildActivity(RunningDataActivity.class, runningIntent).setup().get();
        });
        return running[0];
    }

    RunningDataActivity startRun(boolean indoor) {
        return startRun(indoor, null);
    }

    /** Home's run button (or the pre-run screen's link, when given), outdoor or indoor, then GO: the running screen. */
    RunningDataActivity startRun(boolean indoor, String link) {
        HomeActivityV5 home = openHome();
        main.runOnMainSync(() -> {
            if (link != null) {
                TorvaDor.getInstance().startActivity(app, link);
            } else {
                home.findViewById(R.id.rl_tab_run).performClick();
            }
        });
        ActivityController<StartRunningActivity> start = openStart(shadowOf(app).getNextStartedActivity());
        main.runOnMainSync(() -> {
            if (indoor) start.get().findViewById(R.id.tv_run_indoor).performClick();
            start.get().findViewById(R.id.btn_start_run).performClick();
        });
        return runningScreen(start);
    }

    /** Pause, then hold finish for a second; the screen the run then opens, or null when it opens none in 10 s. */
    Intent finishRun(RunningDataActivity running) throws InterruptedException {
        holdFinish(running);
        return nextStarted();
    }

    void holdFinish(RunningDataActivity running) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        Touch.press(running.findViewById(R.id.btn_run_pause), 0);
        assertEquals(3, RunDataFacade.getInstance().getStatus2());
        for (int frame = 0; frame < 10; frame++) { // the frames in which finish and go-on slide out from under pause
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            main.waitForIdleSync();
        }
        Touch.press(running.findViewById(R.id.btn_run_finish), 1000);
    }

    /** The next screen started, or null when none starts in 10 s. */
    Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            main.waitForIdleSync();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Waits (within 20 s), the main thread running meanwhile, until the condition holds there. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean[] holds = new boolean[1];
        for (int i = 0; i < 200 && !holds[0]; i++) {
            Thread.sleep(100);
            main.runOnMainSync(() -> holds[0] = condition.getAsBoolean());
        }
        assertTrue("condition not met", holds[0]);
    }

    @Test(timeout = 300000)
    public void aRunStartedFromHomeRecordsTimeAndDistance() throws Exception {
        RunningDataActivity[] running = {startRun(false)};
        RunDataFacade engine = RunDataFacade.getInstance();
        assertEquals(1, engine.getStatus2());

        move(200, STEP);
        assertTrue(engine.getMeter3() + " m", engine.getMeter3() > 560);
        assertTrue(engine.getSecond3() + " s", engine.getSecond3() >= 195);
        String[] shown = new String[2];
        main.runOnMainSync(() -> running[0].viewModel.postRunItem());
        main.waitForIdleSync();
        main.runOnMainSync(() -> {
            shown[0] = running[0].mainFragment.tv_running_main.getText().toString();
            shown[1] = running[0].mainFragment.tv_running_data2.getText().toString();
        });
        assertEquals(SportFormat.formatSeconds(engine.getMeter3()), shown[0]);
        assertEquals(TimeUtils.formatDurationOptionalHours(engine.getSecond3(), ""), shown[1]);
        main.runOnMainSync(() -> { // the pause button's word, white on its own round face over go-on and finish
            RunStartButton pause = running[0].findViewById(R.id.btn_run_pause);
            assertEquals(app.getString(R.string.pause), pause.textView.getText().toString());
            assertEquals(0xFFFFFFFF, pause.textView.getCurrentTextColor());
            assertNotNull(pause.getBackground());
            assertTrue(pause.textView.getWidth() > 0 && pause.textView.getHeight() > 0);
        });
        Touch.press(running[0].findViewById(R.id.btn_run_pause), 0);
        assertEquals(3, engine.getStatus2());
        int pausedAt = engine.getSecond3();
        move(60, 0);
        assertEquals(pausedAt, engine.getSecond3());
        Touch.press(running[0].findViewById(R.id.btn_run_go_on), 0);
        assertEquals(1, engine.getStatus2());
        // the lock's hold-to-unlock gives the controls back
        Touch.press(running[0].findViewById(R.id.fl_lock), 0);
        assertTrue(running[0].controller.isLocked());
        Touch.press(running[0].findViewById(R.id.btn_unlock), 1000);
        assertFalse(running[0].controller.isLocked());
        assertEquals(View.VISIBLE, running[0].findViewById(R.id.layout_controller).getVisibility());
        move(220, STEP);

        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\"}");
            Intent[] finished = {finishRun(running[0])}; // the record detail of a finished run
            assertEquals(RecordDataActivity.class.getName(), finished[0].getComponent().getClassName());
            assertEquals("true", finished[0].getStringExtra("is_finish"));
            RunRecord record = GComponentCenter.RecordDataServiceImpl().getRecordByFid(Integer.parseInt(finished[0].getStringExtra("fid")));
            double metres = 420 * GeoUtils.getDistance(LAT, LNG, LAT + STEP, LNG);
            assertTrue(record.getMeter() + " of " + metres, Math.abs(record.getMeter() - metres) < 20);
            assertTrue(record.getSecond() + " s", Math.abs(record.getSecond() - 420) <= 5);
            assertTrue(record.getKilonNodeTime(), record.getKilonNodeTime().startsWith("[1000,"));
            assertTrue(record.getContent().split("-").length > 80);
            assertEquals(NewRunningService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

            // the record detail sends the saved run to the server
            main.runOnMainSync(() -> Robolectric.buildActivity(RecordDataActivity.class, finished[0]).setup());
            String sent = "runid=" + record.getRunid() + "&type=1&meter=" + record.getMeter() + "&second=" + record.getSecond();
            waitFor(() -> server.requests.stream().anyMatch(r -> r.contains(" /importPo.aspx?") && r.contains(sent)));
        }
    }

    @Test(timeout = 120000)
    public void aRunUnder100mIsNotSavedAndTheScreenSaysSo() throws Exception {
        RunningDataActivity running = startRun(false);
        move(20, STEP);
        assertNull(finishRun(running));
        assertEquals(NewRunningService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.distance_too_short2save), dialog.getContentView().getText().toString());
        main.runOnMainSync(() -> dialog.getActionButton(DialogAction.POSITIVE).performClick());
        assertTrue(running.isFinishing());
        assertEquals(0, RunDataFacade.getInstance().getStatus2());
    }

    /** A 200 m goal from the pre-run screen's link, passed: the finish hold asks which distance to keep, each row shows its own, and the real one is saved. */
    @Test(timeout = 300000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aDistanceGoalPassedIsSavedAtTheDistanceTheRunnerPicks() throws Exception {
        RunningDataActivity running = startRun(false, "priradex://StartRunningActivity?goalDistance=200");
        move(100, STEP);
        int meter = RunDataFacade.getInstance().getMeter3();
        holdFinish(running);
        RunTargetFinishDialog dialog = (RunTargetFinishDialog) ShadowDialog.getLatestDialog();
        Touch.pressLaidOut(dialog.findViewById(R.id.layout_target));
        assertEquals(UnitConverter.formatKilometers(200) + "km", dialog.tv_distance.getText().toString());
        assertEquals(R.drawable.icon_selected_tick, shadowOf(dialog.chks.get(1).getDrawable()).getCreatedFromResId());
        Touch.pressLaidOut(dialog.findViewById(R.id.layout_real));
        assertEquals(UnitConverter.formatKilometers(meter) + "km", dialog.tv_distance.getText().toString());
        Touch.pressLaidOut(dialog.findViewById(R.id.btn_confirm));
        RunRecord record = GComponentCenter.RecordDataServiceImpl().getRecordByFid(Integer.parseInt(nextStarted().getStringExtra("fid")));
        assertTrue(record.getMeter() + " of " + meter, meter > 250 && Math.abs(record.getMeter() - meter) < 5);
    }

    /**
     * 360 steps in 120 s indoors: the distance's check, whose save opens the record detail; it uploads the run and
     * its complete button opens the finish screen on the server's ids, with its Done button; a touch on a card opens
     * the card editor on the uploaded record.
     */
    @Test(timeout = 300000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anIndoorRunGoesThroughItsDistanceAndRecordDetailToItsFinishScreen() throws Exception {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        RunningDataActivity running = startRun(true);
        for (int s = 1; s <= 120; s++) {
            SensorEvent steps = SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {3 * s}).build();
            main.runOnMainSync(() -> shadowOf(sensors).sendSensorEventToListeners(steps, counter));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            main.waitForIdleSync();
        }
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"fid\":901,\"postRunId\":902}");
            Intent calibrate = finishRun(running);
            assertEquals(DistanceCalibrationActivity.class.getName(), calibrate.getComponent().getClassName());
            assertEquals(7, GComponentCenter.RecordDataServiceImpl().getRecordByFid(calibrate.getIntExtra("fid", 0)).runType);
            DistanceCalibrationActivity[] calibration = new DistanceCalibrationActivity[1];
            main.runOnMainSync(() -> calibration[0] = Robolectric.buildActivity(DistanceCalibrationActivity.class, calibrate).setup().get());
            waitFor(() -> calibration[0].runRecord != null);
            Touch.pressLaidOut(calibration[0].findViewById(R.id.tv_running_save));
            Intent record = nextStarted();
            RecordDataActivity[] detail = new RecordDataActivity[1];
            main.runOnMainSync(() -> detail[0] = Robolectric.buildActivity(RecordDataActivity.class, record).setup().get());
            waitFor(() -> detail[0].runRecord != null && detail[0].runRecord.getFid() == 901);
            main.runOnMainSync(() -> { // the distance in whole metres, its unit beside it metres
                TextView dis = detail[0].detail_view.tv_detail_dis;
                ViewGroup row = (ViewGroup) dis.getParent();
                assertEquals(SportFormat.formatDistance(detail[0].runRecord.getMeter()), dis.getText().toString());
                assertEquals("m", ((TextView) row.getChildAt(row.indexOfChild(dis) + 1)).getText().toString());
            });
            Touch.pressLaidOut(detail[0].btn_more);
            Intent finished = nextStarted();
            RunFinishActivity[] screen = new RunFinishActivity[1];
            main.runOnMainSync(() -> screen[0] = Robolectric.buildActivity(RunFinishActivity.class, finished).setup().get());
            waitFor(() -> screen[0].shareCardAdapter.getActiveView(0).progressBar.getVisibility() == View.GONE);
            main.runOnMainSync(() -> {
                assertEquals(901, screen[0].fid);
                Touch.layOut(screen[0].getWindow().getDecorView());
                assertTrue(Touch.inWindow(screen[0].btn_finish));
            });
            waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("userRunPB") && r.contains("postRunId=902")));
            Touch.pressLaidOut(screen[0].shareCardAdapter.getActiveView(0).autoScaleLayout);
            Intent edit = nextStarted();
            EditRecordCardActivity[] editor = new EditRecordCardActivity[1];
            main.runOnMainSync(() -> editor[0] = Robolectric.buildActivity(EditRecordCardActivity.class, edit).setup().get());
            waitFor(() -> editor[0].runRecord != null && editor[0].runRecord.getFid() == 901);
        }
    }

    /** The server's answer: the runner entered an online half marathon racing now, on track 77 for that distance. */
    static String raceDayMarathon(String request) {
        long now = System.currentTimeMillis() / 1000;
        return "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!request.contains("/marathon/listOnlineMls") ? "[]"
                : "[{\"marathonId\":31,\"marathonName\":\"线上半马\",\"applyMeter\":21097,\"isApply\":1,\"applyStatus\":0,"
                + "\"raceStartTime\":" + (now - 3600) + ",\"raceEndTime\":" + (now + 3600) + ",\"trackId\":\"{\\\"21097\\\":77}\"}]") + "}";
    }

    /** Home, the server answering that marathon, once its card shows (home's load has cached it); the screens home started are passed. */
    HomeMainFragmentV5 raceDayHome(LocalApiServer server) throws InterruptedException {
        server.serve(RunFlowTest::raceDayMarathon);
        HomeMainFragmentV5 homeMain = (HomeMainFragmentV5) openHome().fragments[0];
        waitFor(() -> homeMain.marathonAdapter.getItemCount() == 1);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens home itself started
        }
        return homeMain;
    }

    /** GO's run runs to the marathon's 21097 m, and its saved record keeps the marathon's track 77. */
    void runsOnTrack77(ActivityController<StartRunningActivity> start) throws InterruptedException {
        RunningDataActivity running = runningScreen(start);
        assertEquals(21097, running.viewModel.targetDistance);
        move(60, STEP);
        RunRecord record = GComponentCenter.RecordDataServiceImpl().getRecordByFid(Integer.parseInt(finishRun(running).getStringExtra("fid")));
        assertEquals(77, record.getMarathonTrackId());
    }

    /**
     * On race day the pre-run screen offers the online marathon the runner entered (as home's load cached it);
     * its OK runs to the entered distance, and the saved run keeps the marathon's track for that distance.
     */
    @Test(timeout = 300000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theRaceDayMarathonEnteredIsOfferedAndItsRunKeepsItsTrack() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            HomeMainFragmentV5 homeMain = raceDayHome(server);
            Touch.pressLaidOut(homeMain.getActivity().findViewById(R.id.rl_tab_run));
            ActivityController<StartRunningActivity> start = openStart(shadowOf(app).getNextStartedActivity());
            OnlineMarathonTipsDialog tip = (OnlineMarathonTipsDialog) ShadowDialog.getLatestDialog();
            assertEquals("线上半马", tip.tvTitle.getText().toString());
            assertTrue(tip.tvContent.getText().toString(), tip.tvContent.getText().toString().contains(app.getString(R.string.half_marathon)));
            Touch.pressLaidOut(tip.findViewById(R.id.btn_ok));
            runsOnTrack77(start);
        }
    }

    /** Home's card of that marathon: dragged into view, its button opens the pre-run screen with no tip; the run keeps the track. */
    @Test(timeout = 300000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theRaceDayMarathonsCardOnHomeRunsOnItsTrack() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            HomeMainFragmentV5 homeMain = raceDayHome(server);
            View[] button = new View[1];
            main.runOnMainSync(() -> {
                Touch.layOut(homeMain.getActivity().getWindow().getDecorView());
                button[0] = homeMain.marathon_recycler_view.getChildAt(0).findViewById(R.id.btn_run);
                for (int drags = 0; drags < 5 && !Touch.inWindow(button[0]); drags++) {
                    Touch.drag(homeMain.scroll_view, -500);
                }
                assertEquals("去完成", ((TextView) button[0]).getText().toString());
            });
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the page settles
            main.waitForIdleSync();
            Touch.press(button[0]);
            ActivityController<StartRunningActivity> start = openStart(shadowOf(app).getNextStartedActivity());
            assertFalse(ShadowDialog.getLatestDialog() instanceof OnlineMarathonTipsDialog);
            Touch.pressLaidOut(start.get().findViewById(R.id.btn_start_run));
            runsOnTrack77(start);
        }
    }
}
