/*
 * Static helpers that read numbers for analytics: lenient integer parsing, the current process's
 * memory use, total device memory and the battery level. getRunningMemory relies on convertToInt
 * to turn memory stats into numbers, and the Android helpers take their Context from
 * AppContextHolder, which must already hold one.
 */
package co.evterix.app.util.analytics;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.Formatter;

import app.util.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AnalyticsUtil {

    // 依次尝试按整数、浮点数解析，都失败时返回默认值
    public static final int convertToInt(Object obj, int defaultValue) {
        // Null or whitespace-only input returns defaultValue before any parsing is tried.
        if (obj == null || "".equals(obj.toString().trim())) return defaultValue;
        try {
            return Integer.valueOf(obj.toString());
        } catch (Exception e1) {
            try {
                return Integer.valueOf(String.valueOf(obj));
            } catch (Exception e2) {
                try {
                    return Double.valueOf(obj.toString()).intValue();
                } catch (Exception e3) {
                }
            }
        }
        return defaultValue;
    }


    /**
     * 获取当前进程占用的内存 单位：MB
     */
    public static double getRunningMemory() {
        double result = 0;
        try {
            int memoryCount = 0;
            // getMemoryStat exists only from API 23, so older devices get 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                android.app.ActivityManager manager = (android.app.ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                android.os.Debug.MemoryInfo[]  memInfo = manager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (memInfo.length > 0) {
                    String mi = memInfo[0].getMemoryStat("summary.java-heap");
                    String mn = memInfo[0].getMemoryStat("summary.native-heap");
                    String mg = memInfo[0].getMemoryStat("summary.graphics");
                    String ms = memInfo[0].getMemoryStat("summary.stack");
                    String mc = memInfo[0].getMemoryStat("summary.code");
                    String mss = memInfo[0].getMemoryStat("summary.system");

                    // Each stat is text in kilobytes; a missing or unparsable one counts as 0
                    // through convertToInt, so the total covers only stats that parsed.
                    memoryCount = convertToInt(mi,0)+convertToInt(mn,0)+convertToInt(mg,0)+convertToInt(ms,0)+
                            convertToInt(mc,0)+convertToInt(mss,0);
                    // A negative total returns 0 instead of a negative size.
                    if(memoryCount < 0)
                        return result;
                    // For example 204800 kB gives 200.0 MB; any exception before this line leaves
                    // the result at 0.
                    result = (memoryCount / 1024d);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * 获取总内存大小
     */
    public static String getTotalMemory() {
        long mTotal = 0;
        String path = "/proc/meminfo";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path), 8192);
            // 第一行形如 "MemTotal: 1234 kB"，取数值并换算为字节
            mTotal = Integer.valueOf(br.readLine().split("\\s+")[1]) * 1024L;
            br.close();
        } catch (IOException e) {
        }
        // On IOException mTotal stays 0, so the formatted text describes zero bytes.
        return Formatter.formatFileSize(AppContextHolder.getContext(), mTotal);
    }

    /**
     * 获取当前电量百分比，低于 Android 5.0 时返回 -1
     */
    public static int getElectricity() {
        // BatteryManager's capacity property exists only from API 21, which is why the version
        // check comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final BatteryManager bm = (BatteryManager) AppContextHolder.getContext().getSystemService(Context.BATTERY_SERVICE);
            bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        return -1;
    }
}
