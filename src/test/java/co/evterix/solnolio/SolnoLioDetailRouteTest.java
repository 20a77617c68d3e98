/*
 * Robolectric tests of a route's map screen. Through mapScreenOf, each test writes one route bean
 * into the DetailDao cache under city code 0571, turns the solnolio_detail link into an intent,
 * and builds AmapSolnoLioActivity from it. The activity's detailFragment appears later, so each
 * test polls for it before asserting. Two tests check the cached name and the facility rows. The
 * other two serve a local API: one answers ranking requests with two runners and checks the rows
 * of both rank tabs, the other drags the panel's tab strip and checks that the tabs sit below the
 * toolbar and respond to a tap.
 */
package co.evterix.solnolio;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torvador.TorvaDor;

import java.util.Collections;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;

import app.solnolio.db.DetailDao;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.ui.detail.SolnoLioDetailFragment;
import co.evterix.solnolio.ui.map.AmapSolnoLioActivity;

/**
 * A route's map screen opens from its route link and shows the cached route in its detail panel; its 30-day and
 * yesterday rank tabs list the runners the server sends, a row each, and stay below the bar when the panel folds.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SolnoLioDetailRouteTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void theCachedRouteIsShownOnItsMapScreen() throws InterruptedException {
        // The extras JSON lists a single facility, restroom.
        AmapSolnoLioActivity activity = mapScreenOf("d9", "lake loop", "{\"facilities\":[\"restroom\"]}");
        // The id comes from the link's "id" query value.
        assertEquals("d9", activity.id);
        assertNotNull(activity.mapView);

        // the cached route is read on an io thread and handed back on the main thread
        for (int i = 0; i < 50 && activity.detailFragment == null; i++) {
            // Polls every 100 ms up to 50 times, about five seconds, with an idle wait each round
            // so the main-thread handoff can run.
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        // One more idle wait, so the fragment's views are bound before their text is read.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertEquals("lake loop", activity.toolbar_title.getText().toString());
        assertEquals("lake loop", activity.detailFragment.tvName.getText().toString());
        // its restroom shows in words
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // Laying out the window first makes getHeight report a real size.
            Touch.layOut(activity.getWindow().getDecorView());
            TextView wc = (TextView) activity.detailFragment.llWC.getChildAt(0);
            // isShown also requires every ancestor to be visible, so a hidden llWC fails this
            // check.
            assertTrue(wc.isShown() && wc.getHeight() > 0 && wc.getText().length() > 0);
        });
    }
    /** A route with a restroom and a shop shows a row for each. */
    @Test(timeout = 120000)
    public void eachOfTheRoutesFacilitiesShowsItsRow() throws InterruptedException {
        // Two facilities; the assertions expect market to show in llDrink.
        AmapSolnoLioActivity activity = mapScreenOf("d6", "park loop", "{\"facilities\":[\"restroom\",\"market\"]}");
        // Matching the name confirms the fragment has bound this route and is not merely created.
        waitFor(() -> activity.detailFragment != null && activity.detailFragment.tvName != null
                && "park loop".contentEquals(activity.detailFragment.tvName.getText()));
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(View.VISIBLE, activity.detailFragment.llWC.getVisibility());
            assertEquals(View.VISIBLE, activity.detailFragment.llDrink.getVisibility());
        });
    }

    @Test(timeout = 120000)
    public void rankTabsShowTheServersRunners() throws Exception {
        // Two runners; the nick values are only labels.
        String ranks = "{\"ret\":\"0\",\"msg\":\"\",\"data\":{\"checkinPeople\":2,\"rankingList\":["
                + "{\"uid\":1,\"nick\":\"甲\",\"allMeter\":12000,\"checkinCount\":5},"
                + "{\"uid\":2,\"nick\":\"乙\",\"allMeter\":8000,\"checkinCount\":3}]}}";

        try (LocalApiServer server = new LocalApiServer()) {
            // Any path containing /checkin/ranking/ gets the same two runners, so both rank tabs
            // get them; other requests get ret "0" with no data.
            server.serve(request -> request.contains("/checkin/ranking/") ? ranks : "{\"ret\":\"0\",\"msg\":\"\"}");
            AmapSolnoLioActivity activity = mapScreenOf("d8", "river run", "");
            // The pager has three pages, and only the first two are the rank tabs checked here.
            waitFor(() -> activity.detailFragment != null && activity.detailFragment.pagerAdapter != null
                    && activity.detailFragment.pagerAdapter.getCount() == 3);
            for (int page = 0; page < 2; page++) {
                Fragment rank = activity.detailFragment.pagerAdapter.getItem(page);
                // An effectively final copy of page so the lambdas can use it.
                int tab = page;
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    // Folds the app bar and switches tabs without animation, so the rows are
                    // checked with the header already folded.
                    activity.detailFragment.appBar.setExpanded(false, false);
                    activity.detailFragment.viewPager.setCurrentItem(tab, false);
                });
                // getView is checked before list() because list() calls requireView, which throws
                // while there is no view; the && short-circuit keeps that order.
                waitFor(() -> rank.getView() != null && list(rank).getAdapter() != null
                        && list(rank).getAdapter().getItemCount() >= 2);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    RecyclerView list = list(rank);
                    // Checks the last two adapter positions; with exactly two runners these are
                    // positions 0 and 1.
                    for (int i = list.getAdapter().getItemCount() - 2; i < list.getAdapter().getItemCount(); i++) {
                        View row = list.findViewHolderForAdapterPosition(i).itemView;
                        Rect shown = new Rect();
                        // getGlobalVisibleRect returns false for a fully clipped row, and a
                        // non-zero rect height means part of the row is on screen.
                        assertTrue("tab " + tab + " row " + i,
                                row.getHeight() > 0 && row.getGlobalVisibleRect(shown) && shown.height() > 0);
                        // the runner's head has its 40dp inside the row
                        View head = row.findViewById(R.id.iv_domain_head);
                        assertTrue("tab " + tab + " head " + i, head.getHeight() > 0 && head.getWidth() > 0);
                    }
                });
            }
        }
    }

    /** Swiped up, the detail panel folds its header to the bar's height: the rank tabs stand below the screen's bar, touchable. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFoldedPanelKeepsItsTabsBelowTheBar() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets ret "0" with no data; the test needs only the tab strip, not
            // ranked rows.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\"}");
            AmapSolnoLioActivity activity = mapScreenOf("d7", "hill loop", "");
            waitFor(() -> activity.detailFragment != null && activity.detailFragment.pagerAdapter != null
                    && activity.detailFragment.tabLayout.getTabCount() >= 2);
            SolnoLioDetailFragment panel = activity.detailFragment;
            View root = activity.getWindow().getDecorView();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Layout before the drag gives the strip real bounds, and layout after it updates
                // the positions the assertions read.
                Touch.layOut(root);
                Touch.drag(panel.tabLayout, -1200);
                Touch.layOut(root);
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // pinned: the start-run button is put away
                assertTrue(panel.pinned);
                // The bottom sheet should report its collapsed state after the drag.
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, panel.bottomSheet.getState());
                View bar = activity.toolbar;
                // getLocationInWindow fills [x, y], so index 1 is each view's top in the window.
                int[] barAt = new int[2], tabsAt = new int[2], pagerAt = new int[2];
                bar.getLocationInWindow(barAt);
                panel.tabLayout.getLocationInWindow(tabsAt);
                panel.viewPager.getLocationInWindow(pagerAt);
                // The tabs' top must be at or below the bar's bottom edge; the message carries the
                // numbers for a failure.
                assertTrue("bar " + barAt[1] + "+" + bar.getHeight() + ", tabs " + tabsAt[1],
                        tabsAt[1] >= barAt[1] + bar.getHeight() && Touch.inWindow(panel.tabLayout));
                // The pager must start below the bottom of the tab strip.
                assertTrue("pager " + pagerAt[1], pagerAt[1] >= tabsAt[1] + panel.tabLayout.getHeight());
                // The tab layout's first child holds the tab views, and its child 1 is the second
                // tab, so a tap should select page 1.
                Touch.tap(((ViewGroup) panel.tabLayout.getChildAt(0)).getChildAt(1));
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // Read after the idle wait so the tap's page change has been applied.
            assertEquals(1, panel.viewPager.getCurrentItem());
        }
    }

    /** The map screen that the route link opens for a route kept in the city's cache under this id and name. */
    private static AmapSolnoLioActivity mapScreenOf(String id, String name, String extras) {
        // The bean's id and city code must match the link built below, or the activity finds no
        // cached route.
        SolnoLioDetailBean bean = new SolnoLioDetailBean();
        bean.setDomainId(id);
        bean.setCityCode("0571");
        bean.setName(name);
        bean.setPath("[[30.25,120.15],[30.26,120.16]]");
        bean.setExtras(extras);
        // The cache is written before the link is opened so the activity can read the route when
        // it starts.
        new DetailDao().replaceDetails(Collections.singletonList(bean), "0571");

        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/solnolio_detail?id=" + id + "&cityCode=0571");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AmapSolnoLioActivity.class.getName(), intent.getComponent().getClassName());
        AmapSolnoLioActivity[] holder = new AmapSolnoLioActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(AmapSolnoLioActivity.class, intent).setup().get());
        // Returns once setup finishes; detailFragment may still be null at this point.
        return holder[0];
    }

    private static RecyclerView list(Fragment rank) {
        // requireView throws if the fragment has no view yet, so callers check getView first.
        return rank.requireView().findViewById(R.id.rv_domain_rank);
    }
}
