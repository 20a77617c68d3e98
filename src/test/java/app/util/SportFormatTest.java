package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The pace the run records show: whole seconds per kilometre, as minutes and seconds.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SportFormatTest {

    @Test(timeout = 120000)
    public void paceIsTruncatedSecondsPerKilometre() {
        RuntimeEnvironment.getApplication();
        // 4 km in 1330 s is 332.5 s per km
        assertEquals("5'32\"", SportFormat.formatPace(4000, 1330));
        // no distance, no pace
        assertEquals("0'00\"", SportFormat.formatPace(0, 1330));
    }
}
