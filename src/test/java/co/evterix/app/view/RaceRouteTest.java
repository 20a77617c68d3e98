package co.evterix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

import co.evterix.app.bean.EventTitle;
import co.evterix.app.view.event.ui.RaceActivity;
import co.evterix.middleware.bean.RaceCanadarBean;

/** The discover page's race screen opens from its route link with its list bound; the month's race calendar answer becomes the list's first row. */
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
}
