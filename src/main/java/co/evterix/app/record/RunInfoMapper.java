/*
 * Builds an upload-ready RunInfo from the current recording held by RunRecordManager. buildRunInfo
 * reads distance, id, duration, GPS points, steps, pauses, altitude and heart rate, converts the
 * native arrays to lists and derives total steps and climb. It then applies, in order: raising the
 * distance to the last kilometre node, an optional cadence cap, an outdoor-to-indoor flag,
 * analytics reporting and pedometer correction, halving of runs of six hours or more, and a
 * calorie estimate. getRecordManager looks up the record manager again on every call.
 */
package co.evterix.app.record;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import co.evterix.app.aidl.RunInfo;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.jni.RecordManager;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.record.bean.LockRunEgg;
import co.evterix.record.bean.UnLockRunEgg;

import app.core.UserInfo;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.running.service.PedometerCorrector;
import app.running.service.RunAnalyticsReporter;
import app.running.service.RunRecordManager;
import app.util.RunIdGenerator;
import app.core.json.GsonCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 应用层跑步数据操作逻辑
 */
public class RunInfoMapper {
    public GsonCodec converter;
    public Context context;

    public RunInfoMapper(Context context) {
        this.context = context;
        converter = new GsonCodec();
    }

    /**
     * Empty; called at the end of buildRunInfo.
     */
    public final void release() {

    }

    /**
     * 控制跑步记录频率
     *
     * @param runInfo
     */
    public final void limitStepFrequency(RunInfo runInfo) {
        // Runs under 100 m are left alone. Cadence is steps per minute with a cap of 192. Example:
        // 3000 steps in 600 s is 300/min; a system pedometer delta of 1000 is 100/min, outside
        // 165..192, so realStep = 192 * 10 = 1920.
        if (runInfo.getMeter() < 100) {
            return;
        }
        if (runInfo.getTotalsteps() / (runInfo.getSecond() / 60d) > 192) {
            int pedometerCount = getRecordManager().getInfo().getLastSystemPedometerCount() - getRecordManager().getInfo().getStartSystemPedometerCount();
            int realStep;
            if (pedometerCount / (runInfo.getSecond() / 60d) < 165
                    || pedometerCount / (runInfo.getSecond() / 60d) > 192) {
                realStep = (int) (192 * (runInfo.getSecond() / 60d));
            } else {
                realStep = pedometerCount;
            }
            // second / 5 is the number of 5-second step samples; in the example removeSteps =
            // (3000 - 1920) / 120 = 9 under integer division.
            int removeSteps = (runInfo.getTotalsteps() - realStep) / (runInfo.getSecond() / 5);
            for (float[] stepContent : runInfo.getStepcontent()) {
                // A sample is reduced only if at least 1 step remains, so samples with 9 or fewer
                // steps keep their value.
                if (stepContent[0] - removeSteps >= 1)
                    stepContent[0] -= removeSteps;
            }
            runInfo.setTotalsteps(realStep);
        }
    }

