package co.evterix.solnolio;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import advert.repo.AdvertRepository;
import app.api.FreshApp;
import app.data.CacheDatabase;
import app.solnolio.db.DetailDao;
import co.evterix.advert.bean.Advert;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.ui.list.SolnoLioListActivity;
import co.evterix.solnolio.ui.list.SolnoLioListAdapter;

/** The smart-track list opens from its route with the city's cached routes, a row each, and its type filter keeps one kind of route. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
// the window the app is laid out in (1080x1920): a row with its 120dp cover, three of them begun inside the list
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SolnoLioListRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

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

    /** The ads are read after the rows are drawn: the route that an online activity's ad names still gets its tag. */
    @Test(timeout = 120000)
    public void anAdReadAfterTheRowsAreDrawnTagsItsRoute() throws InterruptedException {
        long now = System.currentTimeMillis() / 1000;
        Advert ad = new Advert();
        ad.setAd_id(41);
        ad.setAd_type(24);
        ad.setPub_time(now - 60);
        ad.setDepub_time(now + 3600);
        new AdvertRepository().saveAdverts(Collections.singletonList(ad));
        SolnoLioDetailBean tagged = route("d1", 1);
        tagged.setAdvertsJson("[{\"advertId\":41,\"activityType\":1}]");
        new DetailDao().replaceDetails(Collections.singletonList(tagged), "0571");

        // the ads' database is busy until the row is drawn, so the list reads them after it
        SQLiteDatabase ads = CacheDatabase.getInstance(Advert.class.getSimpleName()).db.db;
        ads.beginTransaction();
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/solnolio_list?selectCityCode=0571");
        Intent intent = shadowOf(app).getNextStartedActivity();
        SolnoLioListActivity[] holder = new SolnoLioListActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(SolnoLioListActivity.class, intent).setup().get());
        waitFor(() -> holder[0].rvDomains.getChildCount() == 1);
        ads.endTransaction();

        waitFor(() -> holder[0].rvDomains.getChildAt(0).findViewById(R.id.tv_solnolio_tab_activity).isShown());
    }
}
