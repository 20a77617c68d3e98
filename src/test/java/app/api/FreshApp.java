package app.api;

import android.os.Handler;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

import app.util.ScreenUtils;

/**
 * A route test's case meets the app's process-wide state as an app start would, though surefire runs every class in
 * one JVM: before it, the default EventBus's main-thread poster is woken (when an earlier case's late post reaches it as
 * Robolectric resets the main looper, its one message is dropped and it waits for good: no ThreadMode.MAIN event posted
 * off the main thread arrives again), ScreenUtils' density, which the app caches for the process, is read from the
 * case's own display, and the file provider's roots, which it caches for the process, are read from the case's own
 * folders; after it, the cached density is put back and the router's one-second guard is waited out
 * (BaseAppRouterInterceptor refuses the same screen again within a second of the last).
 */
public class FreshApp extends ExternalResource {

    private float cachedDensity;

    @Override
    protected void before() throws Throwable {
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        Handler mainThreadPoster = (Handler) poster.get(EventBus.getDefault());
        mainThreadPoster.sendMessage(mainThreadPoster.obtainMessage()); // drains what waits and lets it post again
        cachedDensity = ScreenUtils.density;
        ScreenUtils.density = 0;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        ScreenUtils.density = cachedDensity;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
