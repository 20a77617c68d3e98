package com.unity3d.player;

import static org.junit.Assert.assertTrue;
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

import app.api.FreshApp;
import app.vip.prefs.RunRecordDao;
import co.evterix.app.domain.RunRecord;

/**
 * The avatar replay of a run whose runner the device has not cached loads its map.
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
        record.content = "[39904200,116407400]-[39905200,116408400]-[39906200,116409400]";
        ((RunRecordDao) GComponentCenter.RecordDataServiceImpl()).insert(record);
        Application app = RuntimeEnvironment.getApplication();
        GActivityCenter.UnityPlayerActivity().fid(-9).start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        UnityPlayerActivity[] replay = new UnityPlayerActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                replay[0] = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get());
        for (int i = 0; i < 100 && !replay[0].mapInited; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertTrue(replay[0].mapInited);
    }
}
