/*
 * Exports one record's track to GPX and reads the written file back. The record holds six points,
 * one pause [3,10], 30 s and a last time. buildGpx returns the file's path. The test counts the
 * track segments and checks that every point time is later than the one before.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import co.evterix.app.domain.RunRecord;

/**
 * The GPX file the record tools export: one track segment per stretch between pauses, its points' times running on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GpxExporterTest {

    @Test(timeout = 120000)
    public void pointTimesRunOnAfterAPause() throws Exception {
        RuntimeEnvironment.getApplication();
        RunRecord record = new RunRecord();
        record.setFid(41);
        record.setContent("[31200000,121400000]-[31200100,121400000]-[31200200,121400000]-[31200300,121400000]"
                + "-[31200400,121400000]-[31200500,121400000]");
        record.setPause("[[3,10]]");
        record.setSecond(30);
        record.setLasttime(1700000000L);
        String gpx = new String(Files.readAllBytes(Paths.get(GpxExporter.buildGpx(record))), "UTF-8");

        // Splitting on the tag and subtracting one counts its occurrences; one pause gives two
        // segments.
        assertEquals(2, gpx.split("<trkseg>").length - 1);
        Matcher time = Pattern.compile("<trkpt[^>]*><time>([^<]*)</time>").matcher(gpx);
        String last = "";
        while (time.find()) {
            // Comparing the time strings orders them correctly only while they share one
            // fixed-width format; the empty starting value lets the first time pass.
            assertTrue(time.group(1) + " after " + last, time.group(1).compareTo(last) > 0);
            last = time.group(1);
        }
    }
}
