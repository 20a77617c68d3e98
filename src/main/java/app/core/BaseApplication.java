package app.core;

import app.analytics.ActivityStack;
import app.injection.CoreModule;
import app.provider.ProviderManager;
import app.route.RouterInit;
import app.running.service.RunDataFacade;
import app.util.AppContextHolder;
import app.util.BuildConfigReader;
import app.util.ImageLoader;
import co.evterix.app.model.SimpleProvider;

/**
 * The program's start: holds the app context, sets up the image views, the core component (file
 * storage and the strings for code without a context), the list of open activities, the crash
 * handlers and the file log, the databases and settings, the modules' providers and the router.
 * AppContext.start sets the file storage up again, once a storage permission has been granted.
 */
public class BaseApplication extends RunnerApplication {

    /** The modules' providers that ProviderManager hands out, by class name. */
    private static final String[] PROVIDERS = {
            "co.evterix.advert.provider.AdvertProvider", "co.evterix.app.provider.AppProvider",
            "co.evterix.app.provider.NotifyProvider", "co.evterix.app.provider.SettingProvider",
            "co.evterix.badge.model.provider.BadgeProvider", "co.evterix.feed.provider.FeedProvider",
            "co.evterix.bet.provider.BetProvider", "co.evterix.crew.provider.CrewProvider",
            "co.evterix.map.provider.LocationProvider", "co.evterix.marathon.provider.MarathonProvider",
            "co.evterix.middleware.provider.MiddlewareProvider", "co.evterix.other.protocol.OtherProvider",
            "co.evterix.app.rong.provider.RongProvider", "co.evterix.shoe.provider.ShoeProvider",
            "co.evterix.other.protocol.ThemeProvider",
            "co.evterix.training.provider.TrainingProvider", "co.evterix.user.provider.UserProvider",
            "co.evterix.wallet.provider.WalletProvider", "co.evterix.warmup.provider.WarmupProvider",
            "co.evterix.app.provider.RecordProviderImpl"};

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
        RunDataFacade.init(this);
        registerProviders();
        RouterInit.init(this);
    }

    private static void registerProviders() {
        for (String name : PROVIDERS) {
            try {
                ProviderManager.register((SimpleProvider) Class.forName(name).newInstance());
            } catch (ClassNotFoundException e) {
                // the provider of a module that is not in this build yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }
}
