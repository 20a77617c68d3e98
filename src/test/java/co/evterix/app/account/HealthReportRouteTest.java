/*
 * Drives three profile steps through their routes. The weight step sends its height and the
 * ruler's weight to a local server. The health report shows BMI, body fat and a band label, and
 * its Next opens the sports step. The sports step loads sixty sports from the server and enables
 * Next at the third pick. Each route start is captured by Robolectric as an intent, and the test
 * then builds that activity itself on the main thread.
 */
package co.evterix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.app.R;
import co.evterix.app.account.ui.HealthReportActivity;
import co.evterix.app.account.ui.SelectLikeActivity;
import co.evterix.app.account.ui.SelectWeightActivity;

/**
 * The first profile's weight step sends the height it was given and the weight its ruler shows; the health report
 * opens from its route and shows the BMI, body fat and body-fat band of the figures given, and its Next, touched, opens
 * the sports step; its sports step, below sixty of the server's sports, keeps Next in the window and off until three
 * are picked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HealthReportRouteTest {

    /**
     * Sixty sports are served; the class comment places Next's on-screen check below that count.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sportsStepEnablesNextOnlyWithThreePicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The server is closed by try-with-resources even if an assertion fails.
        try (LocalApiServer server = new LocalApiServer()) {
            StringBuilder given = new StringBuilder();
            // Builds sixty sport entries with ids 1 to 60, numbered names and empty image URLs.
            for (int id = 1; id <= 60; id++) {
                given.append(id > 1 ? "," : "").append("{\"sportId\":").append(id).append(",\"name\":\"跑步").append(id).append("\",\"imgUrl\":\"\"}");
            }
            // Every request gets the same answer, so the order of the step's requests does not
            // matter.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[" + given + "]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/sport_preference?formType=2");
            // Robolectric records the started intent instead of launching it; the test builds the
            // activity from it.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(SelectLikeActivity.class.getName(), intent.getComponent().getClassName());
            SelectLikeActivity[] step = new SelectLikeActivity[1];
            instrumentation.runOnMainSync(() -> step[0] = Robolectric.buildActivity(SelectLikeActivity.class, intent).setup().get());
            RecyclerView sports = step[0].findViewById(R.id.recyclerView);
            Button next = step[0].findViewById(R.id.btn_next);
            // The sports load arrives asynchronously, so this polls up to 200 × 50 ms = 10 s for
            // all 60 rows.
            for (int i = 0; i < 200 && sports.getAdapter().getItemCount() < 60; i++) {
                Thread.sleep(50);
                instrumentation.waitForIdleSync();
            }
            instrumentation.runOnMainSync(() -> {
                assertEquals(60, sports.getAdapter().getItemCount());
                // The decor view is laid out first so Touch.inWindow has real bounds to check.
                Touch.layOut(step[0].getWindow().getDecorView());
                assertTrue(Touch.inWindow(next)); // below sixty sports
                assertFalse(next.isEnabled());
                for (int i = 0; i < 3; i++) {
                    // Picks the first three rows one at a time; Next must turn on exactly at the
                    // third (i == 2).
                    sports.findViewHolderForAdapterPosition(i).itemView.performClick();
                    assertEquals(i == 2, next.isEnabled());
                }
            });
        }
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void healthReportShowsTheBmiAndBodyFatOfTheRoutesFigures() {
        Application app = RuntimeEnvironment.getApplication();
        // Height 157 cm, weight 41 kg, gender 2, age 26.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/health_report?height=157&weight=41&gender=2&age=26");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HealthReportActivity.class.getName(), intent.getComponent().getClassName());

        HealthReportActivity[] report = new HealthReportActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            HealthReportActivity activity = report[0] = Robolectric.buildActivity(HealthReportActivity.class, intent).setup().get();
            assertEquals(26, activity.getAge());
            // BMI is 41 / 1.57² = 41 / 2.4649 ≈ 16.634, shown with two decimals.
            assertEquals("16.63", ((TextView) activity.findViewById(R.id.tv_bmi)).getText().toString());
            // 20.54 matches 1.2 × 16.63 + 0.23 × 26 − 5.4 = 19.96 + 5.98 − 5.4.
            assertEquals("20.54", ((TextView) activity.findViewById(R.id.tv_bfp)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bfp).getVisibility());
            // between the lean band's 20 and the healthy band's 21: lean, not the obese of no band
            assertEquals("偏瘦", ((TextView) activity.findViewById(R.id.tv_body_state_str)).getText().toString());
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // After layout the body-fat row must take up space, not only be marked visible.
            assertTrue(report[0].findViewById(R.id.ll_bfp).getHeight() > 0);
            // The Next tap must start the sports step, read after the main thread goes idle.
            Touch.tap(report[0].findViewById(R.id.btn_next));
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertEquals(SelectLikeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test(timeout = 120000)
    public void healthReportCallsAnUnderEighteensBmiBelowEighteenAndAHalfLow() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/health_report?height=163&weight=49&gender=2&age=15");
        Intent intent = shadowOf(app).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            HealthReportActivity activity = Robolectric.buildActivity(HealthReportActivity.class, intent).setup().get();
            // 49 / 1.63² = 49 / 2.6569 ≈ 18.44, below 18.5 for this 15-year-old, so the low-weight
            // label shows.
            assertEquals("18.44", ((TextView) activity.findViewById(R.id.tv_bmi)).getText().toString());
            assertEquals("体重偏低", ((TextView) activity.findViewById(R.id.tv_body_state_str)).getText().toString());
        });
    }

    @Test(timeout = 120000)
    public void weightStepSendsTheHeightAndTheWeightShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The weight step's route carries height 160; the weight comes from the ruler.
        TorvaDor.getInstance().startActivity(app, "priradex://select_weight?height=160&gender=2&age=30");
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (LocalApiServer server = new LocalApiServer()) {
            String[] weight = new String[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                SelectWeightActivity activity = Robolectric.buildActivity(SelectWeightActivity.class, intent).setup().get();
                View ruler = activity.findViewById(R.id.horizontalScale);
                for (int i = 0; i < 3; i++) {
                    // The ruler is drawn three times onto an off-screen 1080×300 bitmap before its
                    // value label is read.
                    ruler.draw(new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888)));
                }
                weight[0] = ((TextView) activity.findViewById(R.id.horizontalScaleValue)).getText().toString();
                activity.findViewById(R.id.btn_next).performClick();
            });
            assertEquals("50", weight[0]);
            // The Next click's request must carry the height from the route and the weight shown.
            String request = server.takeRequest();
            assertTrue(request, request.contains("height=160&weight=50"));
            // Answers the pending request before the server is closed.
            server.answer("{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{}}");
        }
    }
}
