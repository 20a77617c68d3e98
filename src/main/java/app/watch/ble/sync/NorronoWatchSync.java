/*
 * Drives a Norrono BBDevice through three steps, each reporting to the stored SyncCallback through
 * the shared BBDeviceCallbacks object. connect2 opens the connection. loadSummaries reads the
 * watch's log list and turns recent sportType-1 entries into DataInfo items. loadTrack reads one
 * log file, decodes its FIT bytes into the RecordSession singleton and hands back the RunRecord
 * that session builds. connect2 must run first because it is the only place the callbacks object
 * is given to the device, and a callback must be stored before device events arrive.
 */
package app.watch.ble.sync;

import android.content.Context;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.watch.fragment.DeviceListViewModel;
import co.evterix.app.watch.model.DataInfo;

import com.norrono.bbcp.BBDevice;
import com.norrono.bbcp.BBDeviceCallbacks;
import com.norrono.bbcp.DeviceLogFileInfo;
import com.garmin.fit.Decode;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;

import app.analytics.IoUtils;
import app.util.Logger;
import app.util.RunIdGenerator;

import watch.sync.RecordSession;
import watch.sync.SyncCallback;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bridges Norrono device callbacks to one SyncCallback; each call replaces the callback, so results
 * go to the most recent caller.
 */
public class NorronoWatchSync implements WatchSync {
    /**
     * Rebuilt on every log-list read and holds only sportType-1 entries whose adjusted start is
     * within the last year.
     */
    public List<DataInfo> dataInfos;
    public BBDevice device;
    /**
     * Must be non-null when connection, data or progress events arrive; only the log-list handler
     * checks it for null.
     */
    public SyncCallback callback;
    public String deviceId;//设备Id
    public String address;

    /**
     * Only builds the device object; no connection or scan is started until connect2.
     */
    public NorronoWatchSync(Context c, String deviceId, String address) {
        device = new BBDevice(c);
        this.deviceId = deviceId;
        this.address = address;
    }


