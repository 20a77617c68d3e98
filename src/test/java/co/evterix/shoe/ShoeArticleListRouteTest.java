/*
 * Robolectric tests that turn a route link into the intent Robolectric records as the next started
 * activity, then build that activity from the intent on the main thread and inspect it. The first
 * test checks that the shoe id in the link's query reaches both the activity field and the
 * fragment arguments, and that the fragment has its list and refresh views. The second serves a
 * local API that answers the article-list request with 40 articles, scrolls the list, and checks
 * that recycled one-picture rows have empty second and third slots. Under instrumentation looper
 * mode, view work goes through runOnMainSync and is settled with waitForIdleSync.
 */
package co.evterix.shoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;

import co.evterix.shoe.activity.ShoeArticleListActivityV2;
import co.evterix.shoe.adapter.ShoeArticleListAdapter;
import co.evterix.shoe.fragment.ShoeArticleListFragment;

/**
 * A shoe's related articles open from their route link with the shoe id injected and the article
 * list fragment bound, its list refreshing for that shoe. A row of one picture shows none of the row it was before.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ShoeArticleListRouteTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /**
     * A two-minute limit makes a never-ending wait fail the test instead of hanging it.
     */
    @Test(timeout = 120000)
    public void shoeArticlesOpenFromTheirRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // The route is turned into an intent that Robolectric records rather than launches, and
        // the next line takes that intent off the queue.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ShoeArticleListActivityV2?shoe_id=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShoeArticleListActivityV2.class.getName(), intent.getComponent().getClassName());

        // A lambda cannot assign a local, so this one-slot array carries the activity out of the
        // main-thread block.
        ShoeArticleListActivityV2[] holder = new ShoeArticleListActivityV2[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(ShoeArticleListActivityV2.class, intent).setup().get());
        // Lets main-thread work queued during setup finish before the activity's fragment is
        // looked up.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ShoeArticleListActivityV2 activity = holder[0];
            // The query text "7" arrives here as the int 7.
            assertEquals(7, activity.shoeid);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertTrue(fragment instanceof ShoeArticleListFragment);
            // The argument key is the same "shoe_id" name the link uses in its query.
            assertEquals(7, fragment.getArguments().getInt("shoe_id"));
            RecyclerView list = fragment.getView().findViewById(R.id.rv_article);
            assertTrue(list.getAdapter() instanceof ShoeArticleListAdapter);
            assertTrue(fragment.getView().findViewById(R.id.swl) instanceof SwipeRefreshLayout);
        });
    }

    /** Rows of three pictures scrolled off for rows of one: each row of one shows nothing in its second and third slot. */
    @Test(timeout = 120000)
    public void aRowOfOnePictureKeepsNoPicturesOfTheRowBefore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 20 articles of three pictures, then 20 of one
        StringBuilder articles = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            articles.append(i > 0 ? "," : "[").append("{\"articleId\":").append(i + 1).append(",\"title\":\"跑鞋").append(i)
                    .append("\",\"showType\":3,\"images\":[").append(i < 20 ? "\"a.jpg\",\"b.jpg\",\"c.jpg\"" : "\"a.jpg\"").append("]}");
        }
        // Try-with-resources closes the server even when an assertion fails.
        try (LocalApiServer server = new LocalApiServer()) {
            // Only requests containing getByShoeId get the 40 articles; any other request gets an
            // empty data list.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("getByShoeId") ? articles + "]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/ShoeArticleListActivityV2?shoe_id=7");
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The controller is kept, not just the activity, so the test can drive pause, stop and
            // destroy at the end.
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(ShoeArticleListActivityV2.class, intent).setup());
            RecyclerView list = screen[0].get().findViewById(R.id.rv_article);
            // Waits until the adapter holds all 40 articles, so the drags below scroll a full
            // list.
            MainThread.waitFor(() -> ((ShoeArticleListAdapter) list.getAdapter()).getData().size() == 40);
            // Three drags of -900 each, laid out first, move the list from the three-picture rows
            // into the one-picture rows so row views are reused.
            for (int i = 0; i < 3; i++) {
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    Touch.layOut(list.getRootView());
                    Touch.drag(list, -900);
                });
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(list.getRootView());
                int ofOne = 0;
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    // Adapter position 20 or more means a one-picture article, and the iv_img3
                    // check keeps only rows whose layout has a third slot.
                    if (list.getChildAdapterPosition(row) >= 20 && row.findViewById(R.id.iv_img3) != null) {
                        ofOne++;
                        // A null drawable means the slot was cleared rather than still showing the
                        // previous row's picture.
                        assertNull(((ImageView) row.findViewById(R.id.iv_img2)).getDrawable());
                        assertNull(((ImageView) row.findViewById(R.id.iv_img3)).getDrawable());
                    }
                }
                // Keeps the test from passing when no one-picture row was on screen.
                assertTrue(ofOne > 0);
                // The activity is torn down inside the try so it does not outlive the server.
                screen[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }
}
