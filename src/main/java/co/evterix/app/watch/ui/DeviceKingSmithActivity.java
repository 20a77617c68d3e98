/*
 * Drives a workout on a Bluetooth treadmill over an RFCOMM socket and turns it into a saved run
 * record. onCreate starts a ConnectThread; on connect it hands the socket to a ReadThread, which
 * parses each incoming frame in handleBytes. Meanwhile a polling thread writes request packets
 * every second through the shared outputStream. Frames update the TreadmillManagerImpl totals and
 * the on-screen values, and stop states call finishRun. finishRun saves runs of at least 100 m, or
 * else warns that the run is too short. retryCount, connected, deviceCode and the stream fields
 * are shared across the UI, connect, read and polling threads.
 */
package co.evterix.app.watch.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.LocationBean;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.jni.TreadmillManagerImpl;
import co.evterix.app.watch.R;
import co.evterix.app.watch.fragment.DeviceListViewModel;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.core.UserManager;
import watch.sync.RunRecordDao;
import watch.sync.SyncPacketBuilder;
import app.analytics.IoUtils;
import app.provider.ProviderManager;
import app.sport.data.RunSummary;
import app.util.ChineseNumberUtils;
import app.util.KeyValueStore;
import app.util.QueryParams;
import app.util.ThreadPoolManager;
import app.util.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

public class DeviceKingSmithActivity extends AppCompactBaseActivity implements View.OnClickListener {



    /**
     * Read from the launching intent in onCreate and reused by every ConnectThread that
     * reconnects.
     */
    public BluetoothDevice device;
    public TextView speedText, timerText, distanceText, calorieText, stepText, heartRateText, avgStepText;
    public TextView statusText;
    /**
     * Shared socket: each ConnectThread constructor replaces it, and closeConnection closes it
     * only while it reports connected.
     */
    public BluetoothSocket socket = null;

    /**
     * Set true only after socket.connect succeeds and false in closeConnection; the status-text
     * tap reconnects only while it is false.
     */
    public boolean connected = false;
    /**
     * Its isFinish flag ends the polling loop, so every exit path calls runRecord.finish().
     */
    public KingSmithRunRecord runRecord = new KingSmithRunRecord();

