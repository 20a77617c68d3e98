/*
 * Picks a step-by-step settings guide for the current device maker and keeps it for later calls.
 * getConfig runs a fixed chain of DeviceUtils checks, calls the builder that matches, and stores
 * the result in cachedConfig, which later calls return directly. Each builder creates a new
 * ArrayList of steps in display order, each step a screenshot URL and a caption, and wraps it in a
 * PermissionGuide with a label and an empty package name. Devices that match no check get null.
 */
package app.permission.guide;

import app.permission.guide.PermissionGuide.PermissionStep;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideConfigs {

    /**
     * This is public and static, so any code can replace it; setting it to null makes the next
     * getConfig call detect the device again.
     */
    public static PermissionGuide cachedConfig;

    public static PermissionGuide getConfig() {
        // The cache is filled only with a non-null result: when no maker check matches, the field
        // stays null, and every later call runs the whole check chain again before returning null.
        if (cachedConfig == null) {
            // Order matters because the first true check wins; if two checks both returned true
            // for a device, only the earlier builder would ever run.
            if (DeviceUtils.isHuawei()) {
                cachedConfig = buildHuaweiConfig();
            } else if (DeviceUtils.isXiaomi()) {
                cachedConfig = buildXiaomiConfig();
            } else if (DeviceUtils.isOppo()) {
                cachedConfig = buildOppoConfig();
            } else if (DeviceUtils.isVivo()) {
                cachedConfig = buildVivoConfig();
            } else if (DeviceUtils.isMeizu()) {
                cachedConfig = buildMeizuConfig();
            } else if (DeviceUtils.isOnePlus()) {
                cachedConfig = buildOneplusConfig();
            } else if (DeviceUtils.isSamsung()) {
                cachedConfig = buildSamsungConfig();
            } else if (DeviceUtils.isLetv()) {
                cachedConfig = buildLetvConfig();
            } else if (DeviceUtils.isGoogle()) {
                cachedConfig = buildGoogleConfig();
            } else if (DeviceUtils.isSmartisan()) {
                cachedConfig = buildSmartisanConfig();
            }
        }
        // Callers must handle a null return for devices that match no check.
        return cachedConfig;
    }

    /**
     * Two steps. The builders are public and cache nothing, so calling one directly returns a
     * fresh guide whatever the device is.
     */
    public static PermissionGuide buildGoogleConfig() {
        List<PermissionGuide.PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/google1.jpg", "电池"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/google2.jpg", "允许后台活动"));
        return new PermissionGuide("google", "", steps);
    }

    /**
     * Three steps; the last caption contains a newline, so it renders on two lines.
     */
    public static PermissionGuide buildHuaweiConfig() {
        List<PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/huawei1.jpg", "应用启动管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/huawei2-20191121.jpg", "关闭运动伙伴开关"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/huawei3.jpg", "打开允许自启动\n打开允许后台活动"));
        return new PermissionGuide("huawei", "", steps);
    }

    /**
     * Two-step guide; like every builder here, it passes an empty string as the package name.
     */
    public static PermissionGuide buildLetvConfig() {
        List<PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/letv1.jpg", "自启动管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/letv2.jpg", "允许运动伙伴自启动"));
        return new PermissionGuide("letv", "", steps);
    }

    /**
     * Four steps, shown in the order they are added, so the list index is the step order.
     */
    public static PermissionGuide buildMeizuConfig() {
        List<PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/meizu1.jpg", "权限管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/meizu2.jpg", "后台管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/meizu3.jpg", "点击运动伙伴"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/meizu4.jpg", "允许后台运行"));
        return new PermissionGuide("meizu", "", steps);
    }

    /**
     * Two steps with the same captions as buildGoogleConfig but different screenshots.
     */
    public static PermissionGuide buildOneplusConfig() {
        List<PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/oneplus1.jpg", "电池"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/oneplus2.jpg", "允许后台活动"));
        return new PermissionGuide("oneplus", "", steps);
    }

    /**
     * Three-step guide, built from a fresh list on every call.
     */
    public static PermissionGuide buildOppoConfig() {
        List<PermissionGuide.PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/oppo1.jpg", "权限隐私"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/oppo2.jpg", "自启动管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/oppo3.jpg", "允许运动伙伴自启动"));
        return new PermissionGuide("oppo", "", steps);
    }

    /**
     * Five steps, the longest guide here.
     */
    public static PermissionGuide buildSamsungConfig() {
        List<PermissionGuide.PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/samsung1.jpg", "自动运行应用程序"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/samsung2.jpg", "打开运动伙伴开关"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/samsung3.jpg", "电池管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/samsung4.jpg", "未监视的应用程序"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/samsung5.jpg", "添加运动伙伴"));
        return new PermissionGuide("samsung", "", steps);
    }

    /**
     * Four steps; getConfig reaches this only as the last check in its chain.
     */
    public static PermissionGuide buildSmartisanConfig() {
        List<PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/smartisan1.jpg", "权限管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/smartisan2.jpg", "自启动权限管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/smartisan3.jpg", "运动伙伴"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/smartisan4.jpg", "允许被系统启动"));
        return new PermissionGuide("smartisan", "", steps);
    }

    /**
     * Three steps, chosen only when every earlier maker check in getConfig returned false.
     */
    public static PermissionGuide buildVivoConfig() {
        List<PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/vivo1.jpg", "权限管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/vivo2.jpg", "自启动"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/vivo3.jpg", "允许运动伙伴自启动"));
        return new PermissionGuide("vivo", "", steps);
    }

    /**
     * Three steps, chosen when the first maker check fails and this one matches.
     */
    public static PermissionGuide buildXiaomiConfig() {
        List<PermissionStep> steps = new ArrayList<>();
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/xiaomi1.jpg", "授权管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/xiaomi2.jpg", "自启动管理"));
        steps.add(new PermissionGuide.PermissionStep("http://files.example/run_lab/permission_setting/xiaomi3.jpg", "允许运动伙伴自启动"));
        return new PermissionGuide("xiaomi", "", steps);
    }

}