    /**
     * 生成解锁彩蛋的json数据
     */
    public final String buildUnlockEggJson() {
        // Stays "[]" when the egg data is empty or fails to parse; a non-empty list with no
        // unlocked eggs serializes an empty list.
        String json = "[]";
        try {
            List<LockRunEgg> lockRunEggList = converter.parseList(getRecordManager().getInfo().getUnlockEgg(), LockRunEgg.class);
            List<UnLockRunEgg> unLockRunEggList = new ArrayList<>();
            if (lockRunEggList != null && lockRunEggList.size() > 0) {
                for (LockRunEgg egg : lockRunEggList) {
                    if (egg.isUnlock()) {
                        UnLockRunEgg unlockEgg = new UnLockRunEgg(egg.getId(), egg.getLockLatitude(), egg.getLockLongitude(), egg.getLockDate());
                        unLockRunEggList.add(unlockEgg);
                    }
                }
                json = converter.toJson(unLockRunEggList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return json;
    }

    public final RecordManager getRecordManager() {
        return RunRecordManager.getInstance(context);
    }

    public RunInfo buildRunInfo() throws RemoteException {
        RunInfo runInfo = new RunInfo();
        // 跑步ID
        runInfo.setFid(-new Random().nextInt(1000000));
        // 里程
        runInfo.setMeter(getRecordManager().getMeter());
        // 本次跑步唯一标识
        runInfo.setRunid(getRecordManager().getRunid());
        // A missing run id is replaced by a generated one and reported, and building continues.
        if (TextUtils.isEmpty(runInfo.getRunid())) {
            runInfo.setRunid(RunIdGenerator.generate());
            Throwable e = new Throwable("RUNID缺失");
            RxJavaPluginUtils.handleError(e);

        }
        runInfo.setSecond(getRecordManager().getSecond());

        // 结束时间（本机时间）
        runInfo.setEndtime(System.currentTimeMillis() / 1000);
        // 开始时间
        runInfo.setStarttime(getRecordManager().getRealStartTime());

        List<Integer> talk = new ArrayList<>();
        List<int[]> content = new ArrayList<>();

        // getLatLngs(0) is used only to test for points; the full raw points are read next.
        if (getRecordManager().getLatLngs(0).length > 0) {
            // 取出未异步检查和处理的原始数据
            int[][] latlngs = getRecordManager().getLatLngsFull();
            for (int[] curlatlng : latlngs) {
                // 时间点
                talk.add(curlatlng[2]);

                // Points with a zero latitude or longitude are left out of the route.
                if (curlatlng[0] == 0 || curlatlng[1] == 0)
                    continue;

                // 经纬度点
                content.add(new int[]{
                        curlatlng[0],
                        curlatlng[1]
                });
            }
        }

        List<float[]> stepcontent = new ArrayList<>();
        // If reading steps fails, the list stays empty and total steps come out as 0.
        try {
            stepcontent = toFloatArrays(getRecordManager().getSteps());
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);

        }

        List<int[]> stepremark = toIntArrayList(getRecordManager().getStepRemarks());
        List<int[]> node = toIntArrayList(getRecordManager().getKmNodes());
        List<int[]> pause = toIntArrayList(getRecordManager().getPauses());
        List<Float> altitude = toFloatList(getRecordManager().getAltitudes());
        List<Integer> heartrate = toIntegerList(getRecordManager().getHeartRates());

        int totalsteps = 0;
        for (float[] steps : stepcontent) {
            totalsteps += steps[0];
        }

        // Stays -1 when there is no altitude data. A rise above 1 is added (truncated to int) and
        // moves the baseline; a fall moves the baseline down; a rise of up to 1 keeps the old
        // baseline so small rises accumulate. Example: 100, 100.6, 101.2 gives climb 1.
        int climb = -1;
        if (altitude.size() != 0) {
            double tempAltitude = 0;
            climb = 0;
            for (int i = 0; i < altitude.size(); i++) {
                double currentAltitude = altitude.get(i);
                if (i > 0) {
                    double rise = currentAltitude - tempAltitude;
                    if (rise > 1) {
                        climb = (int) (climb + rise);
                    } else if (!(tempAltitude > currentAltitude)) {
                        // 小幅上升不计入，保留原基准高度
                        continue;
                    }
                }

                tempAltitude = currentAltitude;
            }
        }

        // Step samples are 5 seconds apart; compressRunInfo changes this to 10.
        runInfo.setSampleinterval(5);
        runInfo.setTimeDistance(talk);
        runInfo.setContent(content);
        runInfo.setAltitude(altitude);
        runInfo.setStepcontent(stepcontent);
        runInfo.setStepremark(stepremark);
        runInfo.setHeartrate(heartrate);
        runInfo.setNode(node);
        runInfo.setPause(pause);
        runInfo.setTotalsteps(totalsteps);
        runInfo.setClimb(climb);
        runInfo.setHeartratesource(getRecordManager().getInfo().getHeartRateDeviceName());
        // Type 1 for outdoor mode, 7 otherwise.
        runInfo.setType(getRecordManager().isOutDoorMode() ? 1 : 7);
        runInfo.setEggMode(getRecordManager().getInfo().isEggMode());
        runInfo.setUnlockEgg(buildUnlockEggJson());
        // Runs before the cadence check, so limitStepFrequency sees the raised distance.
        clampMeterToNodes(runInfo);


        NotifyParams.FinalParams params = NotifyParams.getInstance().getFinalParams2();
        if (params != null && params.openStepFrequencyCheck == 1) {
            limitStepFrequency(runInfo);
        }

        // Counts neighbouring route points whose first coordinate differs; an outdoor run with
        // fewer than 5 changes is flagged as indoor.
        int contentChangeCount = 0;
        for (int i = 1; i < runInfo.getContent().size(); i++) {
            int[] lat1 = runInfo.getContent().get(i);
            int[] lat2 = runInfo.getContent().get(i - 1);
            if (lat1[0] != lat2[0]) {
                contentChangeCount++;
            }
        }
        if (runInfo.isOutDoorMode() && contentChangeCount < 5) {
            runInfo.setOutdoorToIndoor(true);
        }

        try {

            RunAnalyticsReporter.reportRun(context, runInfo, getRecordManager());


            PedometerCorrector.correctPedometerSteps(context, runInfo, getRecordManager().getInfo().getStartSystemPedometerCount());

        } catch (Exception ex) {
            RxJavaPluginUtils.handleError(ex);
        }
        // Runs after reporting and pedometer correction, so those see the uncompressed lists.
        compressRunInfo(runInfo);//超过6小时压缩


        // 卡路里计算
        UserInfo user = UserManager.getUserInfo();

        // A weight of 0 falls back to 66 for gender 1 and 57 otherwise. Example: 60 kg over 5000 m
        // gives 60 * 5 * 1.036 = 310.8, stored as 310.
        int weight = user.getWeight();//体重
        if (weight == 0) {
            if (user.getGender() == 1) {
                weight = 66;
            } else {
                weight = 57;
            }
        }
        double daka = (weight * runInfo.getMeter() / 1000F) * 1.036D;
        runInfo.setDaka((int) daka);

        release();
        return runInfo;
    }

    public final void compressRunInfo(RunInfo runInfo) {
        // Only runs of at least 21600 seconds (six hours) are compressed.
        if (runInfo.getSecond() < 6 * 3600) {
            return;
        }
        /**压缩点*/
        keepOnlyFirst(runInfo.getTimeDistance());
        keepOnlyFirst(runInfo.getContent());
        mergeStepContent(runInfo.getStepcontent());
        keepOnlyFirst(runInfo.getHeartrate());
        keepOnlyFirst(runInfo.getAltitude());

        /**compress time*/
        List<int[]> pauseList = runInfo.getPause();
        for (int[] pause : pauseList) {
            // Pause and step-remark values are halved to match the halved sample lists and the
            // 10-second interval.
            pause[0] = pause[0] / 2;
        }
        List<int[]> stepRemark = runInfo.getStepremark();
        for (int[] ints : stepRemark) {
            ints[0] = ints[0] / 2;
            ints[1] = ints[1] / 2;
        }
        runInfo.setSampleinterval(10);
    }

    public final void mergeStepContent(List<float[]> stepContent) {
        // Merges neighbours in pairs: [s0,s1,s2,s3,s4] becomes [s0+s1, s2+s3, s4]. A second sample
        // with 0 steps is dropped without being added.
        for (int i = 1; i < stepContent.size(); i++) {
            float[] first = stepContent.get(i - 1);
            float[] last = stepContent.get(i);
            if (last[0] != 0) {
                first[0] += last[0];
                first[1] += last[1];
            }
            stepContent.remove(i);
        }
    }

    public final void keepOnlyFirst(List list) {
        for (int i = 1; i < list.size(); i++) {
            list.remove(i);
        }
    }

    public final List<float[]> toFloatArrays(double[][] doublesArray) {
        List<float[]> floatsList = new ArrayList<>();
        for (int i = 0; i < doublesArray.length; i++) {
            double[] doubles = doublesArray[i];
            float[] floats = new float[doubles.length];
            for (int index = 0; index < doubles.length; index++) {
                floats[index] = (float) (doubles[index]);
            }
            floatsList.add(floats);
        }
        return floatsList;
    }

    /**
     * Treats the first value of the last kilometre node as the smallest allowed distance; a lower
     * distance is raised to it and reported, and true is returned.
     */
    public final boolean clampMeterToNodes(RunInfo runInfo) {
        if (runInfo.getNode().size() > 0) {
            int meterMax = runInfo.getNode().get(runInfo.getNode().size() - 1)[0];
            if (runInfo.getMeter() < meterMax) {
                runInfo.setMeter(meterMax);
                Throwable e = new Throwable("算法出错，公里数小于公里节点最大值");
                RxJavaPluginUtils.handleError(e);
                return true;
            }
        }
        return false;
    }

    /**
     * The list holds the same int[] rows as the input, so changes made through the list, such as
     * the halving in compressRunInfo, affect those rows.
     */
    public final List<int[]> toIntArrayList(int[][] ints) {
        List<int[]> arrays = new ArrayList<>();
        for (int i = 0; i < ints.length; i++) {
            arrays.add(ints[i]);
        }
        return arrays;
    }

    public final List<Integer> toIntegerList(int[] ints) {
        List<Integer> arrays = new ArrayList<>();
        for (int i = 0; i < ints.length; i++) {
            arrays.add(ints[i]);
        }
        return arrays;
    }

    /**
     * Each double is narrowed to float, which can lose precision.
     */
    public final List<Float> toFloatList(double[] ints) {
        List<Float> arrays = new ArrayList<>();
        for (int i = 0; i < ints.length; i++) {
            arrays.add((float) ints[i]);
        }
        return arrays;
    }

    public class RecordError1Exception extends Exception {
        public RecordError1Exception(String detailMessage) {
            super(detailMessage);
        }
    }

    public class RecordError2Exception extends Exception {
        public RecordError2Exception(String detailMessage) {
            super(detailMessage);
        }
    }
}
