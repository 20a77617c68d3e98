/*
 * Robolectric tests that start the training screens through their route links or hand-built
 * intents, build each activity on the main thread, then drive it with real touch events or clicks.
 * They check the activity's views, the activity it starts next and the requests it sends to a
 * local API server. Each test that needs data opens its own LocalApiServer in try-with-resources
 * and gives it a function from the request text to the JSON it answers. With the
 * INSTRUMENTATION_TEST looper mode, the test thread and the main thread are separate. Views are
 * therefore read inside runOnMainSync, and each wait alternates real sleeps, clock advances and
 * waitForIdleSync.
 */
package co.evterix.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import com.torvador.TorvaDor;

import java.net.URLDecoder;
import java.time.Duration;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.training.activity.TerminalPlanActivity;
import co.evterix.training.activity.TrainCategoryPlansActivity;
import co.evterix.training.activity.TraingBodyDataActivity;
import co.evterix.training.activity.TrainCategoriesActivity;
import co.evterix.training.activity.TrainFinishActivity;
import co.evterix.training.activity.TrainPlanDetailActivity;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.bean.UserTrainPlanDetail;
import training.cache.TrainPlanCache;

/**
 * The training categories open from their route link with their layout bound and the category list set up; the
 * body-data step has room for its wheels and Next at 1080x1920 and its wheel drags; giving up a plan sends the reason
 * row the user taps.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TrainCategoriesRouteTest {

    /**
     * A new rule instance is made for each test, since the field is not static, and JUnit applies
     * it around every test in this class.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void trainCategoriesOpenFromTheirRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the shadow application only records the started activity and does not
        // launch it, so the next line reads back the intent the route link resolved to.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/train_categories");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainCategoriesActivity.class.getName(), intent.getComponent().getClassName());

        // Building and setting up an activity and reading its views both happen on the main
        // thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // setup() runs create, start, post-create, resume and visible, so the layout is bound
            // and the list adapter is attached before the checks.
            TrainCategoriesActivity activity = Robolectric.buildActivity(TrainCategoriesActivity.class, intent).setup().get();
            assertNotNull(activity.sv_train_video_player);
            assertNotNull(activity.swipeRefreshLayout);
            assertSame(activity.smartAdapter, activity.recyclerView.getAdapter());
            assertTrue(EventBus.getDefault().isRegistered(activity));
        });
    }

    /** At 1080x1920 the body-data step shows both wheels, both values and Next; dragging the weight wheel changes the weight. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w1080dp-h1920dp")
    public void bodyDataStepHasRoomForNextAndItsWheelDrags() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets this same body, since the lambda ignores its argument: two plans,
            // with time parameters 0 to 24 and 24 to 99.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"planId\":1,\"planName\":\"Slim\",\"planWeekDays\":3,"
                    + "\"minTimeParam\":0,\"maxTimeParam\":24},{\"planId\":2,\"planName\":\"Fit\",\"planWeekDays\":4,\"minTimeParam\":24,\"maxTimeParam\":99}]}");
            Application app = RuntimeEnvironment.getApplication();
            Instrumentation main = InstrumentationRegistry.getInstrumentation();
            // The link carries category 3, named Slim, as its query parameters.
            TorvaDor.getInstance().startActivity(app, "priradex://training_body_data?category_id=3&category_name=Slim");
            Intent intent = shadowOf(app).getNextStartedActivity();
            // One-element arrays let the main-thread lambdas hand values back to the test thread,
            // since captured locals must be effectively final.
            TraingBodyDataActivity[] step = new TraingBodyDataActivity[1];
            main.runOnMainSync(() -> step[0] = Robolectric.buildActivity(TraingBodyDataActivity.class, intent).setup().get());
            // Each pass sleeps 50 ms of real time, moves Robolectric's clock 50 ms and waits for
            // the main thread to idle. The loop always runs at least 40 passes (2 s of clock),
            // then stops as soon as Next is enabled, with 200 passes (10 s) as the ceiling. If
            // Next is still disabled at that point, the enabled check below fails.
            for (int i = 0; i < 200 && (i < 40 || !step[0].btn_next.isEnabled()); i++) { // the plans, and the wheels' scroll to the user's figures
                Thread.sleep(50);
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                main.waitForIdleSync();
            }
            // Holds Next's position in the window, x then y.
            int[] next = new int[2];
            // The weight text before and after the drag.
            String[] weight = new String[2];
            main.runOnMainSync(() -> {
                View root = step[0].getWindow().getDecorView();
                // The decor view's height is checked first, so that the fit checks below apply to
                // the screen size the qualifier asks for.
                assertEquals(1920, root.getHeight());
                step[0].btn_next.getLocationInWindow(next);
                assertTrue(step[0].btn_next.isEnabled());
                // Next fits only if it has a height and its bottom edge (top y plus height) is at
                // most 1920. For example, a 150 px button at y 1700 ends at 1850 and passes, while
                // one at y 1800 ends at 1950 and fails.
                assertTrue(step[0].btn_next.getHeight() > 0 && next[1] + step[0].btn_next.getHeight() <= 1920);
                assertTrue(step[0].wheel_weight.getHeight() > 0 && step[0].tv_weight_unit.getHeight() > 0);
                // the height's figure stands below the screen's bar, not under it
                View bar = step[0].findViewById(R.id.toolbar);
                int[] barXy = new int[2];
                int[] heightXy = new int[2];
                bar.getLocationInWindow(barXy);
                step[0].tv_heigh.getLocationInWindow(heightXy);
                // The height figure's top must be at or below the bar's bottom edge, the bar's top
                // y plus its height.
                assertTrue(heightXy[1] >= barXy[1] + bar.getHeight());
                weight[0] = step[0].tv_weight.getText().toString();
                View wheel = step[0].wheel_weight;
                int[] xy = new int[2];
                wheel.getLocationInWindow(xy);
                // The drag starts at the wheel's centre in window coordinates. Events go to the
                // decor view, so they reach the wheel through normal hit testing.
                float x = xy[0] + wheel.getWidth() / 2f, y = xy[1] + wheel.getHeight() / 2f;
                // All events share this down time, and their event times step forward from it.
                long down = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                // Ten moves, at 30, 60 and so on up to 300 px left of the start, each 30 ms later
                // in event time, so the wheel sees a steady horizontal drag instead of one jump.
                for (int moved = 30; moved <= 300; moved += 30) {
                    root.dispatchTouchEvent(MotionEvent.obtain(down, down + moved, MotionEvent.ACTION_MOVE, x - moved, y, 0));
                }
                // The finger lifts 300 px left of where it went down, 330 ms after the down.
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x - 300, y, 0));
                // The weight is read in the same main-thread pass, right after the up, with no
                // idle wait in between.
                weight[1] = step[0].tv_weight.getText().toString();
            });
            // Both texts must parse as whole numbers; otherwise parseInt throws and the test
            // errors.
            assertEquals(Integer.parseInt(weight[0]) + 10, Integer.parseInt(weight[1])); // 300 px left: ten 30 px ticks up
        }
    }

    @Test(timeout = 120000)
    public void givingUpAPlanSendsTheTappedReason() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request is answered with success and data 1.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":1}");
            // The intent is built by hand rather than through a route, with user plan 7 and the
            // plan name passed as extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TerminalPlanActivity.class)
                    .putExtra("user_plan_id", 7).putExtra("train_plan_name", "5K");
            TerminalPlanActivity[] activity = new TerminalPlanActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                activity[0] = Robolectric.buildActivity(TerminalPlanActivity.class, intent).setup().get();
                // The button's click puts up the reason dialog, which the next line reads as
                // Robolectric's latest dialog.
                activity[0].btn_terminal_plan.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((View) dialog.findViewById(R.id.tv_reason1).getParent()).performClick();
                dialog.findViewById(R.id.btn_terminal_confirm).performClick();
            });
            // This wait has no pass limit: it ends when the activity finishes, or the test's 120 s
            // timeout fails it.
            while (!activity[0].isFinishing()) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // Only the first recorded request is read. It is URL-decoded as UTF-8, so the reason
            // text and its spaces match literally.
            String request = URLDecoder.decode(server.requests.get(0), "UTF-8");
            // The request is passed as the failure message, so a failed check shows what was sent.
            assertTrue(request, request.contains("addStopReason") && request.contains("The plan is too hard"));
        }
    }

    /** The categories the server sends stand as rows below the bar; a touch on a row opens that category's plans. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCategoryOpensByATouchOnItsRow() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Requests are told apart by their text. The running-plan query answers ret 1 with no
            // plan, the categories query answers categories 3 and 4, and any other request gets
            // ret 0 with an empty array.
            server.serve(request -> request.contains("getUserProceedTrainPlan") ? "{\"ret\":\"1\",\"msg\":\"no plan\"}"
                    : "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (request.contains("getPlanCategoriesV2")
                    ? "[{\"categoryId\":3,\"categoryName\":\"5K\",\"categoryDesc\":\"Your first 5K\",\"planNum\":2,\"planShowType\":1},"
                    + "{\"categoryId\":4,\"categoryName\":\"Half\",\"categoryDesc\":\"21 km\",\"planNum\":3,\"planShowType\":1}]" : "[]") + "}");
            Application app = RuntimeEnvironment.getApplication();
            Instrumentation main = InstrumentationRegistry.getInstrumentation();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/train_categories");
            Intent intent = shadowOf(app).getNextStartedActivity();
            TrainCategoriesActivity[] screen = new TrainCategoriesActivity[1];
            main.runOnMainSync(() -> screen[0] = Robolectric.buildActivity(TrainCategoriesActivity.class, intent).setup().get());
            View[] row = new View[1];
            // Up to 100 passes of 50 ms each (5 s of clock), until the second category's row is
            // attached and laid out with a height.
            for (int i = 0; i < 100 && row[0] == null; i++) {
                Thread.sleep(50);
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                main.waitForIdleSync();
                main.runOnMainSync(() -> {
                    View second = screen[0].recyclerView.getChildAt(2); // the header, then a row a category
                    // A child with zero height is not laid out yet, so it counts as not found and
                    // the loop goes on.
                    row[0] = second != null && second.getHeight() > 0 ? second : null;
                });
            }
            assertNotNull("the second category's row", row[0]);
            int[] xy = new int[2];
            main.runOnMainSync(() -> {
                // Confirms that the child at index 2 is a category row and not some other item.
                assertEquals(R.id.layout_category, row[0].getId());
                row[0].getLocationInWindow(xy);
                View bar = screen[0].findViewById(R.id.toolbar);
                int[] barXy = new int[2];
                bar.getLocationInWindow(barXy);
                // At 640dp and xxhdpi's 3 px per dp, the screen is 640 x 3 = 1920 px tall. The row
                // must start below the bar and end on screen.
                assertTrue(xy[1] >= barXy[1] + bar.getHeight() && xy[1] + row[0].getHeight() <= 1920);
            });
            // Drains every start queued during setup and loading, so the read after the touch can
            // only return the row's start.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screen's own starts
            }
            // The touch is made from the test thread, after the layout checks.
            Touch.press(row[0]);
            Intent plans = shadowOf(app).getNextStartedActivity();
            assertEquals(TrainCategoryPlansActivity.class.getName(), plans.getComponent().getClassName());
            // Index 2 holds the second category, whose id is 4. A result of 0 would mean the extra
            // is missing.
            assertEquals(4, plans.getIntExtra("category_id", 0));
        }
    }

    /** A day of the plan opened from the home calendar's link, before the plan is kept on the device, opens its plan. */
    @Test(timeout = 120000)
    public void aPlanDayOpensFromItsLinkBeforeThePlanIsKept() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request fails with ret 1, so the server supplies no plan either.
            server.serve(request -> "{\"ret\":\"1\",\"msg\":\"no plan\"}");
            Application app = RuntimeEnvironment.getApplication();
            // The link carries plan 3, user plan 7 and plan day 5, and marks the plan as current.
            TorvaDor.getInstance().startActivity(app,
                    "priradex://train_plan_detail?plan_id=3&user_plan_id=7&plan_detail_id=5&is_current_plan=true");
            Intent intent = shadowOf(app).getNextStartedActivity();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                TrainPlanDetailActivity screen = Robolectric.buildActivity(TrainPlanDetailActivity.class, intent).setup().get();
                // The plan id comes from the link, and the screen must stay open even without a
                // kept plan.
                assertEquals(3, screen.mPlanId);
                assertFalse(screen.isFinishing());
            });
        }
    }

    /** The finish dialog after a plan's run: a touch on Share captures its card and offers the share sheet. */
    @Test(timeout = 120000)
    public void theFinishDialogsShareCapturesItsCard() {
        // A plan with id 9 is saved in the cache first, matching the user plan's id set below.
        TrainPlan plan = new TrainPlan();
        plan.setPlanId(9);
        plan.setPlanName("5K");
        new TrainPlanCache().saveTrainPlan(plan);
        UserTrainPlan userPlan = new UserTrainPlan();
        userPlan.setPlanId(9);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainFinishActivity.class)
                .putExtra(TrainData.class.getSimpleName(), new TrainData("", new UserTrainPlanDetail(), null))
                .putExtra(UserTrainPlan.class.getSimpleName(), userPlan);
        Instrumentation main = InstrumentationRegistry.getInstrumentation();
        // setup() builds and resumes the activity. After the main thread idles, the finish dialog
        // is read as Robolectric's latest dialog.
        main.runOnMainSync(() -> Robolectric.buildActivity(TrainFinishActivity.class, intent).setup());
        main.waitForIdleSync();
        Dialog finish = ShadowDialog.getLatestDialog();
        View card = finish.findViewById(R.id.layout_screenshot);
        // The card must have a non-zero width and height before Share is touched.
        main.runOnMainSync(() -> assertTrue(card.getWidth() > 0 && card.getHeight() > 0));
        Touch.press(finish.findViewById(R.id.btn_share));
        // Share must put up a different dialog from the finish dialog, and that dialog must be
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() != finish && ShadowDialog.getLatestDialog().isShowing());
    }
}
