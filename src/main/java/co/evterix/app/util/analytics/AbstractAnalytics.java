/*
 * Base class for an analytics backend. It keeps a Context given to init, a single-thread executor
 * that runs submitted tasks in order off the caller's thread, and a Handler on the main looper.
 * track builds only a debug view: when the dev-mode watch-private-data flag is on, it posts a long
 * Toast of the event and its properties. The other hooks do nothing, or return null, unless a
 * subclass overrides them.
 */
package co.evterix.app.util.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.util.AppConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class AbstractAnalytics {
    public Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
    public Context mContext;
    public Handler handler = new Handler(Looper.getMainLooper());

    public void execute(Runnable runnable) {
        singleThreadExecutor.execute(runnable);
    }

    /**
     * Call this before track runs with the dev flag on, because the Toast reads mContext.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Any Exception is caught and printed, so it does not reach the caller. One example is a null
     * properties failing on toString.
     */
    public void track(final String viewProduct, final JSONObject properties) {
        try {
            String message = "viewProduct:" + viewProduct + "," + getClass().getName() + properties.toString();
            if (AppConfig.getDevMode().isWatchPrivateData()) {
                if (handler == null) {
                    return;
                }
                // Posting to the main-looper Handler shows the Toast on the main thread, whatever
                // thread called track.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "事件:" + viewProduct + "\n属性" + properties.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void identify(JSONObject jsonObject) {
        String message = getClass().getName() + jsonObject.toString();
    }

    public void login(String loginId) {

    }


    public void logout() {
    }

    public void profileSetOnce(JSONObject property) {

    }

    public void trackInstallation(String eventName) {
    }

    public JSONObject getPresetProperties() {
        return null;
    }
}