    //生成fid
    public static int generateFid() {
        // Adds a random 0–99 to a time-based value and takes the absolute value; buildRunRecord
        // negates the result for the record fid.
        return Math.abs(((int) System.currentTimeMillis() / 1000) + new Random().nextInt(100));
    }

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }

    /**
     * While the manager has counted any seconds, asks for confirmation first; confirming calls
     * super.finish, resets the manager with init("") and finishes runRecord so polling stops. This
     * dialog also occupies dialogBuilder, so a later too-short dialog from finishRun is skipped.
     */
    @Override
    public void finish() {
        if (getTreadmillManager().getSecond() > 0) {
            dialogBuilder = new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content(R.string.sure2quit_record)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .callback(new MyMaterialDialog.SafeButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            DeviceKingSmithActivity.super.finish();
                            getTreadmillManager().init("");

                            runRecord.finish();
                        }
                    });

            runOnUiThread(() -> dialogBuilder.show());

        } else {
            super.finish();
        }
    }


    public PowerManager.WakeLock wakeLock;

    /**
     * Acquires only when no lock is held by this field, so repeated lock() calls from the run
     * controller never stack locks; the dim-screen lock keeps the display on while locked.
     */
    public final void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, DeviceKingSmithActivity.class.getCanonicalName());
            this.wakeLock.acquire();
        }
    }

    /**
     * outputStream is nulled so that writeBytes from the polling thread stops writing; errors
     * while closing are ignored.
     */
    public final void closeConnection() {
        this.connected = false;
        try {
            if (inputStream != null) {
                IoUtils.closeQuietly(inputStream);
            }
            if (outputStream != null) {
                IoUtils.closeQuietly(outputStream);
                outputStream = null;
            }
            if (socket != null && socket.isConnected()) {
                socket.close();
            }

        } catch (IOException e) {

        }
    }

    public TreadmillManagerImpl getTreadmillManager() {
        return TreadmillManagerImpl.getInstance(this);
    }


    /**
     * Nulls the field after releasing so the next acquireWakeLock creates a fresh lock.
     */
    public final void releaseWakeLock() {
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    /**
     * Runs on a pool thread until runRecord is finished, writing SyncPacketBuilder.endPacket()
     * about once a second; writes are dropped while no output stream exists.
     */
    public final void startPolling() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        if (runRecord.isFinish()) {
                            return;
                        }

                        Thread.sleep(1000);
                        writeBytes(SyncPacketBuilder.endPacket());

                        // deviceCode stays 0 until a 0x50 reply is parsed in handleBytes, so
                        // buildPacket(0) is resent each cycle until the device answers.
                        if (deviceCode == 0) {
                            Thread.sleep(1000);
                            writeBytes(SyncPacketBuilder.buildPacket(0));
                        }
                    } catch (InterruptedException e) {

                    }
                }

            }
        });

    }

    /**
     * Only reports the click to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String deviceName;
    public int retryCount = 0;
    /**
     * Device code read from the 0x50 reply; 0 means no reply has been parsed yet.
     */
    public int deviceCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_king_smith);

        getTreadmillManager().init("");

        statusText = (TextView) findViewById(R.id.tv_connection_status);
        speedText = (TextView) findViewById(R.id.tv_speed);
        timerText = (TextView) findViewById(R.id.tv_timer);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        calorieText = (TextView) findViewById(R.id.tv_calorie);
        stepText = (TextView) findViewById(R.id.tv_step);
        avgStepText = (TextView) findViewById(R.id.tv_avg_minute_step);
        heartRateText = (TextView) findViewById(R.id.tv_heart_rate);

        // The device extra is keyed by the class simple name, "BluetoothDevice".
        device = (BluetoothDevice) getIntent().getParcelableExtra(BluetoothDevice.class.getSimpleName());

        new ConnectThread(device).start();
        statusText.setText(R.string.kingsmith_connecting);

        // Tapping the status text while disconnected closes any leftover streams, resets
        // retryCount to 0 and starts a fresh connection attempt.
        statusText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (!connected) {
                    closeConnection();
                    retryCount = 0;
                    statusText.setText(R.string.kingsmith_connecting);
                    new ConnectThread(device).start();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        startPolling();

        // Shows zeroed values from an empty MachineData before any frame arrives.
        updateDisplay(new KingSmithRunRecord.MachineData());

        // Locking the controller keeps the screen on through the wake lock; its right button goes
        // through finish(), so the quit confirmation still applies.
        runController = new KingsmithViewRunController(findViewById(R.id.view_run_controller));
        runController.setLockListener(new KingsmithViewRunController.LockListener() {
            @Override
            public void lock() {
                acquireWakeLock();
            }

            @Override
            public void unlock() {
                releaseWakeLock();
            }
        });
        runController.setRightClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                DeviceKingSmithActivity.this.finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Owns the receive side of a connected socket and triggers a reconnect when the stream ends or
     * fails.
     */
    public class ReadThread extends Thread {

        /**
         * Stores the socket streams in the activity fields so writeBytes, called from the polling
         * thread, writes to this connection.
         */
        public ReadThread(BluetoothSocket socket) {

            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (IOException e) {

            }
        }

        /**
         * Each read takes at most 1024 bytes and is passed on as one frame; a read that does not
         * end with 0x03 is discarded by handleBytes.
         */
        @Override
        public void run() {
            int bytes = 0;

            byte[] buffer = new byte[1024];

            try {
                while (inputStream != null) {
                    bytes = inputStream.read(buffer);
                    if (bytes == -1) {
                        break;
                    }

                    // Copies just the bytes read so handleBytes sees the real frame length.
                    final byte[] byte_data = new byte[bytes];
                    for (int i = 0; i < byte_data.length; i++) {
                        byte_data[i] = buffer[i];
                    }

                    handleBytes(byte_data);
                }

            } catch (Exception e) {
            }

            // A new ConnectThread runs only if retryCount is still below 5; finishRun and
            // onDestroy set it to 999 to block this.
            new ConnectThread(device).start();

            closeConnection();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(R.string.kingsmith_connect_off);
                }
            });

            closeConnection();
        }
    }

    /**
     * Example: {0x5A, 0x01} gives 0x5A + (0x01 << 8) = 90 + 256 = 346, which is 0x15A.
     */
    public static int bytesToLittleEndianInt(byte[] bytes) {
        int x = 0;
        for (int i = 0; i < bytes.length; i++) {
            x += ((bytes[i]) & (0xFF)) << (8 * i);
        }
        return x;
    }

    public KingsmithViewRunController runController;

    public MaterialDialog.Builder dialogBuilder;

    /**
     * Volatile because finishRun can run on the read thread; it makes the 100 m save path run at
     * most once.
     */
    public volatile boolean recordSaved = false;

    /**
     * Setting retryCount to 999 first blocks any further reconnects. Nothing happens if no seconds
     * were counted.
     */
    public final void finishRun(boolean cancelable) {
        retryCount = 999;

        if (getTreadmillManager().getSecond() <= 0) {
            return;
        }

        // Example: 85 m shows the too-short dialog, while 100 m or more builds, saves and opens
        // the record.
        if (getTreadmillManager().getMeter() >= 100) {
            if (recordSaved) {
                return;
            }
            recordSaved = true;
            //记录不够100m 不保存
            runRecord.finish();

            // This local RunRecord shadows the runRecord field from here to the end of the branch.
            RunRecord runRecord = buildRunRecord(getTreadmillManager());
            runRecord.setSource(deviceName == null ? "KingSmith" : deviceName);

            RunRecordDao.save(runRecord);

            QueryParams params = new QueryParams();
            params.put("fid", runRecord.getFid());
            params.put("is_fraud", runRecord.getIs_fraud());
            params.put("uid", UserManager.getUserInfo().getUid());
            params.put("is_finish", true);
            // The route passes fid, is_fraud, uid and is_finish=true, and super.finish skips the
            // quit confirmation.
            TorvaDor.getInstance().startActivity(this, "priradex://record?" + params.toQueryString());
            super.finish();
        } else {
            // Only one dialog is ever built, so repeated stop frames from the read thread do not
            // stack dialogs.
            if (dialogBuilder != null) {
                return;
            }
            dialogBuilder = new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content(R.string.distance_too_short2save)
                    .cancelable(cancelable)
                    .positiveText(R.string.ok)
                    .callback(new MyMaterialDialog.SafeButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            DeviceKingSmithActivity.super.finish();
                            getTreadmillManager().init("");

                            runRecord.finish();
                            super.onPositive(dialog);
                        }
                    });
            // A non-cancelable dialog still gets a cancel button; the cancelable one does not.
            if (!cancelable) {
                dialogBuilder.negativeText(R.string.cancel);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogBuilder.show();
                }
            });
        }
    }


    /**
     * Assigned by the ReadThread constructor; only outputStream is nulled again by
     * closeConnection.
     */
    public InputStream inputStream;
    public OutputStream outputStream;


    /**
     * Finishing runRecord stops the polling loop, and retryCount 999 keeps the read thread's exit
     * from reconnecting.
     */
    @Override
    public void onDestroy() {
        runRecord.finish();
        retryCount = 999;
        closeConnection();
        releaseWakeLock();
        super.onDestroy();
    }

    public final void startReader(BluetoothSocket socket) {
        new ReadThread(socket).start();
    }

    /**
     * Silently does nothing before a connection exists or after closeConnection, and write errors
     * are swallowed.
     */
    public final void writeBytes(byte[] bs) {
        try {
            if (outputStream != null) {
                outputStream.write(bs);
                outputStream.flush();
                Arrays.toString(bs);
            }
        } catch (IOException e) {

        }
    }

    /**
     * Called on the UI thread with the values from one parsed frame.
     */
    public final void updateDisplay(KingSmithRunRecord.MachineData data) {

        if (data.speed == 0) {
            speedText.setText("0" + '\'' + "00" + '\"');
        } else {
            // Turns speed into seconds per kilometre: a speed of 10 gives 3600 / 10 = 360,
            // formatted as minutes and seconds.
            int speed = (int) (3600 / data.speed);
            speedText.setText(TimeUtils.formatMinuteSecondQuoted(speed));
        }
        if (data.step == 0) {
            avgStepText.setText("0");
        } else {
            // Steps per minute over the whole run: 1500 steps in 600 seconds gives 1500 / 10 =
            // 150.
            avgStepText.setText("" + (int) (data.step / (data.second / 60f)));
        }
        timerText.setText(TimeUtils.formatHms(data.second, ""));
        // Meters are shown in kilometres, e.g. 2350 becomes 2.35 before formatting.
        distanceText.setText(ChineseNumberUtils.formatDecimal(data.meter / 1000f));

        calorieText.setText("" + (int) data.calorie);
        stepText.setText("" + data.step);
        heartRateText.setText(String.valueOf(data.heart_rate));


    }

    /**
     * Called on the read thread, so UI changes are posted with runOnUiThread.
     */
    public final void handleBytes(byte[] bytes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        Arrays.toString(bytes);

        // Frames shorter than 4 bytes are dropped before reading the command and state bytes.
        if (bytes.length < 4) {
            return;
        }

        //数据帧以0x03结尾，bytes[1]为指令，bytes[2]为状态
        if (bytes[bytes.length - 1] != 0x03) {
            return;
        }
        // Command 0x51 reports the run state in bytes[2]; every known state sets a status string,
        // and unknown states leave resId 0 so the text is unchanged.
        if (bytes[1] == 0x51) {
            int resId = 0;
            if (bytes[2] == 0x03) {
                resId = R.string.run_ing;

                KingSmithRunRecord.MachineData  machineData  = KingSmithRunRecord.MachineData.parseByteFromMachineData(bytes);

                // Only running frames (state 0x03) feed the manager, so its seconds and meters are
                // what finish() and finishRun check.
                getTreadmillManager().onDataChanged(machineData.second, machineData.meter, machineData.step, (int) machineData.calorie);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (machineData != null) {
                            updateDisplay(machineData);
                        }
                    }
                });

            } else if (bytes[2] == 0x04) {
                resId = R.string.run_quit;
                // States 0x04, 0x01 and 0x00 all end the run through finishRun(true).
                finishRun(true);
            } else if (bytes[2] == 0x02) {
                resId = R.string.run_start;
            } else if (bytes[2] == 0x01) {
                resId = R.string.run_end;
                finishRun(true);

            } else if (bytes[2] == 0x00) {
                resId = R.string.run_normal;
                finishRun(true);

            } else if (bytes[2] == 0x05) {
                resId = R.string.device_error;
            } else if (bytes[2] == 0x06) {
                resId = R.string.device_safety;
            } else if (bytes[2] == 0x07) {
                resId = R.string.device_prohibit;
            }

            final int finalResId = resId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalResId != 0) {
                        statusText.setText(finalResId);
                    }
                }
            });

        } else if (bytes[1] == 0x50) {
            // Command 0x50 with bytes[2] == 0 carries the device code in bytes 4–5; setting
            // deviceCode stops the extra polling packet.
            if (bytes[2] == 0x0) {

                // Example: bytes 0x5A, 0x01 give 0x15A, which maps to "KingSmith TRON460";
                // unlisted codes become "KingSmith " plus the decimal code.
                deviceCode = bytesToLittleEndianInt(new byte[]{bytes[4], bytes[5]});
                String message = "获取设备信息:" + deviceCode;


                if (deviceCode == 0x15a) {
                    deviceName = "KingSmith TRON460";
                } else if (deviceCode == 0x3ac) {
                    deviceName = "KingSmith TRON400";
                } else if (deviceCode == 0xf5) {
                    deviceName = "KingSmith GLORY 450";
                } else if (deviceCode == 0x9c40) {
                    deviceName = "KingSmith T120";
                } else if (deviceCode == 0x9c47) {
                    deviceName = "KingSmith T110";
                } else if (deviceCode == 0x9c48) {
                    deviceName = "KingSmith T208";
                } else if (deviceCode == 0x79) {
                    deviceName = "KingSmith R1";
                } else if (deviceCode == 0x158) {
                    deviceName = "KingSmith T221";
                } else if (deviceCode == 0x286) {
                    deviceName = "KingSmith T303";
                } else if (deviceCode == 0x1bc) {
                    deviceName = "KingSmith T120";
                } else {
                    deviceName = "KingSmith " + deviceCode;
                }

            }
        }
    }

    /**
     * Stopping the summary first freezes its steps, km nodes and totals before they are copied
     * into the record.
     */
    public RunRecord buildRunRecord(RunSummary runSummary) {

        runSummary.stop();

        double[][] steps = runSummary.getSteps();

        int[][] kmNodes = runSummary.getKmNodes();

        RunRecord rr = new RunRecord();

        LocationBean mapInfo = ProviderManager.locationProvider().getLastLocation();
        if (mapInfo != null) {
            rr.setProvince(mapInfo.getAddressFirst());
            rr.setCity(mapInfo.getAddressSecond());
        }

        // The fid is negated, so a generated value of 1234 is stored as -1234.
        rr.setFid(-generateFid());
        rr.setRunid(UUID.randomUUID().toString().replace("-", ""));

        StringBuilder stepcontent = new StringBuilder();
        stepcontent.append("[");
        // Builds a JSON-like array of [int, one-decimal] pairs: {{60, 120.0}, {120, 118.5}}
        // becomes "[[60,120.0],[120,118.5]]".
        for (int i = 0; i < steps.length; i++) {
            if (i == 0) {
                stepcontent.append(String.format("[%s,%.1f]", (int) steps[i][0], steps[i][1]));
            } else {
                stepcontent.append(String.format(",[%s,%.1f]", (int) steps[i][0], steps[i][1]));
            }
        }
        // Example: [[300,1],[620,2]] loses its outer brackets to give "[300,1],[620,2]", then each
        // "],[" becomes "]-[", giving "[300,1]-[620,2]". With no km nodes the field stays unset.
        if (kmNodes.length > 0) {
            String km = JSON.toJSONString(kmNodes);
            km = km.replace("[[", "[").replace("]]", "]");
            km = km.replace("],[", "]-[");
            rr.setKilonNodeTime(km);
        }

        stepcontent.append("]");
        rr.setStepcontent(stepcontent.toString());
        rr.setRunType(7);


        int second = runSummary.getSecond();
        int meter = runSummary.getMeter();
        int lasttime = (int) (System.currentTimeMillis() / 1000);

        rr.setSecond(second);
        rr.setMeter(meter);
        rr.setLasttime(lasttime);
        rr.setStarttime(runSummary.getRealStartTime());
        rr.setDaka(runSummary.getCalorie());

        // Uses 0 when no shoe id is stored.
        rr.setUserShoeId(KeyValueStore.getInstance().getInt("user shoe id", 0));

        return rr;
    }


    /**
     * Makes a single connection attempt per thread; further attempts come from the status-text tap
     * or from ReadThread ending.
     */
    public class ConnectThread extends Thread {


        /**
         * Creates the RFCOMM socket for a fixed service UUID and stores it in the shared socket
         * field; a failure here leaves the previous socket in place.
         */
        public ConnectThread(BluetoothDevice device) {


            try {
                socket = device.createRfcommSocketToServiceRecord(
                        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException ex) {

            }


        }

        @Override
        public void run() {
            // Five failed attempts in a row stop further tries until the status tap resets the
            // count; 999 blocks them entirely.
            if (retryCount < 5) {
                try {
                    socket.connect();

                    // Marks the device as connected in the device list before the reader starts.
                    new DeviceListViewModel().setDeviceConnected("kingsmith");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText(R.string.kingsmith_connect_success);
                        }
                    });
                    connected = true;
                    retryCount = 0;
                    startReader(socket);
                } catch (Exception ex) {
                    // Waits 2 seconds before showing the failure and closing, so a fast retry tap
                    // cannot start a new attempt at once.
                    retryCount++;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText(R.string.kingsmith_connect_fail);
                        }
                    });
                    closeConnection();
                }
            }
        }
    }
}
