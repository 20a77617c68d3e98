package app.core;

import app.route.RouterInit;
import app.util.AppContextHolder;
import app.util.BuildConfigReader;

/**
 * The program's start: holds the app context, installs the crash handlers and the file log, sets
 * up the databases and settings, and the router.
 */
public class BaseApplication extends RunnerApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        CrashHandlerSetup.install(this, BuildConfigReader.isDebugMode());
        AppInitializer.init(this);
        RouterInit.init3(this);
    }
}
