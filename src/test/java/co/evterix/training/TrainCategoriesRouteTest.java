package co.evterix.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.torvador.TorvaDor;

import java.net.URLDecoder;

import app.api.LocalApiServer;

import co.evterix.training.activity.TerminalPlanActivity;
import co.evterix.training.activity.TrainCategoriesActivity;

/**
 * The training categories open from their route link with their layout bound and the category list set up; giving
 * up a plan sends the reason row the user taps.
 */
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

    @Test(timeout = 120000)
    public void givingUpAPlanSendsTheTappedReason() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":1}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalPlanActivity.class)
                    .putExtra("user_plan_id", 7).putExtra("train_plan_name", "5K");
            TerminalPlanActivity[] activity = new TerminalPlanActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                activity[0] = Robolectric.buildActivity(TerminalPlanActivity.class, intent).setup().get();
                activity[0].btn_terminal_plan.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((View) dialog.findViewById(R.id.tv_reason1).getParent()).performClick();
                dialog.findViewById(R.id.btn_terminal_confirm).performClick();
            });
            while (!activity[0].isFinishing()) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            String request = URLDecoder.decode(server.requests.get(0), "UTF-8");
            assertTrue(request, request.contains("addStopReason") && request.contains("The plan is too hard"));
        }
    }
}
