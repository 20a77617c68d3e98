package co.evterix.solnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.Collections;

import app.solnolio.db.DetailDao;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.ui.map.AmapSolnoLioActivity;

/** A route's map screen opens from its route link and shows the cached route in its detail panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SolnoLioDetailRouteTest {

    @Test(timeout = 120000)
    public void theCachedRouteIsShownOnItsMapScreen() throws InterruptedException {
        SolnoLioDetailBean bean = new SolnoLioDetailBean();
        bean.setDomainId("d9");
        bean.setCityCode("0571");
        bean.setName("lake loop");
        bean.setPath("[[30.25,120.15],[30.26,120.16]]");
        new DetailDao().replaceDetails(Collections.singletonList(bean), "0571");

        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/solnolio_detail?id=d9&cityCode=0571");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AmapSolnoLioActivity.class.getName(), intent.getComponent().getClassName());

        AmapSolnoLioActivity[] holder = new AmapSolnoLioActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(AmapSolnoLioActivity.class, intent).setup().get());
        AmapSolnoLioActivity activity = holder[0];
        assertEquals("d9", activity.id);
        assertNotNull(activity.mapView);

        // the cached route is read on an io thread and handed back on the main thread
        for (int i = 0; i < 50 && activity.detailFragment == null; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertEquals("lake loop", activity.toolbar_title.getText().toString());
        assertEquals("lake loop", activity.detailFragment.tvName.getText().toString());
    }
}
