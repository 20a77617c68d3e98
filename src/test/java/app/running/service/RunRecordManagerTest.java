/*
 * Drives the run recorder singleton through Robolectric's clock: each sample moves the clock 5 s,
 * feeds a fix and a step count, then runs the 5 s timer action. The expected figures are derived
 * from the per-step distance d. The tests check distance, time, steps, pauses, kilometre nodes and
 * pace, an indoor run without fixes, and a run rebuilt from persisted state.
 */
package app.running.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.util.GeoUtils;

/** The recorder on a known path of fixes: one fix and one sample every 5 s, northward, 15 m apart. */
@RunWith(RobolectricTestRunner.class)
public class RunRecordManagerTest {
    /**
     * Coordinates are degrees × 1e6, so STEP is 135 micro-degrees of latitude; d is one step's
     * length from GeoUtils itself, so expectations match its rounding.
     */
    static final int LAT = 31000000, LNG = 121000000, STEP = 135;
    final double d = GeoUtils.getDistance(LAT / 1e6, LNG / 1e6, (LAT + STEP) / 1e6, LNG / 1e6);
    RunRecordManager recorder;

    @Before
    public void startOutdoorRun() {
        // Clearing the singleton makes getInstance build a new recorder; stop2 then drops any run
        // it restored before outdoor mode is set and the run starts.
        RunRecordManager.instance = null;
        recorder = RunRecordManager.getInstance(RuntimeEnvironment.getApplication());
        recorder.stop2();
        recorder.setOutDoorMode(true);
        recorder.start();
    }

    /** Samples from..to-1; after fix 40 the runner pauses for a minute and walks 100 m. */
    void run(int from, int to) {
        for (int i = from; i < to; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            // From fix 41 on, every latitude carries the extra 900 that the runner walked while
            // paused.
            recorder.onLocationChanged(LAT + i * STEP + (i > 40 ? 900 : 0), LNG, 12.0, 0);
            recorder.onDetectorChanged(14);
            assertEquals(1, recorder.do5sTimerAction());
            if (i == 40) {
                recorder.pause(false);
                ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
                assertEquals(-60, recorder.computingTimeAction());
                // The paused fix already sits at the new position, so the resumed fixes continue
                // one STEP on from it.
                recorder.onLocationChanged(LAT + i * STEP + 900, LNG, 12.0, 0);
                assertEquals(0, recorder.do5sTimerAction());
                // The second pause(false) call resumes; the {41, 205} pause checked later matches
                // 41 samples and 41 × 5 s.
                recorder.pause(false);
            }
        }
    }

    @Test
    public void distancePausesAndKmNodesFollowTheFixes() {
        run(0, 84);
        recorder.stop(0, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));

        assertEquals(2, recorder.getStatus());
        // Time is 84 samples × 5 s = 420; the paused minute and the 30 s after stop add none.
        assertEquals((int) (82 * d), recorder.getMeter());
        assertEquals(420, recorder.getSecond());
        assertEquals(84 * 14, recorder.getTotalSteps());
        assertEquals(84, recorder.getLatLngsFull().length);
        assertArrayEquals(new int[]{LAT + 83 * STEP + 900, LNG, (int) (82 * d)}, recorder.getLatLngsFull()[83]);
        // Each step entry holds the 14 steps and that sample's distance rounded to 0.1 m.
        assertArrayEquals(new double[]{14, Math.round(d * 10) / 10d}, recorder.getSteps()[83], 0.001);
        assertArrayEquals(new int[]{41, 205}, recorder.getPauses()[0]);
        int[][] km = recorder.getKmNodes();
        assertEquals(1, km.length);
        // the 1000 m mark falls between sample 67 (991.9 m, 340 s) and sample 68 (1006.9 m, 345 s)
        assertArrayEquals(new int[]{1000, 343, LAT + 68 * STEP + 900, LNG, 68}, km[0]);
        // About 15 m every 5 s is 5 × 1000 / 15 ≈ 333 s per km, inside the 320–345 window.
        assertTrue(recorder.getCurrentPace() > 320 && recorder.getCurrentPace() < 345);
    }

    @Test
    public void indoorStepsTimesTheStrideAreTheDistance() {
        // Restarted indoors: only step counts arrive, no fixes.
        recorder.stop2();
        recorder.setOutDoorMode(false);
        recorder.start();
        for (int i = 0; i < 12; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            recorder.onDetectorChanged(14);
            recorder.do5sTimerAction();
        }
        // a guest's stride is 105 cm
        assertEquals(176, recorder.getMeter());
        // The first step remark is checked as 0, then the 12 samples and the 176 m.
        assertArrayEquals(new int[]{0, 12, 176}, recorder.getStepRemarks()[0]);
        // Indoor entries keep zero coordinates beside the running meters.
        assertArrayEquals(new int[]{0, 0, 176}, recorder.getLatLngsFull()[11]);
    }

    @Test
    public void aRunSurvivesTheAppBeingKilled() {
        run(0, 70);
        // The state is written after 70 samples, past the pause at sample 40.
        recorder.persistState();

        // Dropping the singleton stands for the process being killed; getInstance must rebuild the
        // run from what was persisted.
        RunRecordManager.instance = null;
        RunRecordManager restored = RunRecordManager.getInstance(RuntimeEnvironment.getApplication());
        // Status 1, not the 2 seen after stop, so the restored run is still going; its 350 s is 70
        // × 5.
        assertEquals(1, restored.getStatus());
        assertEquals(recorder.getRunid(), restored.getRunid());
        assertEquals(recorder.getMeter(), restored.getMeter());
        assertEquals(350, restored.getSecond());
        assertArrayEquals(recorder.getLatLngsFull(), restored.getLatLngsFull());
        assertArrayEquals(recorder.getSteps(), restored.getSteps());
        assertArrayEquals(recorder.getKmNodes(), restored.getKmNodes());
        assertArrayEquals(recorder.getPauses(), restored.getPauses());
        assertEquals(recorder.getTotalSteps(), restored.getTotalSteps());
    }
}
