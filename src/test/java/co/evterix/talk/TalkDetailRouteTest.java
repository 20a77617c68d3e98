/*
 * Opens the joyruntalk route link with article_id 5 and checks that it resolves to
 * TalkDetailActivity. It then builds and shows that activity from the intent, waits for layout,
 * and checks the injected id and that the scroll view's top padding equals the toolbar's measured
 * height.
 */
package co.evterix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.app.R;
import co.evterix.talk.activity.TalkDetailActivity;

/**
 * An article opens from its route link with its id injected, and its page sits below the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TalkDetailRouteTest {

    @Test(timeout = 120000)
    public void articleOpensFromItsRouteBelowTheToolbar() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/joyruntalk?article_id=5");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkDetailActivity.class.getName(), intent.getComponent().getClassName());

        TalkDetailActivity[] activity = new TalkDetailActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                activity[0] = Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().visible().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        // Draining the queue, letting 500 ms pass and draining again gives delayed layout work a
        // chance to run before the padding is read.
        SystemClock.sleep(500);
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(5, activity[0].articleId);
            assertNotNull(activity[0].getToolbar());
            assertEquals(activity[0].getToolbar().getHeight(), activity[0].findViewById(R.id.scrollView).getPaddingTop());
        });
    }
}
