package app.core;

import app.analytics.ActivityStack;
import app.injection.CoreModule;
import app.route.RouterInit;
import app.util.AppContextHolder;
import app.util.BuildConfigReader;
import app.util.ImageLoader;

/**
 * The program's start: holds the app context, sets up the image views, the core component (file
 * storage and the strings for code without a context), the list of open activities, the crash
 * handlers and the file log, the databases and settings, and the router. AppContext.start sets the
 * file storage up again, once a storage permission has been granted.
 */
public class BaseApplication extends RunnerApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        ImageLoader.init();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        createComponent();
        AppContext.setInstance(new AppContext() {
            @Override
            public void start() {
                new CoreModule(BaseApplication.this);
            }
        });
        CrashHandlerSetup.install(this, BuildConfigReader.isDebugMode());
        AppInitializer.init(this);
        RouterInit.init3(this);
    }
}
