/*
 * Corrects the step total of a finished run in place by comparing it with how far the system step
 * counter advanced since the run began. A series of checks returns early without changing
 * anything. Only when every check passes on an outdoor run is the total replaced by the system
 * count.
 */
package app.running.service;

import android.content.Context;

import app.obdavel.SystemPedometer;
import app.running.service.support.DebugLogger;
import co.evterix.app.aidl.RunInfo;

/**
 * 系统计步器数据校正
 *
 * 负责在跑步结束时，使用系统计步器数据对算法计步结果进行校正。
 */
public class PedometerCorrector {

    /**
     * 校正步数数据（使用系统计步器数据）
     *
     * 注意：该操作会直接修改runInfo中的数据，请谨慎
     *
     * @param context              上下文
     * @param runInfo              跑步结果（会被修改）
     * @param systemPedometerStart 开始时的系统计步器读数
     */
    public static void correctPedometerSteps(Context context, RunInfo runInfo, int systemPedometerStart) {
        int start_system_pedometer_count = SystemPedometer.getCurrentMode();
        // Negative when the current reading is below the start reading.
        int systemPedometerCount = start_system_pedometer_count - systemPedometerStart;

        DebugLogger.log("算法计步器距离", runInfo.getTotalsteps());
        DebugLogger.log("系统计步器距离", systemPedometerCount);

        // 系统计步器数据为负数，跳过校正
        if (systemPedometerCount < 0) {
            return;
        }

        // 每分钟步频大于某个值时跳过校正
        if (((double) systemPedometerCount) / (((double) runInfo.getSecond()) / 60) > 250) {
            return;
        }

        // 算法步数为0时跳过校正
        if (runInfo.getTotalsteps() == 0) {
            return;
        }

        // 当算法步数 / 系统步数 < 1时，使用系统步数
        if (systemPedometerCount > 0 && runInfo.getTotalsteps() < runInfo.getMeter()) {
            if (systemPedometerCount > runInfo.getTotalsteps()) {
                // 算法计步器误差率
                float algorithmStepError = ((float) Math.abs(runInfo.getMeter() - runInfo.getTotalsteps())
                        / runInfo.getMeter());
                // 系统计步器错误率
                float systemStepError = ((float) Math.abs(runInfo.getMeter() - systemPedometerCount) / runInfo.getMeter());
                DebugLogger.log("算法计步器误差", algorithmStepError);
                DebugLogger.log("系统计步器误差", systemStepError);
                // 系统计步器误差小于0.5且系统计步器数据大于算法解析步数大于5%时，强制使用系统计步器数据
                if (runInfo.isOutDoorMode() && Math.abs((double) systemPedometerCount / runInfo.getTotalsteps()) > 1.05 && systemStepError < algorithmStepError && systemStepError < 0.5) {
                    DebugLogger.log("oldsteps", runInfo.getTotalsteps());
                    runInfo.setTotalsteps(systemPedometerCount);
                    DebugLogger.log("newsteps", runInfo.getTotalsteps());
                }
            }
        }
    }
}
