package co.evterix.solnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.List;

import app.solnolio.db.DetailDao;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.ui.list.SolnoLioListActivity;
import co.evterix.solnolio.ui.list.SolnoLioListAdapter;

/** The smart-track list opens from its route with the city's cached routes, a row each, and its type filter keeps one kind of route. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
// the window the app is laid out in (1080x1920): a row with its 120dp cover, three of them begun inside the list
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SolnoLioListRouteTest {

    private static SolnoLioDetailBean route(String id, int type) {
        SolnoLioDetailBean bean = new SolnoLioDetailBean();
        bean.setDomainId(id);
        bean.setCityCode("0571");
        bean.setName("route " + id);
        bean.setType(type);
        // a cached route always has its place; the list sorts by it once a location is known
        bean.setLocation("30.27,120.15");
        return bean;
    }

    @Test(timeout = 120000)
    public void theCachedRoutesOfTheCityAreListedAndFilteredByType() throws InterruptedException {
        List<SolnoLioDetailBean> cached = new ArrayList<>();
        cached.add(route("d1", 1));
        cached.add(route("d2", 2));
        cached.add(route("d3", 2));
        new DetailDao().replaceDetails(cached, "0571");

        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/solnolio_list?selectCityCode=0571");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SolnoLioListActivity.class.getName(), intent.getComponent().getClassName());

        SolnoLioListActivity[] holder = new SolnoLioListActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(SolnoLioListActivity.class, intent).setup().get());
        SolnoLioListActivity activity = holder[0];
        assertEquals("0571", activity.selectCityCode);
        assertTrue(activity.rvDomains.getAdapter() instanceof SolnoLioListAdapter);
        assertEquals(4, activity.rvFilter.getAdapter().getItemCount());

        // the cache is read on an io thread and handed back on the main thread
        for (int i = 0; i < 50 && activity.allDomains.size() < 3; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertEquals(3, activity.domains.size());
        // one row a route, each shorter than the list; the type chips sit side by side
        for (int i = 0; i < 50 && activity.rvDomains.getChildCount() < 3; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertEquals(3, activity.rvDomains.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = activity.rvDomains.getChildAt(i);
            assertTrue(row.getHeight() > 0 && row.getHeight() < activity.rvDomains.getHeight());
            View unit = row.findViewById(R.id.tv_solnolio_unit_big); // the big length's "km"
            assertTrue(unit.isShown() && unit.getWidth() > 0);
        }
        assertEquals(4, activity.rvFilter.getChildCount());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> activity.filterAdapter.listener.onFilterClick(2));
        assertEquals(2, activity.domains.size());
        for (SolnoLioDetailBean bean : activity.domains) {
            assertEquals(2, bean.getType());
        }
        assertTrue(activity.filters.get(2).isCheck());
    }
}
