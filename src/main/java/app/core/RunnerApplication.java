package app.core;

import android.app.Application;
import android.content.Context;

import app.injection.CoreComponent;
import app.injection.CoreModule;
import app.injection.DaggerCoreComponent;
import app.util.AppConfig;

/**
 * The application as the rest of the code sees it: the app context, the release channel and the
 * core Dagger component (built once, on first request).
 */
public class RunnerApplication extends Application {

    public static RunnerApplication instance;

    public CoreComponent coreComponent;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    public static RunnerApplication getInstance() {
        return instance;
    }

    public static RunnerApplication getAppConfig() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    public synchronized CoreComponent createComponent() {
        if (coreComponent == null) {
            coreComponent = DaggerCoreComponent.builder().coreModule(new CoreModule(this)).build();
        }
        return coreComponent;
    }

    public String getChannel() {
        String channel = AppConfig.getChannel();
        return channel == null ? "" : channel;
    }

    public boolean isAlphaChannel() {
        return "alpha".equals(getChannel());
    }

    public boolean isDebugChannel() {
        return "debug".equals(getChannel());
    }

    /** The app's name as the launcher shows it. */
    public String getAlphaName() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }
}
