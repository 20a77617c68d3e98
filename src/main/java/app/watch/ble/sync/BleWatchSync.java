/*
 * Syncs runs from a Bluetooth LE sports watch through the BLEManager and BluetoothLERequest
 * library and returns results through SyncCallback. connect2 opens the link. loadSummaries starts
 * a callback chain (SummaryCallback, then StepSummaryCallback, then collectDataInfos) that fills
 * the public stepSummaries, gpsSummaries and gpsCountData fields and reports one DataInfo per
 * readable GPS file. loadTrack depends on gpsCountData from that chain, fetches the GPS locus
 * through LocusCallback and possibly step data through StepDataCallback, and both paths end in
 * buildRunRecord, which turns points, step rates and run totals into RunRecord strings.
 */
package app.watch.ble.sync;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.watch.model.DataInfo;

import com.alibaba.fastjson.JSON;
import com.zalvelio.sportwatch.ble.BLEManager;
import com.zalvelio.sportwatch.ble.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCountDataHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsLocusHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsSummaryHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.GpsDataEntity;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepDataHolder;
import com.zalvelio.sportwatch.ble.action.step.entity.FileStepSummaryHolder;
import com.zalvelio.sportwatch.ble.callback.BluetoothDeviceSearchResult;
import com.zalvelio.sportwatch.ble.callback.OnBleProgressListener;
import com.zalvelio.sportwatch.ble.callback.OnBleRequestCallback;
import com.zalvelio.sportwatch.ble.callback.OnDeviceConnectListener;

import app.api.misc.RunRecordApi;
import app.util.GeometryUtils;
import app.util.RunIdGenerator;
import watch.sync.SyncCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * eZon.BLE协议方式连接数据读取类
 */
public class BleWatchSync implements WatchSync {
    /**
     * Device handle used by connect2; buildRunRecord also asks it whether altitude recording is
     * enabled.
     */
    public final BluetoothDeviceSearchResult searchResult;

    /**
     * Initialises the library singleton from the application context before any other call on it,
     * then wraps the device in a search result for connect2.
     */
    public BleWatchSync(Context context, BluetoothDevice data) {
        BLEManager.initApplication((Application) context.getApplicationContext());
        BLEManager.getInstance().debugMode(true);

        searchResult = new BluetoothDeviceSearchResult();
        searchResult.setName(data.getName());
        searchResult.setDevice(data);

        // The source label is the fixed prefix plus the part of the device name before the first
        // underscore; a name "AB_12" gives the prefix followed by " AB", and a name without an
        // underscore keeps only the prefix.
        source = "EZON";
        int pos = data.getName().indexOf('_');
        if (pos >= 0) {
            source += " " + data.getName().substring(0, pos);
        }
    }

    // 供同步回调类读写内部状态的静态访问方法
    public static List<FileStepSummaryHolder> getStepSummaries(BleWatchSync watchSync) {
        return watchSync.stepSummaries;
    }

    /**
     * The setters return the list they store; the callback classes use them to fill state that
     * collectDataInfos, loadTrack and buildRunRecord later read.
     */
    public static List<FileGpsSummaryHolder> setGpsSummaries(BleWatchSync watchSync, List<FileGpsSummaryHolder> gpsSummaries) {
        watchSync.gpsSummaries = gpsSummaries;
        return gpsSummaries;
    }

    public static List<FileGpsCountDataHolder> setGpsCountData(BleWatchSync watchSync, List<FileGpsCountDataHolder> gpsCountData) {
        watchSync.gpsCountData = gpsCountData;
        return gpsCountData;
    }

    public static List<FileStepSummaryHolder> setStepSummaries(BleWatchSync watchSync, List<FileStepSummaryHolder> stepSummaries) {
        watchSync.stepSummaries = stepSummaries;
        return stepSummaries;
    }

    public static List<FileGpsCountDataHolder> getGpsCountData(BleWatchSync watchSync) {
        return watchSync.gpsCountData;
    }

    public static String getSource(BleWatchSync watchSync) {
        return watchSync.source;
    }

    public static void collectDataInfos(BleWatchSync watchSync, SyncCallback callback, List<FileGpsSummaryHolder> summaries, int pos, List<DataInfo> dataInfos) {
        watchSync.collectDataInfos(callback, summaries, pos, dataInfos);
    }

    public static RunRecord buildRunRecord(BleWatchSync watchSync, FileGpsCountDataHolder holder, FileGpsLocusHolder locusHolder, FileStepDataHolder stepHolder) {
        return watchSync.buildRunRecord(holder, locusHolder, stepHolder);
    }

