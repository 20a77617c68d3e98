/*
 * Sends analytics to the SensorsDataAPI SDK as a concrete AbstractAnalytics. The constructor picks
 * one of four server URLs once, from the current user id, the build channel and the dev-mode flag;
 * init then builds the SDK with that URL and must run before the other calls, since they reach the
 * SDK through SensorsDataAPI.sharedInstance(). Each override calls its super method first, then
 * passes the SDK call to execute, and most wrap it so an exception is only printed.
 */
package co.evterix.app.util.analytics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import app.core.UserManager;
import app.util.AppConfig;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SensorsAnalytics extends AbstractAnalytics {

    /**
     * volatile makes the double-checked locking in newInstance publish a fully built object to
     * other threads.
     */
    public static volatile SensorsAnalytics mInstance = null;

    /**
     * The constructor sets it and init reads it; nothing here recomputes it after the user
     * changes.
     */
    public String SA_SERVER_URL;

    /**
     * 初始化 SDK 的地址
     */
    public final static String TEST_SERVER_URL_NORMAL = "https://sa.analytics.example/sa?project=default&token=TEST_NORMAL_TOKEN";
    public final static String TEST_SERVER_URL_SUPER = "https://sa.analytics.example/sa?project=default&token=TEST_SUPER_TOKEN";
    /**
     * 初始化 SDK 的地址
     */
    public final static String SERVER_URL_NORMAL = "https://sa.analytics.example/sa?project=production&token=PRODUCTION_NORMAL_TOKEN";
    public final static String SERVER_URL_SUPER = "https://sa.analytics.example/sa?project=production&token=PRODUCTION_SUPER_TOKEN";

    /**
     * User ids, as text, whose events go to the production project with the super token whatever
     * the build channel.
     */
    public List<String> SUPER_UID = new ArrayList<>();

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static SensorsAnalytics newInstance() {
        if (mInstance == null) {
            synchronized (SensorsAnalytics.class) {
                if (mInstance == null) {
                    mInstance = new SensorsAnalytics();
                }
            }
        }
        return mInstance;
    }

    public SensorsAnalytics() {
        SUPER_UID.add("10000001");
        SUPER_UID.add("10000002");
        SUPER_UID.add("10000003");
        SUPER_UID.add("10000004");

        // Checked first, so a listed uid takes the production super URL even on a debug or alpha
        // build; the uid is compared as its decimal String.
        if (SUPER_UID.contains(String.valueOf(UserManager.getUserInfo().getUid()))) {
            //生产环境 + 超级token
            SA_SERVER_URL = SERVER_URL_SUPER;
        } else if ("debug".equals(SystemUtils.getChannel())||"alpha".equals(SystemUtils.getChannel())) {
            //开发环境
            if (AppConfig.getDevMode().isSuperMode()) {
                //开发 + 超级token
                SA_SERVER_URL = TEST_SERVER_URL_SUPER;
            } else {
                //开发 + 普通token
                SA_SERVER_URL = TEST_SERVER_URL_NORMAL;
            }
        } else {
            SA_SERVER_URL = SERVER_URL_NORMAL;
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        execute(() -> {
            try {
                // SDK 的配置参数
                SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
                // The SDK must be created with the URL here before the no-argument
                // sharedInstance() is used in the following lines.
                SensorsDataAPI.sharedInstance(context, saConfigOptions);

                List<SensorsDataAPI.AutoTrackEventType> events = new ArrayList<>();
                // Only app start and end are tracked automatically; every other event comes
                // through track.
                events.add(SensorsDataAPI.AutoTrackEventType.APP_START);
                events.add(SensorsDataAPI.AutoTrackEventType.APP_END);
                SensorsDataAPI.sharedInstance().enableAutoTrack(events);

                SensorsDataAPI.sharedInstance().getLoginId();

                // Guests stay anonymous; a signed-in uid is sent as text through this class's
                // login, which also runs the super login.
                if (!UserManager.isGuest()) {
                    login(UserManager.getUserInfo().getUid() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public JSONObject getPresetProperties() {
        // Runs directly rather than through execute, so the SDK must already be set up by init
        // when this is called.
        return SensorsDataAPI.sharedInstance().getPresetProperties();
    }

    @Override
    public void login(String uid) {
        super.login(uid);
        execute(() -> {
            try {
                // Ties later events on this device to the given user id.
                SensorsDataAPI.sharedInstance().login(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void logout() {
        super.logout();
        execute(() -> {
            SensorsDataAPI.sharedInstance().logout();
        });
    }

    @Override
    public void identify(JSONObject userInfo) {
        super.identify(userInfo);
        execute(() -> {
            try {
                // Writes the given properties onto the current user's profile.
                SensorsDataAPI.sharedInstance().profileSet(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void track(String event, JSONObject eventInfo) {
        super.track(event, eventInfo);
        execute(() -> {
            try {
                // The event name and properties go to the SDK unchanged.
                SensorsDataAPI.sharedInstance().track(event, eventInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * This forwards to profileSetOnce, so existing values are kept rather than overwritten.
     */
    @Override
    public void profileSetOnce(JSONObject userInfo) {
        super.profileSetOnce(userInfo);
        execute(() -> {
            try {
                SensorsDataAPI.sharedInstance().profileSetOnce(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void trackInstallation(String channel) {
        super.trackInstallation(channel);
        execute(() -> {
            try {
                JSONObject distributeInfo = new JSONObject();
                // The channel goes under the DownloadChannel key of an AppInstall event.
                distributeInfo.put("DownloadChannel", channel);
                SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", distributeInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
