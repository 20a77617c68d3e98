package app.core;

import app.analytics.ActivityStack;
import app.route.RouterInit;
import app.util.AppContextHolder;
import app.util.BuildConfigReader;
import app.util.ImageLoader;

/**
 * The program's start: holds the app context, sets up the image views, installs the crash
 * handlers and the file log, sets up the databases and settings, the list of open activities, and
 * the router.
 */
public class BaseApplication extends RunnerApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        ImageLoader.init();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        CrashHandlerSetup.install(this, BuildConfigReader.isDebugMode());
        AppInitializer.init(this);
        RouterInit.init3(this);
    }
}