    @Override
    public void close() {
        // Any exception from disconnecting or tearing down the library is caught here, so close
        // does not propagate failures from these calls.
        try {
            BLEManager.getInstance().disconnect();
            BLEManager.getInstance().destory();
        } catch (Exception e) {

        }
    }

    @Override
    public void connect2(final SyncCallback callback) {
        BLEManager.getInstance().connect(searchResult, new OnDeviceConnectListener() {
            @Override
            public void onConnect(int i, BluetoothDeviceSearchResult bluetoothDeviceSearchResult) {
                // Result code 0 means connected and the device result goes to onSuccess; any other
                // code is reported as -1 with no data.
                if (i == 0) {
                    callback.onSuccess(bluetoothDeviceSearchResult);
                } else {
                    callback.onFailure(-1, null);
                }
            }
        }, true);
    }

    /**
     * 保存读取到的步数汇总信息
     */
    public List<FileStepSummaryHolder> stepSummaries;
    /**
     * 保存GPS汇总列表
     */
    public List<FileGpsSummaryHolder> gpsSummaries;
    /**
     * 保存GPS每次运动的汇总数据
     */
    public List<FileGpsCountDataHolder> gpsCountData;
    /**
     * 运动的来源
     */
    public String source;

    @Override
    public void loadSummaries(final SyncCallback callback) {
        // Only the GPS summary request is made here; the step summary request and the per-run
        // collection follow from SummaryCallback once it returns.
        BluetoothLERequest.getGpsSummaryList(new SummaryCallback(this, callback));
    }

    /**
     * Reads the count data for each GPS summary in turn, one request at a time: each response
     * starts the request for the next index, so requests never overlap and results stay in summary
     * order.
     */
    public final void collectDataInfos(final SyncCallback callback, final List<FileGpsSummaryHolder> summaries, final int pos, final List<DataInfo> dataInfos) {
        // Past the last index the accumulated list is delivered; an empty summary list delivers an
        // empty list at once.
        if (pos >= summaries.size()) {
            callback.onSuccess(dataInfos);
            return;
        }

        final FileGpsSummaryHolder summary = summaries.get(pos);
        BluetoothLERequest.getGpsCountData(summary, new OnBleRequestCallback<FileGpsCountDataHolder>() {
            @Override
            public void onCallback(int resultCode, FileGpsCountDataHolder countData) {
                // A failed read skips this summary without reporting it, so the returned list can
                // be shorter than the summary list.
                if (resultCode == 0) {
                    // gpsCountData must already be a list here; StepSummaryCallback sets a fresh
                    // one before starting the chain, and loadTrack later searches it.
                    gpsCountData.add(countData);

                    DataInfo info = new DataInfo();
                    info.second = countData.getTotalSec();
                    info.meter = countData.getDistance();
                    // Summary dates are in milliseconds and DataInfo times in seconds; a start of
                    // 1000 s with 1800 s of running gives a lastTime of 2800.
                    info.startTime = summary.getDate().getTime() / 1000;
                    // The file date string must parse as an int; this value is the key loadTrack
                    // uses to find the count data again.
                    info.infoid = Integer.valueOf(summary.getFileDate());
                    info.lastTime = info.startTime + info.second;

                    info.from = source;

                    info.runid = RunIdGenerator.createRunId("EZON", info.infoid, info.meter, info.second);

                    dataInfos.add(info);
                }
                // Moves on to the next summary whether or not this one succeeded.
                collectDataInfos(callback, summaries, pos + 1, dataInfos);
            }
        });
    }

