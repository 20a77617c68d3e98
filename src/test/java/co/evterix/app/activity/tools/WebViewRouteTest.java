package co.evterix.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.middleware.activity.FeedMessageActivity;

/**
 * A web link given to the router opens the web page screen (BaseHttpRouterInterceptor) with the link injected and
 * its web view bound; a route in the host-only form (priradex://ROUTE) opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WebViewRouteTest {

    @Test(timeout = 120000)
    public void aWebLinkOpensTheWebPageScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "https://localhost/help/page.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals("https://localhost/help/page.html", activity.url);
            assertNotNull(activity.webView);
            assertEquals("https://localhost/help/page.html", shadowOf(activity.webView).getLastLoadedUrl());
        });
    }

    @Test(timeout = 120000)
    public void theHostOnlyRouteFormOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://feed_message?msg=TYPE_LIST_ALL");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("TYPE_LIST_ALL", intent.getStringExtra("msg"));
    }
}
