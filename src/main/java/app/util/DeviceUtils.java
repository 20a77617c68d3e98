/*
 * Answers questions about the running device and ROM. Most checks lowercase Build.BRAND, compare
 * it with a fixed name and return false when BRAND is null. isOppoV3 reads a property through
 * BuildPropReader, and isMiui reads one through reflection on android.os.SystemProperties via
 * getSystemProperty. isSupported returns true, so isRestrictedMode, isLimitedDevice and
 * isUnsupported as written all return false.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isOppoV3() {
        // The reader is closed in finally on every return path. Any Exception or Throwable while
        // opening or reading gives false.
        BuildPropReader reader = null;
        try {
            reader = BuildPropReader.open();
            String rom = reader.getProperty("ro.build.version.opporom", null);
            if (rom != null) {
                // Requires an exact match on the property value. A missing property is null and
                // falls through to false.
                return rom.equals("V3.0");
            }
        } catch (Exception e) {
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return false;
    }

    public static boolean isGoogle() {
        if (Build.BRAND == null) {
            return false;
        }
        // The match is exact after lowercasing, so a brand string with extra text does not match.
        // isOppo differs because it uses contains.
        return Build.BRAND.toLowerCase().equals("google");
    }

    public static boolean isHuawei() {
        if (Build.BRAND == null) {
            return false;
        }
        // Either of two brand names counts as a match.
        return Build.BRAND.toLowerCase().equals("huawei")
                || Build.BRAND.toLowerCase().equals("honor");
    }

    public static boolean isHuaweiAndroidO() {
        if (!isHuawei()) {
            return false;
        }
        // Needs both the brand match and API level 26 or higher.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    public static boolean isLetv() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("letv");
    }

    public static boolean isMiui() {
        // True only when the property has a non-empty value. A reflection failure yields an empty
        // string, so it counts as false.
        return !TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.miui.ui.version.name", ""));
    }

    public static boolean isMeizu() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("meizu");
    }

    public static boolean isOppo() {
        if (Build.BRAND == null) {
            return false;
        }
        // Substring match, unlike the exact comparisons in the other brand checks.
        return Build.BRAND.toLowerCase().contains("oppo");
    }

    public static boolean isOnePlus() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("oneplus");
    }

    public static boolean isSamsung() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("samsung");
    }

    public static boolean isSmartisan() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("smartisan");
    }

    /**
     * Stock Android keeps the running service alive without the floating window, so the
     * overlay permission is not asked for there.
     */
    public static boolean skipOverlayPermissionRequest() {
        return isGoogle();
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isVivo() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("vivo");
    }

    public static boolean isXiaomi() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("xiaomi")
                || Build.BRAND.toLowerCase().equals("redmi");
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        // Starts as an empty string, so on any reflection failure the method returns "" rather
        // than defaultValue and prints the stack trace.
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is a static method, so the receiver argument is ignored by invoke.
            value = (String) (get.invoke(c, propName, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isHtc() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("htc");
    }

    /** Versions where some services (wallet, membership, coaching) are not offered. */
    public static boolean isRestrictedMode() {
        // isSupported returns true, so this and the next two checks return false.
        return !isSupported();
    }

    public static boolean isLimitedDevice() {
        return !isSupported();
    }

    public static boolean isUnsupported() {
        return !isSupported();
    }
}