    @Override
    public void loadTrack(final DataInfo info, final SyncCallback callback) {
        FileGpsCountDataHolder holder = null;
        // Finds the count data whose parsed file date equals info.infoid, so loadSummaries must
        // have completed and filled gpsCountData first.
        for (FileGpsCountDataHolder item : gpsCountData) {
            if (Integer.valueOf(item.getFileNameHolder().getFileDate()) == info.infoid) {
                holder = item;
                break;
            }
        }

        // No matching count data is reported as onFailure with code 0.
        if (holder == null) {
            callback.onFailure(0, null);
        } else {
            BluetoothLERequest.getGpsLocusData(holder, new LocusCallback(this, holder, callback), new OnBleProgressListener() {
                // Only changed progress values are forwarded: 5, 5, 6 reaches the callback as 5
                // then 6, and since this starts at 0 an initial 0 is not forwarded.
                public int lastProgress = 0;

                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int i) {
                    if (lastProgress == i) {
                        return;
                    }

                    lastProgress = i;
                    callback.onProgress(i);
                }

                @Override
                public void onEnd(boolean b) {

                }
            });
        }
    }

    /**
     * Fills totals from the count data (start in seconds from the file date, lasttime as start
     * plus seconds, calories), merges step rates, then walks the locus packages to build the
     * track, cadence list, altitudes and kilometre nodes, and stores each as a JSON string on the
     * record.
     */
    public final RunRecord buildRunRecord(FileGpsCountDataHolder holder, FileGpsLocusHolder locusHolder, FileStepDataHolder stepHolder) {
        RunRecord Run = new RunRecord();

        Run.source = source;

        Run.setRunType(1);
        Run.second = holder.getTotalSec();
        Run.meter = holder.getDistance();
        Run.starttime = holder.getFileNameHolder().getDate().getTime() / 1000;
        Run.lasttime = Run.starttime + Run.second;
        Run.setDaka(holder.getKcal());

        // nextMeter is the pending node distance, advanced by getNext; totalMeter sums the
        // distances between accepted points.
        int nextMeter = 1000;
        double totalMeter = 0;
        // 轨迹使用的分组
        List heartGroup = new ArrayList();
        // alWithDt holds altitudes kept in step with gkWithDt, gkWithDt holds [lat, lon] pairs
        // scaled by 1e6, and dtWithDt holds kilometre-node entries.
        List alWithDt = new ArrayList();
        List gkWithDt = new ArrayList<int[]>();
        List dtWithDt = new ArrayList<int[]>();
        // 读取步数的代码
        List<Integer> stepItemList = new ArrayList();
        // Without step data stepItemList stays empty and every cadence value is 0.
        if (null != stepHolder) {
            HashMap<String, List<Integer>> reviceMap = stepHolder.getReviceMap();
            List<String> revicePackage = stepHolder.getRevicePackage();
            // 步数合并数据
            for (int i = 0; i < revicePackage.size(); i++) {
                // Step lists are concatenated in package order into one list, which getStepRate
                // reads by minute of day.
                List<Integer> items = reviceMap.get(revicePackage.get(i));
                stepItemList.addAll(items);
                String key = revicePackage.get(i);
                String jsonOfStep = JSON.toJSONString(items);
            }
        }

        List<String> revicePackage = locusHolder.getRevicePackage();
        HashMap reviceMap = locusHolder.getReviceMap();
        boolean hasAlitude = false;
        // Package i is looked up under the key i as a string, so the map is read by position, not
        // by the names in revicePackage.
        for (int i = 0; i < revicePackage.size(); i++) {
            // Each package adds two cadence entries and each entry counts as 5 seconds, so package
            // i is timed at starttime + 10·i; for i = 3 that is starttime + 30. This runs before
            // the null check, so packages without data still add cadence.
            int stepValue = getStepRate(stepItemList, Run.starttime + heartGroup.size() * 5);
            heartGroup.add(new int[]{stepValue, stepValue});
            heartGroup.add(new int[]{stepValue, stepValue});

            GpsDataEntity gpsDataEntity = (GpsDataEntity) reviceMap.get(i + "");
            if (null != gpsDataEntity) {
                // When isNorData() is false no new point is read: the last point, and its altitude
                // if altitude is enabled, is repeated; before the first point nothing is added.
                if (!gpsDataEntity.isNorData()) {
                    // 插入补充数据
                    if (gkWithDt.size() > 0) {
                        gkWithDt.add(gkWithDt.get(gkWithDt.size() - 1));
                        if (searchResult.isAltitudeSetEnable()) {
                            alWithDt.add(alWithDt.get(alWithDt.size() - 1));
                        }
                    }
                } else {
                    // 读取海拔数据

                    if (searchResult.isAltitudeSetEnable()) {
                        alWithDt.add(gpsDataEntity.getAltitude());
                        if (gpsDataEntity.getAltitude() != 0) {
                            hasAlitude = true;
                        }
                    }
                    // Coordinates are scaled by 1e6 and truncated to int, so 31.2345678 becomes
                    // 31234567; the distance call below divides them back.
                    int[] LatLon = new int[]{(int) (gpsDataEntity.getLatitude() * 1000000),
                            (int) (gpsDataEntity.getLongitude() * 1000000)};
                    if (gkWithDt.size() >= 1) {
                        int[] ints = (int[]) gkWithDt.get(gkWithDt.size() - 1);
                        double kilometer = GeometryUtils.getDistance(LatLon[0] / 1e6, LatLon[1] / 1e6, ints[0] / 1e6, ints[1] / 1e6);
                        // A jump over 5000 from the previous accepted point is dropped: the point
                        // is not added, no node is checked and no midpoint is inserted for this
                        // package.
                        if (kilometer > 5000) {
                            // 点漂移,丢弃点
                            continue;
                        }
                        totalMeter += kilometer;
                    }

                    gkWithDt.add(LatLon);

                    // At most one node is recorded per point, even if totalMeter has passed
                    // several thresholds at once.
                    if (totalMeter >= nextMeter) {
                        // A node is [distance, estimated seconds, lat, lon, point count], with
                        // seconds taken as 5 per stored point minus a random 0 to 4; at 200 points
                        // that is 996 to 1000.
                        dtWithDt.add(new int[]{nextMeter, gkWithDt.size() * 5 - new Random().nextInt(5), LatLon[0], LatLon[1], gkWithDt.size()});
                        nextMeter = getNext(nextMeter);
                    }
                }

                // Once two points exist, the midpoint of the last two is inserted before the last
                // one, so each later package adds two track entries; with altitude enabled the
                // last altitude is appended again to keep the counts aligned.
                if (gkWithDt.size() >= 2) {
                    int[] ints = (int[]) gkWithDt.get(gkWithDt.size() - 1);
                    int[] ints2 = (int[]) gkWithDt.get(gkWithDt.size() - 2);
                    int latitude = (ints[0] + ints2[0]) / 2;
                    int longitude = (ints[1] + ints2[1]) / 2;
                    gkWithDt.add(gkWithDt.size() - 1, new int[]{latitude, longitude});

                    if (searchResult.isAltitudeSetEnable()) {
                        alWithDt.add(alWithDt.get(alWithDt.size() - 1));
                    }
                }

                gpsDataEntity.displayStr();
            }

        }

        // If the run's total distance reaches the pending node after the walk, a final node is
        // added with the run's total seconds and zero coordinates.
        if (Run.getMeter() >= nextMeter) {
            dtWithDt.add(new int[]{nextMeter, Run.getSecond(), 0, 0, 0});
        }
        // Flattens the JSON array of pairs into dash-joined brackets: [[1,2],[3,4]] becomes
        // [1,2]-[3,4], while an empty track stays [].
        String content = JSON.toJSONString(gkWithDt).replace("[[", "[").replace("]]", "]").replace("],[", "]-[");
        Run.setContent(content);
        // Altitude is stored only if at least one point had a nonzero altitude.
        if (hasAlitude) {
            String jsonOfAlitude = JSON.toJSONString(alWithDt);
            Run.setAltitude(jsonOfAlitude);
        }

        Run.setStepcontent(JSON.toJSONString(heartGroup));

        // pause数据
        Run.setPause("[]");

        if (dtWithDt.size() > 0) {
            String json = JSON.toJSONString(dtWithDt).replace("[[", "[").replace("]]", "]").replace("],[", "]-[");
            Run.setKilonNodeTime(json);
        }
        // The node string set above is already on Run when Run is handed to buildKilonNodeTime,
        // whose result then replaces it.
        Run.setKilonNodeTime(RunRecordApi.buildKilonNodeTime(Run, Run.getMeter(), Run.getSecond()));// 生成里程碑的时间算法
        return Run;
    }

    /**
     * 获取当前时间段，所处的步频数据
     */
    public final int getStepRate(List<Integer> stepRates, long time) {
        // Converts the time in seconds to the local minute of day, so 08:30 gives 510, which reads
        // entry 509 and divides it by 12.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        int pos = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        // pos is clamped to the range 1 to size; a value is returned only while size > pos, so a
        // position clamped to size or an empty list gives 0.
        if (pos > stepRates.size()) {
            pos = stepRates.size();
        }

        if (pos <= 0) {
            pos = 1;
        }

        if (stepRates.size() == 0) {
            return 0;
        } else if (stepRates.size() > pos) {
            return stepRates.get(pos - 1) / 12;
        }

        return 0;
    }

    /**
     * Node distances step by 1000, with the half-marathon and marathon distances inserted: 21000 →
     * 21097 → 22000 and 42000 → 42195 → 43000.
     */
    public final int getNext(int meter) {
        if (meter == 21000) {
            return 21097;
        } else if (meter == 21097) {
            return 22000;
        } else if (meter == 42000) {
            return 42195;
        } else if (meter == 42195) {
            return 43000;
        }
        return meter + 1000;
    }
}
