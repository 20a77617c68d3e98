/*
 * Feeds hand-built 20-byte frames through BleManager2's characteristic dispatch while a
 * BluetoothLERequest waits for a GPS track or a step file, then checks what its callback receives.
 * A separate test encodes a Norrono run file with the FIT SDK and hands it straight to the sync's
 * read callback. Each frame starts with 'P' and a package number, and packages are collected into
 * a map keyed by number as text. BLEManager is set up before each test and torn down after, and
 * the main looper is idled where delayed work has to run.
 */
package com.zalvelio.sportwatch.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.zalvelio.sportwatch.ble.action.BleRequest;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCountDataHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsLocusHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsSummaryHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.GpsDataEntity;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepDataHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.watch.model.DataInfo;

import com.garmin.fit.BufferEncoder;
import com.garmin.fit.DateTime;
import com.garmin.fit.RecordMesg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.UUID;

import app.watch.ble.sync.NorronoWatchSync;
import watch.sync.SyncCallback;

/**
 * Frames as the watch notifies them, parsed into the step and GPS entities the app syncs from.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WatchSyncParsingTest {

    /**
     * One notify characteristic; its value is replaced for each frame.
     */
    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
            UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    @Before
    public void setUp() {
        BLEManager.initApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BLEManager.getInstance().destory();
    }

    private void notifyFrame(byte[] frame) {
        characteristic.setValue(frame);
        // Dispatched with no GATT object, as if the watch had just notified this value.
        BleManager2.getInstance().dispatchCharacteristic(null, characteristic);
    }

    @Test
    public void gpsLocusFramesBecomeGpsPoints() {
        FileGpsSummaryHolder summary = new FileGpsSummaryHolder();
        summary.setFileNameCode(new byte[]{24, 3, 7, 9, 5, 1, (byte) 0xe0});
        FileGpsCountDataHolder countData = new FileGpsCountDataHolder();
        countData.setFileNameHolder(summary);
        // Two data packages are expected, matching the two frames sent below.
        countData.setDataLen(2);
        final FileGpsLocusHolder[] result = new FileGpsLocusHolder[1];

        // The callback stores the assembled locus; the last argument is null.
        BluetoothLERequest.getGpsLocusData(countData, (code, locus) -> result[0] = locus, null);

        // two 12-byte points: 31°13.4567' N 121°28.1234' E at 16 m, then a record with no fix
        byte[] points = {31, 13, 45, 67, 'N', 121, 28, 12, 34, 'E', 0, 16,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Frame layout: 'P', the package number as two big-endian bytes, then 17 payload bytes.
        // The 34 points bytes split 17 and 17, so the second point, bytes 12 to 23, begins in
        // package 0 and ends in package 1. The points therefore only come out right if payloads
        // are joined in package order.
        for (short packageNo = 0; packageNo < 2; packageNo++) {
            byte[] frame = new byte[20];
            frame[0] = 'P';
            frame[1] = (byte) (packageNo >> 8);
            frame[2] = (byte) packageNo;
            System.arraycopy(points, packageNo * 17, frame, 3, 17);
            notifyFrame(frame);
        }
        // Idles the main looper through 20 s of clock time so work the request posts can run
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        GpsDataEntity first = result[0].getReviceMap().get("0");
        assertTrue(first.isNorData());
        // Minutes carry four decimals: 13.4567' adds 13.4567 / 60 of a degree to 31.
        assertEquals(31 + 13.4567 / 60, first.getLatitude(), 1e-6);
        assertEquals(121 + 28.1234 / 60, first.getLongitude(), 1e-6);
        // The altitude's two bytes, 0 and 16, read as 16.
        assertEquals(16, first.getAltitude());
        // The all-zero record is flagged the opposite way from the first.
        assertFalse(result[0].getReviceMap().get("1").isNorData());
        // The locus keeps the same summary object it was requested for.
        assertEquals(summary, result[0].getFileGpsSummaryHolder());
    }

    @Test
    public void gpsLocusFailsWhenAPacketNeverComes() {
        FileGpsCountDataHolder countData = new FileGpsCountDataHolder();
        countData.setFileNameHolder(new FileGpsSummaryHolder());
        countData.getFileNameHolder().setFileNameCode(new byte[7]);
        countData.setDataLen(2);
        // Starts at 1 and is overwritten with whatever code the callback reports.
        final int[] code = {1};

        BluetoothLERequest.getGpsLocusData(countData, (c, locus) -> code[0] = c, null);
        // packet 0 of 2 arrives; packet 1 never does, however often it is asked for
        notifyFrame(new byte[]{'P', 0, 0, 31, 13, 45, 67, 'N', 121, 28, 12, 34, 'E', 0, 16, 0, 0, 0, 0, 0});
        // 60 s of clock time lets every re-request and timeout the request posts run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        assertEquals(BleRequest.RESULT_FAIL, code[0]);
    }

    @Test
    public void stepFramesBecomeStepData() {
        FileStepSummaryHolder summary = new FileStepSummaryHolder();
        summary.setFileNameCode(new byte[]{24, 3, 7, 0, 0});
        final FileStepDataHolder[] result = new FileStepDataHolder[1];

        BluetoothLERequest.getStepData(summary, true, (code, data) -> result[0] = data, null);

        // 80 frames, each holding 'P', the package number in byte 1, 200 in byte 2 and the package
        // number again in byte 19.
        for (int packageNo = 0; packageNo < 80; packageNo++) {
            byte[] frame = new byte[20];
            frame[0] = 'P';
            frame[1] = (byte) packageNo;
            frame[2] = (byte) 200;
            frame[19] = (byte) packageNo;
            notifyFrame(frame);
        }

        // One map entry per package, keyed by its number as text.
        assertEquals(80, result[0].getReviceMap().size());
        // Values start at byte 2 and are read unsigned: the byte written as (byte) 200 comes back
        // as 200, not -56.
        assertEquals(Integer.valueOf(200), result[0].getReviceMap().get("5").get(0));
        // Byte 19 is value index 17, so each frame carries 18 values, bytes 2 to 19, and package
        // 79's last value is 79.
        assertEquals(Integer.valueOf(79), result[0].getReviceMap().get("79").get(17));
        assertEquals(summary, result[0].getFileStepSummaryHolder());
    }

    /** A Norrono watch's run file, two fixes a minute apart, keeps its distance and a straight way between them. */
    @Test
    public void norronoRunFileKeepsItsDistanceAndWay() {
        // Encodes two FIT record messages 60 s apart. Distance goes from 0 to 250, and both
        // position fields rise by 1000000 semicircles from the first fix to the second.
        BufferEncoder file = new BufferEncoder();
        for (int i = 0; i < 2; i++) {
            RecordMesg record = new RecordMesg();
            record.setTimestamp(new DateTime(new Date(1700000000000L + i * 60000L)));
            record.setDistance(i * 250f);
            record.setPositionLat(357913941 + i * 1000000);
            record.setPositionLong(1431655765 + i * 1000000);
            file.write(record);
        }
        RunRecord[] result = new RunRecord[1];
        NorronoWatchSync sync = new NorronoWatchSync(RuntimeEnvironment.getApplication(), "norrono", "00:11:22:33:44:55");
        // Only onSuccess keeps anything; after a failure result[0] stays null.
        sync.loadTrack(new DataInfo(), new SyncCallback() {
            public void onProgress(int population) {
            }

            public void onSuccess(Object runRecord) {
                result[0] = (RunRecord) runRecord;
            }

            public void onFailure(int error, String message) {
            }
        });
        // close finishes the FIT encoding and returns its bytes, which go straight to the read
        // callback as if read from the watch in one piece.
        sync.callbacks.onDataRead(0, 0, file.close(), null);

        // The meter total is the last record's distance, 250.
        assertEquals(250, result[0].getMeter());
        // a fix every 5 s: the one at 30 s lies halfway
        String[] fixes = result[0].getContent().replaceAll("[\\[\\]]", "").split("-");
        // 60 s at one fix every 5 s gives 60 / 5 + 1 = 13 fixes, indices 0 to 12. Only the first
        // number of each pair is compared.
        int first = Integer.parseInt(fixes[0].split(",")[0]), last = Integer.parseInt(fixes[12].split(",")[0]);
        // Index 6 is at 30 s, so it must equal the mean of the two ends within 1, allowing for
        // integer rounding.
        assertEquals((first + last) / 2, Integer.parseInt(fixes[6].split(",")[0]), 1);
    }
}
