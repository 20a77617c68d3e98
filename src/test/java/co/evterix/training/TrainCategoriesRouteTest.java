package co.evterix.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import co.evterix.training.activity.TrainCategoriesActivity;

/** The training categories open from their route link with their layout bound and the category list set up. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TrainCategoriesRouteTest {

    @Test(timeout = 120000)
    public void trainCategoriesOpenFromTheirRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/train_categories");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainCategoriesActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TrainCategoriesActivity activity = Robolectric.buildActivity(TrainCategoriesActivity.class, intent).setup().get();
            assertNotNull(activity.sv_train_video_player);
            assertNotNull(activity.swipeRefreshLayout);
            assertSame(activity.smartAdapter, activity.recyclerView.getAdapter());
            assertTrue(EventBus.getDefault().isRegistered(activity));
        });
    }
}
