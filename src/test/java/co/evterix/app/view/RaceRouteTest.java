package co.evterix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import co.evterix.app.R;
import co.evterix.app.bean.EventTitle;
import co.evterix.app.ui.marathon.activity.MarathonRaceListActivity;
import co.evterix.app.view.event.ui.RaceActivity;
import co.evterix.middleware.bean.RaceCanadarBean;

/**
 * The discover page's race screen opens from its route link with its list bound; the month's race calendar answer becomes the
 * list's first row. The race calendar shows the month's races the server sends, with its filter bar below them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RaceRouteTest {

    @Test(timeout = 120000)
    public void raceScreenOpensFromItsRouteAndShowsTheRaceCalendarFirst() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/offline_event");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RaceActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            RaceActivity activity = Robolectric.buildActivity(RaceActivity.class, intent).setup().get();
            assertNotNull(activity.mSwipeRefreshLayout.getRootListView().getAdapter());

            // the month's race count as the calendar call answers it
            RaceCanadarBean calendar = new RaceCanadarBean();
            calendar.setMonthRaceCount(7);
            activity.signUpViewModel.raceCanadarInfo.setValue(calendar);
            assertTrue(activity.adapter.getItem(0) instanceof EventTitle);
            assertSame(calendar, ((EventTitle) activity.adapter.getItem(0)).getRaceCanadarBean());
        });
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void raceCalendarShowsTheMonthsRacesAboveItsFilterBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/race/listRaceHome")
                    ? "[{\"id\":1,\"cnName\":\"城市马拉松\"},{\"id\":2,\"cnName\":\"山地越野赛\"}]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/event_calendar");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MarathonRaceListActivity[] calendar = new MarathonRaceListActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    calendar[0] = Robolectric.buildActivity(MarathonRaceListActivity.class, intent).setup().get());
            ListView[] races = new ListView[1];
            for (int i = 0; i < 100 && (races[0] == null || races[0].getChildCount() < 2); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> races[0] = calendar[0].pagerAdapter == null ? null
                        : calendar[0].pagerAdapter.refreshLayouts.get(calendar[0].contentVP.getCurrentItem() % 3).findViewById(R.id.list));
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(2, races[0].getChildCount());
                Rect shown = new Rect();
                for (int i = 0; i < 2; i++) {
                    View row = races[0].getChildAt(i);
                    assertTrue("row " + i, row.getHeight() > 0 && row.getGlobalVisibleRect(shown) && shown.height() > 0);
                }
                assertEquals("山地越野赛", ((TextView) races[0].getChildAt(1).findViewById(R.id.tv_title)).getText().toString().trim());
                // the filter bar's line gets its height inside the screen, under the month's pages
                View filter = calendar[0].tv_filter;
                assertTrue(filter.getHeight() > 0 && filter.getTop() >= calendar[0].contentVP.getBottom()
                        && filter.getBottom() <= ((View) filter.getParent()).getHeight());
            });
        }
    }
}
