/*
 * Drives the search screens under Robolectric against a local API server whose JSON answers each
 * test chooses from the request text. Most tests route a search link through TorvaDor, build
 * SearchActivity from the recorded intent, run a search and read the first fragment's result list;
 * searchedList does those steps in one main-thread run. Results are awaited by polling with sleeps
 * and main-thread idles, bounded by counts and by the two-minute timeout. pulls counts the
 * server's requests for the next page.
 */
package co.evterix.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;
import co.evterix.app.ui.picture.SearchFeedTagActivity;
import co.evterix.other.search.bean.SearchAllBean;
import co.evterix.other.search.ui.SearchActivity;
import co.evterix.other.search.ui.SearchResultListFragment;

/**
 * Global search, opened by its route link with a type, lays out a row per item the server finds, a runner's with its
 * avatar square and shown; a next page that fails is asked for again at the next pull; a marathon open for sign-up counts
 * down to its registration's end. The tag search's words and hint read light on its dark field.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchRouteTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void searchShowsARowPerItemFound() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Only searchByTypes requests get results: one crew, one user and one challenge. Any
            // other request gets an empty object. The user's extraInfo is a JSON string of its
            // own, here an empty object.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!r.contains("searchByTypes") ? "{}"
                    : "{\"crew\":[{\"type\":\"crew\",\"name\":\"Lake Crew\",\"itemId\":1}],"
                    + "\"user\":[{\"type\":\"user\",\"name\":\"Ann\",\"itemId\":4,\"extraInfo\":\"{}\"}],"
                    + "\"challenge\":[{\"type\":\"challenge\",\"name\":\"Spring 100K\",\"itemId\":3}]}") + "}");
            Application app = RuntimeEnvironment.getApplication();
            // with a type the screen keeps one result list and asks no suggestions, so none can cover the rows
            TorvaDor.getInstance().startActivity(app, "priradex://search?searchType=" + SearchAllBean.TYPE_ALL);
            Intent intent = shadowOf(app).getNextStartedActivity();
            SearchActivity[] holder = new SearchActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(SearchActivity.class, intent).setup().get());
            SearchActivity activity = holder[0];
            // Run on the main thread, since the test thread does not touch the activity directly.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> activity.search("run", "test"));
            // With a type in the link, the first fragment is the result list that the rows land
            // in.
            SearchResultListFragment result = (SearchResultListFragment) activity.fragments.get(0);
            int shown = 0;
            View head = null;
            // Polls up to 100 times at 100 ms, until two rows are counted and a visible avatar has
            // been found. The list and the count are taken afresh each round.
            for (int i = 0; i < 100 && (shown < 2 || head == null); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                RecyclerView list = result.swipeRefreshRecyclerView.getRootListView();
                shown = 0;
                for (int c = 0; c < list.getChildCount(); c++) {
                    View row = list.getChildAt(c);
                    // A row counts as laid out when it has height and its top lies above the
                    // list's bottom edge, inside the list's visible height.
                    if (row.getHeight() > 0 && row.getTop() < list.getHeight()) {
                        shown++;
                    }
                    View avatar = row.findViewById(R.id.iv_header); // the user's avatar, gone on other rows
                    if (avatar != null && avatar.getVisibility() == View.VISIBLE) {
                        head = avatar;
                    }
                }
            }
            // Finished before the assertions, so the activity closes whether or not they pass.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(activity::finish);
            assertTrue("rows laid out inside the list: " + shown, shown > 1);
            // Square means width equals height, and height must be above zero so that an
            // unmeasured 0x0 view does not pass.
            assertTrue("the user's avatar: " + head.getWidth() + "x" + head.getHeight(), head.getHeight() > 0 && head.getWidth() == head.getHeight());
        }
    }

    @Test(timeout = 120000)
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // One full page of PAGE_CNT crews, ids counting from 1.
        StringBuilder crews = new StringBuilder();
        for (int id = 1; id <= SearchResultListFragment.PAGE_CNT; id++) {
            crews.append(id > 1 ? "," : "").append("{\"type\":\"crew\",\"name\":\"Crew ").append(id).append("\",\"itemId\":").append(id).append("}");
        }
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request containing page=1 fails with ret 1, and every other request, the first
            // page included, gets the full page of crews.
            server.serve(r -> r.contains("page=1") ? "{\"ret\":\"1\",\"msg\":\"busy\"}"
                    : "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"crew\":[" + crews + "]}}");
            RecyclerView list = searchedList("crew");
            for (int pull = 1; pull <= 2; pull++) {
                // The first round waits for at least 20 items. The second round also waits until
                // the first pull's page=1 request has reached the server. Each wait lasts at most
                // about ten seconds.
                for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 20 || pulls(server) < pull - 1); i++) {
                    Thread.sleep(100);
                }
                Thread.sleep(500); // the answer handed to the list
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    Touch.layOut(list.getRootView());
                    // Scrolls to the last item and lays out again, so the drag starts at the
                    // list's foot.
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                    Touch.layOut(list.getRootView());
                    Touch.drag(list, -300); // pulled up at the foot of the list
                });
            }
            // Waits up to about five seconds for the second pull's request.
            for (int i = 0; i < 50 && pulls(server) < 2; i++) {
                Thread.sleep(100);
            }
            // Exactly two page=1 requests means the failed page was asked for again on the second
            // pull, and only once per pull; the message lists every request seen.
            assertEquals(server.requests.toString(), 2, pulls(server));
        }
    }

    @Test(timeout = 120000)
    public void theAllTabShowsTheBrandsFound() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // The brand result comes under the key brand with type shoe_brand, and the wait ends
            // once a row's top text contains its name.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"brand\":[{\"type\":\"shoe_brand\",\"name\":\"Peak\",\"itemId\":7}]}}");
            RecyclerView list = searchedList(SearchAllBean.TYPE_ALL);
            MainThread.waitFor(() -> {
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView name = list.getChildAt(c).findViewById(R.id.tv_center_top);
                    if (name != null && name.getText().toString().contains("Peak")) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    /** The search opened by its route link with the given type, searched for a word: its result list. */
    private static RecyclerView searchedList(String type) {
        // The activity is built and searched in one main-thread run, so no frame passes between
        // creation and the search.
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://search?searchType=" + type);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SearchActivity[] holder = new SearchActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            holder[0] = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            holder[0].search("run", "test");
        });
        // The list comes from the first fragment, the one the search fills.
        return ((SearchResultListFragment) holder[0].fragments.get(0)).swipeRefreshRecyclerView.getRootListView();
    }

    private static long pulls(LocalApiServer server) {
        // A next-page request is a searchByTypes request with page=1 in its text.
        return server.requests.stream().filter(r -> r.contains("searchByTypes") && r.contains("page=1")).count();
    }

    @Test(timeout = 120000)
    public void aMarathonsSignUpCountsDownToItsRegistrationEnd() throws Exception {
        // 86400000 ms is one day: 24 x 60 x 60 x 1000.
        long day = 86400000L, now = System.currentTimeMillis();
        // extraInfo is a JSON object sent as a string inside the JSON answer, so its quotes are
        // escaped once for JSON and once more for the Java literal. Registration ends three days
        // from now, and the race runs from 19 to 20 days out.
        String extra = "{\\\"marathonStatus\\\":\\\"applying\\\",\\\"regEndTime\\\":" + (now + 3 * day)
                + ",\\\"raceEndTime\\\":" + (now + 20 * day) + ",\\\"raceStartTime\\\":" + (now + 19 * day) + "}";
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"marathon\":[{\"type\":\"marathon\",\"name\":\"City Marathon\",\"itemId\":5,\"extraInfo\":\"" + extra + "\"}]}}");
            Application app = RuntimeEnvironment.getApplication();
            RecyclerView list = searchedList("marathon");
            TextView[] signUp = new TextView[1];
            // Records the first row's bottom text view, or null while the list is empty, and waits
            // until it exists.
            MainThread.waitFor(() -> (signUp[0] = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tv_center_bottom)) != null);
            // Expects the rest prefix, then 3 for the three days left before regEndTime, then the
            // day suffix.
            assertEquals(app.getString(co.evterix.marathon.R.string.home_olm_match_sign_rest) + 3
                    + app.getString(co.evterix.marathon.R.string.home_olm_match_sign_rest_day), signUp[0].getText().toString());
        }
    }

    @Test(timeout = 120000)
    public void theTagSearchsWordsReadOnItsDarkField() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{}}");
            Application app = RuntimeEnvironment.getApplication();
            // Built from a plain Intent, read and finished in one main-thread run.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // as SearchFeedTagActivity.startForResult opens it
                SearchFeedTagActivity tags = Robolectric.buildActivity(SearchFeedTagActivity.class,
                        new Intent(app, SearchFeedTagActivity.class)).setup().get();
                EditText field = tags.findViewById(co.evterix.app.R.id.edt_search);
                assertEquals(Color.WHITE, field.getCurrentTextColor());
                // The hint's red channel must exceed 0xC0, 192 of 255, a light tone; the message
                // shows the whole color in hex.
                assertTrue(Integer.toHexString(field.getCurrentHintTextColor()), Color.red(field.getCurrentHintTextColor()) > 0xC0);
                tags.finish();
            });
        }
    }
}
