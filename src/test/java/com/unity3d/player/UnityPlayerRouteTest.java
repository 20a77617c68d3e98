/*
 * Stores a RunRecord through the record data service. One test then opens the avatar replay for
 * that record's fid; the other loads the record through UnityRecordViewModel while a local server
 * answers the record request. waitFor from MainThread polls a condition until it holds, so each
 * test ends once the screen or view model reaches the state it checks. FreshApp applies as a rule
 * to each test.
 */
package com.unity3d.player;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.GActivityCenter;
import com.torvador.GComponentCenter;
import com.unity3d.player.viewmodel.UnityRecordViewModel;

import app.api.FreshApp;
import app.api.LocalApiServer;
import co.evterix.app.domain.RunRecord;

/**
 * The avatar replay of a run whose runner the device has not cached loads its map; a record the server sends
 * without its pauses keeps the device's pauses beside the server's steps.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UnityPlayerRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void replayOfAnUncachedRunnerLoadsItsMap() throws Exception {
        RunRecord record = new RunRecord();
        record.fid = -9;
        record.uid = 424242;
        record.pause = "";
        record.stepcontent = "[]";
        // The track is bracketed coordinate pairs joined by '-'.
        record.content = "[39904200,116407400]-[39905200,116408400]-[39906200,116409400]";
        // Inserted before the screen opens, so the replay finds it by fid -9.
        GComponentCenter.RecordDataServiceImpl().insert(record);
        Application app = RuntimeEnvironment.getApplication();
        GActivityCenter.UnityPlayerActivity().fid(-9).start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UnityPlayerActivity[] replay = new UnityPlayerActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                replay[0] = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get());
        // The test passes once mapInited turns true; until then waitFor keeps checking.
        waitFor(() -> replay[0].mapInited);
    }

    @Test(timeout = 120000)
    public void serverRecordWithoutPausesKeepsTheCachedOnes() throws Exception {
        RunRecord cached = new RunRecord();
        cached.fid = 41;
        cached.stepcontent = "";
        // The cached record has pauses but an empty stepcontent, so a stepcontent of "[]" can only
        // come from the server's record.
        cached.pause = "[[1000,5000]]";
        GComponentCenter.RecordDataServiceImpl().insert(cached);
        RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets the same runrecord, which carries fid and stepcontent and no
            // pause field.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"runrecord\":{\"fid\":41,\"stepcontent\":\"[]\"}}");
            UnityRecordViewModel viewModel = new UnityRecordViewModel();
            viewModel.getRunRecordMutableLiveData();
            viewModel.loadRecord(41, false);
            // Waits for the server's record, told apart from the cached one by its "[]" steps,
            // before the pauses are read.
            waitFor(() -> viewModel.runRecord != null && "[]".equals(viewModel.runRecord.stepcontent));
            assertEquals("[[1000,5000]]", viewModel.runRecord.getPause());
        }
    }
}
