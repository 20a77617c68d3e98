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
import co.evterix.app.ui.marathon.activity.MarathonRaceDetailActivity;
import co.evterix.app.ui.marathon.activity.MarathonRaceListActivity;
import co.evterix.app.view.event.ui.RaceActivity;
import co.evterix.middleware.bean.RaceCanadarBean;

/**
 * The discover page's race screen opens from its route link with its list bound; the month's race calendar answer becomes the
 * list's first row. A race's detail shows the race the server sent in its scroll, which takes the window's height. The race
 * calendar shows the month's races the server sends, with its filter bar below them.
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

    @Test(timeout = 120000)
    public void raceDetailShowsTheRaceInTheWindowsHeight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("reasonIdGetRace")
                    ? "{\"id\":5,\"cnName\":\"北京马拉松\",\"cover\":\"http://127.0.0.1:1/c.png\",\"eventCategories\":[{\"id\":1,\"raceType\":\"全程\"},{\"id\":2,\"raceType\":\"半程\"}]}}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/event_detail?raceId=5");
            Intent intent = shadowOf(app).getNextStartedActivity();
            MarathonRaceDetailActivity[] race = new MarathonRaceDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    race[0] = Robolectric.buildActivity(MarathonRaceDetailActivity.class, intent).setup().get());
            for (int i = 0; i < 100 && race[0].mScrollView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View root = race[0].getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                assertEquals("北京马拉松", race[0].mTvCnName.getText().toString());
                // the scroll holds the cover, the name and a row per category, with the window's height
                assertTrue(race[0].mScrollView.getHeight() > 1500);
                assertEquals(1080, race[0].iv.getWidth());
                assertTrue(race[0].iv.getHeight() > 0 && race[0].mTvCnName.getHeight() > 0);
                assertEquals(2, race[0].mRvProject.getChildCount());
            });
        }
    }
}
