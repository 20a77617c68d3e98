/*
 * Covers two flows of the appeal screens. In the first, the appeal list starts from its route, the
 * test waits for the list's appeals request and answers it by hand with two runs, then polls until
 * the adapter holds a date row plus both appeals. In the second, the server serves empty data to
 * every request and the appeal screen starts. Its window is laid out at 1080x1920 pixels, the
 * toolbar title is checked, and the first item of the toolbar's action menu is tapped. The appeal
 * list must then be the next activity started.
 */
package co.evterix.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.appeal.view.AppealedActivity;
import co.evterix.appeal.view.AppealedListActivity;

/**
 * The appeal list opens from its route and shows the appeals the server sends, under their day; the appeal
 * screen's bar, touched at 1080x1920, opens that list from its menu.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppealListRouteTest {

    @Test(timeout = 120000)
    public void theAppealsTheServerSendsAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            TorvaDor.getInstance().startActivity(app, "priradex://activity/appeal_list");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(AppealedListActivity.class.getName(), intent.getComponent().getClassName());

            // A lambda can only assign through an effectively final holder, so this one-element
            // array carries the built activity out of the main-thread block.
            AppealedListActivity[] holder = new AppealedListActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(AppealedListActivity.class, intent).setup().get());
            AppealedListActivity activity = holder[0];

            // The exchange is driven by hand. takeRequest reads the list's request first, then
            // answer supplies the single reply to it.
            String text = server.takeRequest();
            assertTrue(text, text.contains("/appeal/getAppealedRuns"));
            // Two appeals arrive, with status 0 and 1 and nested run data. The checks below read
            // only the row count, the header's view type and the last row's status text.
            server.answer("{\"ret\":\"0\",\"msg\":\"\",\"data\":["
                    + "{\"postId\":11,\"createTime\":1700000000,\"status\":0,\"postRunModel\":{\"postId\":11,\"meter\":5000,\"second\":1800,\"dateline\":1699990000}},"
                    + "{\"postId\":12,\"createTime\":1700000100,\"status\":1,\"postRunModel\":{\"postId\":12,\"meter\":10000,\"second\":3600,\"dateline\":1699980000}}]}");

            // Waits up to about 10 s, in 100 ms steps, for three rows. The exact assertEquals
            // below still fails if the count overshoots.
            for (int i = 0; i < 100 && activity.adapter.getItems().size() < 3; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // one date row, then the two appeals of that day
            assertEquals(3, activity.adapter.getItems().size());
            // View type 0 marks index 0 as the date row, so the appeals sit at indexes 1 and 2.
            assertEquals(0, activity.adapter.getItems().get(0).getViewType());
            // The last row's status text must equal the appeal_passed string.
            assertEquals(activity.getString(R.string.appeal_passed), activity.adapter.getItems().get(2).getStatusText());
            // Once rows are present, the empty-state layout must be gone.
            assertEquals(View.GONE, activity.layout_empty.getVisibility());
        }
    }

    /** The appeal screen's own bar shows its title and its menu; the menu's "appeal list", touched, opens the list. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAppealScreensBarMenuOpensTheAppealList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets an empty data array, so only the screen's bar is under test.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/appealed");
            Intent intent = shadowOf(app).getNextStartedActivity();
            AppealedActivity[] appeal = new AppealedActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    appeal[0] = Robolectric.buildActivity(AppealedActivity.class, intent).setup().get());
            // Lets work posted during setup finish before the window is measured.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            View[] item = new View[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View root = appeal[0].getWindow().getDecorView();
                // 1080x1920 is exactly the configured 360x640 dp at xxhdpi, a factor of 3.
                // Measuring and laying out the decor view by hand gives the toolbar and its menu
                // views real bounds before the tap.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                Toolbar bar = appeal[0].findViewById(R.id.toolbar);
                assertEquals(appeal[0].getString(R.string.appeal),
                        ((android.widget.TextView) bar.findViewById(R.id.toolbar_title)).getText().toString());
                // Scans the toolbar's direct children for an ActionMenuView and takes that view's
                // first child as the menu item. If several match, the last one wins.
                for (int i = 0; i < bar.getChildCount(); i++) {
                    if (bar.getChildAt(i) instanceof ActionMenuView) {
                        item[0] = ((ViewGroup) bar.getChildAt(i)).getChildAt(0);
                    }
                }
                // The tap happens in the same main-thread block as the layout, so it uses the
                // bounds just computed.
                Touch.tap(item[0]);
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The next recorded start, read through the appeal activity's shadow, must name
            // AppealedListActivity.
            Intent list = shadowOf(appeal[0]).getNextStartedActivity();
            assertEquals(AppealedListActivity.class.getName(), list.getComponent().getClassName());
        }
    }
}
