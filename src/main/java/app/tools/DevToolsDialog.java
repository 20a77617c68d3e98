/*
 * Developer toolbox for a single run record, shown as a menu dialog. From the menu a developer can
 * rebuild a record's per-kilometre splits and re-upload it, view step and track statistics, fetch
 * device details from the server, run the start-index check, export GPX, or park the record in a
 * static clipboard. Splits are held as a string of five-number arrays joined by "]-[", built by
 * buildSplitsJson or its fallback. parseSplits reads a record's content in the same
 * bracket-and-dash form as coordinate pairs scaled by a million. A parked record is consumed by
 * the next showToolsDialog call, which inserts it instead of opening the menu.
 */
package app.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.evterix.app.R;
import co.evterix.app.activity.dev.DevRepairSuperActivity;
import co.evterix.app.bean.RecordDevice;
import co.evterix.app.bean.RecordStep;
import co.evterix.app.bean.StepNode;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.MapUtils;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.torvador.GComponentCenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.api.misc.RunRecordApi;
import app.route2.RecordStats;
import app.rx.SafeSubscriber;
import app.running.service.RunRecordManager;
import app.util.GeometryUtils;
import app.util.RunIdGenerator;
import app.util.TimeUtils;

import treasure.api.FeedApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class DevToolsDialog {
    /**
     * Record parked by copyRecord. While it is non-null, the next showToolsDialog call inserts it
     * and sets this back to null.
     */
    public static RunRecord clipboardRecord;

    /**
     * 查看设备信息
     */
    public static void showDeviceInfo(final Context context, int fid) {
        fetchDeviceInfo(context, fid);
    }

    /**
     * Each step-content node is an array whose second value classifies it. This counts nodes in
     * [0.1, 0.2), the band showRecordStats counts as phone-locked, and reports whether they are
     * more than 30% of all nodes. For 10 nodes with 4 in the band, 0.4 > 0.3 gives true. An empty
     * array gives 0/0 = NaN, which compares false, and any parse or access exception also yields
     * false.
     */
    public static boolean hasTooManySlowSteps(RunRecord record) {
        try {
            JSONArray jsonArray = JSON.parseArray(record.getStepcontent());
            int slowNodeCount = 0;
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONArray kStep = jsonArray.getJSONArray(i);
                double kStepMeter = kStep.getDouble(1);
                if (kStepMeter < 0.2 && kStepMeter >= 0.1) {
                    slowNodeCount++;
                }
            }

            float precent = (float) slowNodeCount / jsonArray.size();
            return precent > 0.3;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static RunRecord copyRecord(RunRecord record) {
        clipboardRecord = record;
        return clipboardRecord;
    }

    public static void showToolsDialog(final Context context, final RunRecord runRecord, int uid) {
        if (clipboardRecord != null) {
            // Gives the parked record a fresh run id and a fid from -9999 to 0, by negating
            // nextInt(10000), before inserting it. The early return means this call opens no menu.
            clipboardRecord.setRunid(RunIdGenerator.generate());
            clipboardRecord.setFid(-new Random().nextInt(10000));
            GComponentCenter.RecordDataServiceImpl().insert(clipboardRecord);
            clipboardRecord = null;
            Toast.makeText(context, "复制记录成功", Toast.LENGTH_LONG).show();
            return;
        }
        // Each label's array position is the which value tested in the callback, so reordering
        // this array changes which action runs.
        String[] items = {"简单修复数据", "修复数据（高级）", "分析记录", "查看设备",
                "算法检查", "导出GPX", "复制到测试环境"};
        new MyMaterialDialog.SafeBuilder(context).title("工具箱")
                .items(items)
                .positiveText(R.string.cancel)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            // Simple repair: rebuilds the kilometre splits, which the fallback
                            // guarantees are never null, assigns a new run id, and uploads with
                            // checkLimit false, so the account limit check is skipped.
                            runRecord.setKilonNodeTime(buildSplitsJsonFallback(runRecord, runRecord.getMeter(), runRecord.getSecond()));
                            runRecord.setRunid(RunIdGenerator.generate());
                            repairRecord(context, runRecord, runRecord.getUid(), runRecord.getFid(), false);
                        } else if (which == 1) {
                            // 修复数据
                            context.startActivity(new Intent(context, DevRepairSuperActivity.class).putExtra(RunRecord.class.getSimpleName(), runRecord));
                        } else if (which == 2) {
                            // 分析记录
                            showRecordStats(runRecord, context);
                        } else if (which == 3) {
                            // 查看设备
                            showDeviceInfo(context, runRecord.getFid());
                        } else if (which == 4) {
                            // Builds [step5, distance5] pairs for findStartIndex. A non-null
                            // result is shown as index[0] formatted as h:m:s and index[1] as
                            // metres.
                            List<StepNode> stepNodes = new RecordStats(runRecord).getStepNodes();
                            double[][] nodes = new double[stepNodes.size()][];
                            for (int i = 0; i < stepNodes.size(); i++) {
                                StepNode stepNode = stepNodes.get(i);
                                nodes[i] = new double[]{stepNode.step5, stepNode.distance5};
                            }
                            int[] index = RunRecordManager.findStartIndex(nodes);
                            if (index == null) {
                                new MyMaterialDialog.SafeBuilder(context).title("检查").content("没有合适的").show();
                            } else {
                                new MyMaterialDialog.SafeBuilder(context).title("检查").content(String.format("second:%s,meter:%s", TimeUtils.formatHms(index[0]), index[1])).show();
                            }
                        } else if (which == 5) {
                            // buildGpx returns the cached file path, or null on failure, and the
                            // dialog shows that value, not the XML.
                            String gpx = GpxExporter.buildGpx(runRecord);
                            new MyMaterialDialog.SafeBuilder(context).title("检查").content(gpx).show();
                        } else if (which == 6) {
                            // Only parks the record; the insert happens on a later showToolsDialog
                            // call, after the environment is switched.
                            copyRecord(runRecord);
                            Toast.makeText(context, "切换测试环境后，重新唤出该对话框即可复制到测试环境", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .show();
    }

    /**
     * 读取设备接口
     */
    public static void fetchDeviceInfo(final Context context, int fid) {
        // Results are observed on the main thread so onNext can build the dialog. A last time of 0
        // is shown as placeholder text instead of a formatted date.
        ApiFactory.create(FeedApi.class).getRecordDevice("getdeviceinfo", fid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<RecordDevice>() {
                    @Override
                    public void onNext(RecordDevice o) {
                        new MyMaterialDialog.SafeBuilder(context)
                                .title("设备接口")
                                .content("手机型号：" + o.getModel()
                                        + "\n系统版本：" + o.getVersion()
                                        + "\n软件版本：" + o.getVersion()
                                        + "\nIP：" + o.getIp()
                                        + "\n上次登陆时间：" + (o.getLasttime() == 0 ? "没有时间" : TimeUtils.formatDateFlags(o.getLasttime(), "-", true, true)))
                                .positiveText(R.string.ok)
                                .show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SafeSubscriber's onError runs first. The "" prefix makes a null message
                        // show as the text null.
                        super.onError(e);
                        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Derives per-kilometre splits from the track points. Returns null when the record has pauses,
     * when the number of splits differs from the record's km node count, or when no split is
     * found.
     */
    public static String buildSplitsJson(RunRecord runRecord, int meter, int second) {
        RecordStats recordStats = new RecordStats(runRecord);
        if (recordStats.getPauses().size() > 0) {
            return null;
        }
        List<int[]> parseSplits = parseSplits(runRecord.getContent());
        List<int[]> splits = new ArrayList<>();
        // Average seconds per kilometre: 3000 s over 10000 m gives 300.
        int splitTime = (int) (second / (meter / 1000f));
        double[] preTrack = null;
        double[] track = null;
        int sumMeter = 0;
        int km = 1000;
        int lastKmSecond = 0;
        for (int i = 0; i < parseSplits.size(); i++) {
            int[] doubles = parseSplits.get(i);
            // Content values are coordinates scaled by a million, so 39123456 becomes 39.123456.
            track = new double[]{doubles[0] / 1000000.0, doubles[1] / 1000000.0};
            if (preTrack != null) {
                sumMeter += GeometryUtils.getDistance(preTrack[0], preTrack[1], track[0], track[1]);
            }
            // Checked once per point, so if a single step jumps past two marks, only one split is
            // added at that point.
            if (sumMeter >= km) {
                // Even-pace estimate minus 0 to 24 s of jitter: at 300 s/km, the 3 km split is 900
                // minus the jitter.
                int interval = (int) (km / 1000f * splitTime) - new Random().nextInt(25);
                // Fields: mark in metres, seconds, raw scaled lat and lon, and the point index.
                splits.add(new int[]{km, interval, doubles[0], doubles[1], i});
                // Marks step by 1000 m but also stop at 21097 and 42195, the half and full
                // marathon distances. Those steps skip the gap check below.
                if (km == 21000) {
                    km = 21097;
                } else if (km == 21097) {
                    km = 22000;
                } else if (km == 42000) {
                    km = 42195;
                } else if (km == 42195) {
                    km = 43000;
                } else {
                    km += 1000;

                    // 如果此刻和上一刻，相差的时间小于4分钟，则设为异常
                    if (interval - lastKmSecond < 60 * 4) {
                        splits.clear();
                        break;
                    } else {
                        lastKmSecond = interval;
                    }
                }
            }

            preTrack = track;
        }

        if (recordStats.getKmNodes().size() != splits.size()) {
            return null;
        } else if (splits.size() > 0) {
            // Flattens to the joined form: [[1000,290,a,b,12],[2000,585,c,d,25]] becomes
            // [1000,290,a,b,12]-[2000,585,c,d,25].
            return JSON.toJSONString(splits).replace("[[", "[").replace("]]", "]").replace("],[", "]-[");
        } else {
            return null;
        }
    }

    /**
     * 修复该记录
     */
    public static void repairRecord(Context context, RunRecord runRecord, int uid, int fid, boolean checkLimit) {
        // Proceeds when checkLimit is false, or when the remote limit list is absent or does not
        // contain the signed-in uid as text. Otherwise only a denial toast is shown.
        String limitAccountUseSuperDev = NotifyParams.getInstance().getFinalParams2().limitAccountUseSuperDev;
        if (!checkLimit || (limitAccountUseSuperDev == null || !limitAccountUseSuperDev.contains("" + MyInfo.getMyUid()))) {
            // Indeterminate, non-cancelable progress dialog, dismissed in both onCompleted and
            // onError.
            MaterialDialog mDialog = new MyMaterialDialog.SafeBuilder(context).content("").progress(true, 0).cancelable(false).show();
            // The upload runs on the io scheduler, while the callbacks run on the main thread for
            // the toasts and dismiss. onNext results are ignored.
            new RunRecordApi(MyInfo.getInstance(), null).uploadRecordWithRange(runRecord, uid, fid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {
                            Toast.makeText(context, "修复成功", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {

                        }
                    });
        } else {
            Toast.makeText(context, "权限不够，请联系王明同学", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a diagnostic dialog comparing the stored distance with track-based and step-based
     * distances, plus a breakdown of step nodes by their second value.
     */
    public static void showRecordStats(RunRecord record, Context context) {
        RecordStats recordStats = new RecordStats(record);
        List<double[]> tracks = recordStats.getTracks();
        List<Integer> pauses = recordStats.getPauses();

        // 轨迹器计算的距离
        float trackMeter = 0;
        // Track distance is summed only for run type 1, shown as outdoor mode; other types report
        // 0.
        if (record.getRunType() == 1) {
            // Splitting at pauses keeps the jump from the last point before a pause to the first
            // point after it out of the sum.
            List<List<double[]>> section = MapUtils.getPauseSection(tracks, pauses);
            for (List<double[]> trkSection : section) {
                double[] preTrack = null;
                // 分段距离需要累加
                for (double[] track : trkSection) {
                    if (preTrack != null) {
                        trackMeter += GeometryUtils.getDistance(preTrack[0], preTrack[1], track[0], track[1]);
                    }
                    preTrack = track;
                }
            }
        }

        // 算法读取的【有用】步数距离
        int algorithmStepMeter = 0;
        List<RecordStep> stepRecords = recordStats.getStepRecords();
        for (RecordStep stepRecord : stepRecords) {
            algorithmStepMeter += stepRecord.step_node_meter;
        }

        // 原始步数距离结构
        JSONArray jsonArray = JSON.parseArray(record.getStepcontent());

        int totalStep = 0;

        int nodeCount = 0;

        float totalStepMeter = 0;
        int killedByUserNodeCount = 0;
        int threadSleepNodeCount = 0;
        int phoneLockedNodeCount = 0;
        int algorithmErrorCount = 0;

        // Bands by second value: above 0.5 adds to the distance, 0.4 to 0.5 inclusive counts as an
        // algorithm error, [0.3, 0.4) as thread sleep, [0.2, 0.3) is not counted, [0.1, 0.2)
        // counts as phone locked, and below 0.1 as killed.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray kStep = jsonArray.getJSONArray(i);
            double kStepMeter = kStep.getDouble(1);
            int kTotalStep = kStep.getIntValue(0);
            totalStep += kTotalStep;

            nodeCount++;

            if (kStepMeter > 0.5) { // 正常
                totalStepMeter += kStepMeter;
            } else if (kStepMeter >= 0.4) {
                algorithmErrorCount++;
            } else if (kStepMeter >= 0.3) { // 线程睡眠(手机自动抹掉)
                threadSleepNodeCount++;
            } else if (kStepMeter >= 0.2) { // 正常
            } else if (kStepMeter >= 0.1) { // 计步器锁屏(手机自动抹掉)
                phoneLockedNodeCount++;
            } else { // 用户主动把程序去杀了
                killedByUserNodeCount++;
            }
        }

        // 理想的计步
        int wantSteps = record.getSecond() / 5 + 1;

        StringBuilder content = new StringBuilder();
        content.append("模式:" + (record.getRunType() == 1 ? "户外模式\n" : "室内模式\n"));
        content.append("fid:" + record.getFid());
        content.append("\n记录距离:" + record.getMeter());
        content.append("\n轨迹距离:" + (int) trackMeter);

        content.append("\n记录使用计步器距离:" + algorithmStepMeter); // 该记录使用计步器距离
        content.append("\n该记录计步器总距离:" + (int) totalStepMeter);
        content.append("\n该记录计步器总步数:" + totalStep);
        content.append("\n\n该记录计步器节点数:" + nodeCount);
        content.append("\n该记录轨迹器节点数:" + tracks.size());
        content.append("\n该记录的理想节点数:" + wantSteps);

        content.append("\n\n该记录被杀死的节点:" + killedByUserNodeCount);
        content.append("\n记录线程睡眠的节点:" + threadSleepNodeCount);
        content.append("\n计步器锁屏不记节点:" + phoneLockedNodeCount);
        content.append("\n算法错误:" + algorithmErrorCount);

        new MyMaterialDialog.SafeBuilder(context).title("检查").content(content.toString()).show();
    }

    /**
     * Lenient parser. It turns "]-[" back into "],[" and wraps the trimmed text in brackets, so
     * "[1,2]-[3,4]" parses as [[1,2],[3,4]]. Only the first two numbers of each entry are kept and
     * missing ones become 0. Non-array entries are skipped, and empty, null or unparseable input
     * gives an empty list.
     */
    public static List<int[]> parseSplits(String substring) {
        ArrayList<int[]> splits = new ArrayList<>();

        if (!TextUtils.isEmpty(substring)) {
            try {
                org.json.JSONArray jsonArray = new org.json.JSONArray(("[" + substring.trim().replace("]-[", "],[") + "]"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        org.json.JSONArray array = jsonArray.getJSONArray(i);
                        splits.add(new int[]{array.optInt(0), array.optInt(1)});
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
        return splits;
    }

    /**
     * Reads the five-field split form that buildSplitsJson writes. The input must contain both
     * brackets. A non-array entry ends the loop, and only the entries parsed before it are kept.
     */
    public static List<int[]> parseSplitsStrict(String substring) {
        ArrayList<int[]> splits = new ArrayList<>();

        if (!TextUtils.isEmpty(substring) && substring.contains("[") && substring.contains("]")) {
            try {
                org.json.JSONArray jsonArray = new org.json.JSONArray(("[" + substring.replace("]-[", "],[") + "]"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    org.json.JSONArray array = jsonArray.getJSONArray(i);
                    splits.add(new int[]{array.optInt(0), array.optInt(1), array.optInt(2), array.optInt(3), array.optInt(4)});
                }
            } catch (JSONException e) {
            }
        }

        return splits;
    }

    /**
     * Returns buildSplitsJson's result when it is non-null. Otherwise it synthesizes a split for
     * every mark up to meter at the even pace, so the result is never null.
     */
    public static String buildSplitsJsonFallback(RunRecord runRecord, int meter, int second) {
        String splitsJson = buildSplitsJson(runRecord, meter, second);

        if (splitsJson != null) {
            return splitsJson;
        } else {

            List<int[]> splits = new ArrayList<>();
            int splitTime = (int) (second / (meter / 1000f));
            List<int[]> parseSplits = parseSplits(runRecord.getContent());
            // Example: meter 3500 and second 1050 give 300 s/km and the marks 1000, 2000 and 3000.
            for (int km = 1000; km <= meter; ) {
                int interval = (int) (km / 1000f * splitTime) - new Random().nextInt(25);
                // Treats content points as 5 s apart: an interval of 295 s picks point 59. Marks
                // past the last point get 0,0 coordinates, and the index field is 0 here.
                int index = interval / 5;

                if (index < parseSplits.size()) {
                    int[] doubles = parseSplits.get(index);
                    splits.add(new int[]{km, interval, doubles[0], doubles[1], 0});
                } else {
                    splits.add(new int[]{km, interval, 0, 0, 0});
                }

                if (km == 21000) {
                    km = 21097;
                } else if (km == 21097) {
                    km = 22000;
                } else if (km == 42000) {
                    km = 42195;
                } else if (km == 42195) {
                    km = 43000;
                } else {
                    km += 1000;
                }
            }

            if (splits.size() > 0) {
                return JSON.toJSONString(splits).replace("[[", "[").replace("]]", "]").replace("],[", "]-[");
            } else {
                // Below 1000 m no mark fits, so an empty string is returned, not null.
                return "";
            }
        }
    }
}