    /**
     * Passed to the device in connect2; every handler reads the callback field at event time, so
     * it reports to whichever caller stored it last.
     */
    public BBDeviceCallbacks callbacks = new BBDeviceCallbacks() {

        @Override
        public void onBonded(int i) {
            Logger.log("onBonded-" + i);
        }

        @Override
        public void onConnectCompleted(int status) {
            new DeviceListViewModel().setDeviceConnected("norrono");
            Logger.log("onConnectCompleted-" + status);
            // Status 0 counts as success; any other code goes to onFailure as the error with a
            // null message.
            if (status == 0) {
                callback.onSuccess(status);
            } else {
                callback.onFailure(status, null);
            }

        }

        @Override
        public void onDataRead(int type, int result, byte[] buffer, AbstractMap<String, String> params) {
            Logger.logTagged("onDataRead", String.format("result:%s", result));
            // A missing buffer is reported as error -1 without touching RecordSession.
            if (buffer == null) {
                callback.onFailure(-1, null);
                return;
            }

            Decode decode = new Decode();
            MesgBroadcaster mesgBroadcaster = new MesgBroadcaster(decode);
            mesgBroadcaster.addListener(new RecordMesgListener() {
                @Override
                public void onMesg(RecordMesg mesg) {
                    // RecordSession is a process-wide singleton, so these messages are added to
                    // whatever points it already holds; this class never resets it.
                    RecordSession.getInstance().addMesg(mesg);
                }
            });

            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            try {
                mesgBroadcaster.run(in);
            } catch (Exception e) {
                // A decode error is logged and the stream closed, but the build below still runs
                // on any messages collected before the error.
                Logger.logError("mesgBroadcaster.run", e.getMessage(), e);
                try {
                    IoUtils.close(in);
                } catch (Exception e1) {
                    Logger.logError("in.close()", e.getMessage(), e1);
                }
            }


            try {
                RunRecord runRecord = RecordSession.getInstance().buildRecord();
                // buildRecord returns null when no GPS position was decoded, reported as 103 (no
                // route).
                if (runRecord == null) {
                    callback.onFailure(103, null);
                } else {
                    callback.onSuccess(runRecord);
                }
            } catch (Exception e) {
                Logger.logError("getRecord", e.getMessage(), e);
                callback.onFailure(-1, null);
            }
        }

        @Override
        public void onDataWrite(int i, int i1) {
            Logger.log("onDataWrite-" + i1);
        }

        @Override
        public void onDisconnectCompleted(int i) {
            Logger.log("onDisconnectCompleted-" + i);
        }

        @Override
        public void onLiveDataChanged(byte[] bytes) {
            Logger.log("values-" + bytes.toString());
        }

        @Override
        public void onLiveDataEnabled(int i, boolean b) {
            Logger.log("onLiveDataEnabled-" + i);
        }

        @Override
        public void onLogFileListRead(int i, DeviceLogFileInfo[] logFileInfoArray) {
            if (logFileInfoArray == null) {
                return;
            }
            Calendar ca = Calendar.getInstance();
            ca.set(Calendar.YEAR, ca.get(Calendar.YEAR) - 1);
            // Cutoff in epoch seconds, one calendar year before now; entries whose adjusted start
            // is at or before it are skipped.
            int last = (int) (ca.getTimeInMillis() / 1000);
            dataInfos = new ArrayList<>();
            for (DeviceLogFileInfo logFileInfo : logFileInfoArray) {
                if (1 == logFileInfo.sportType) {
                    DataInfo dataInfo = new DataInfo();
                    dataInfo.infoid = logFileInfo.fileId;
                    dataInfo.meter = logFileInfo.activityDistance;
                    dataInfo.second = logFileInfo.activityTime;
                    // The file id is used as a start timestamp shifted back 28800 s (8 h), e.g.
                    // fileId 1600028800 gives startTime 1600000000 and, with 1800 s duration,
                    // lastTime 1600001800.
                    dataInfo.startTime = dataInfo.infoid - 28800;//北京
                    dataInfo.lastTime = dataInfo.startTime + dataInfo.second;
                    dataInfo.fileType = logFileInfo.sportType;
                    dataInfo.from = deviceId;
                    dataInfo.runid = RunIdGenerator.generate(dataInfo.from, dataInfo.infoid, dataInfo.meter,
                            dataInfo.second);
                    // Fields are filled for every sportType-1 entry, but only those started after
                    // the cutoff are kept.
                    if (dataInfo.startTime > last) {
                        dataInfos.add(dataInfo);
                    }

                }
            }

            if (callback != null) {
                if (dataInfos.size() > 0) {
                    callback.onSuccess(dataInfos);
                } else {
                    // An empty list after filtering is reported as error -1, the same code used
                    // for a null buffer in onDataRead.
                    callback.onFailure(-1, null);
                }
            }
        }

        @Override
        public void onProgressUpdate(int i) {
            // Repeated values are dropped; mLastProgress starts at 0, so an initial 0 is never
            // forwarded.
            if (mLastProgress == i) {
                return;
            }
            mLastProgress = i;
            callback.onProgress(i);
        }

        @Override
        public void onSoftwareUpdated(int i) {
            Logger.log("onSoftwareUpdated-" + i);
        }

        @Override
        public void onStateChanged(int i) {
            Logger.log("state-" + i);
        }

        // Lives on the callbacks object and is never reset, so it carries over from one file read
        // to the next.
        public int mLastProgress;
    };

    @Override
    public void connect2(SyncCallback callback) {
        this.callback = callback;
        device.connect(address, false, callbacks);
    }

    @Override
    public void loadSummaries(SyncCallback callback) {
        this.callback = callback;
        // The result arrives asynchronously in onLogFileListRead.
        device.readLogFileList();
    }


    /**
     * Static, so it is shared by every instance; it is passed as the read mode for every
     * loadTrack.
     */
    public static byte mode = 1;

    @Override
    public void loadTrack(DataInfo dataInfo, SyncCallback callback) {
        Logger.log("getOne" + dataInfo.infoid);
        this.callback = callback;
        // infoid holds the device fileId; progress arrives through onProgressUpdate and the
        // decoded record through onDataRead.
        device.readLogFile(dataInfo.infoid, mode);
    }


    @Override
    public void close() {
        // Stops any scan, disconnects and aborts; the stored callback is not cleared.
        device.getAdapter().stopScanDevice();
        device.disconnect();
        device.abort();
    }

}
