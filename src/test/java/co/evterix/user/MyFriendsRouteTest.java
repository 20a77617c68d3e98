/*
 * Drives the friends, rank and me-tab screens under Robolectric's instrumentation looper. Each
 * test resolves a route link through TorvaDor, takes the intent it recorded from the shadow
 * application, and builds the activity on the main thread with runOnMainSync. Tests that need data
 * start a LocalApiServer in try-with-resources, and one lambda answers every endpoint by matching
 * text in the request. Loading happens off the main thread, so the tests poll up to a hundred
 * times, sleeping 100 ms and waiting for idle between checks, before they assert. pageOf finds a
 * fragment of a given class on a built friends screen, and page writes a JSON array of followed
 * friends.
 */
package co.evterix.user;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.middleware.activity.user.UserActivityV2;
import co.evterix.middleware.fragment_v5.HomeMeFragmentV5;
import co.evterix.user.activity.MyFriendsActivity;
import co.evterix.user.activity.SearchFollowedFriendActivity;
import co.evterix.user.activity.rank.RankActivity;
import co.evterix.user.bean.FriendV3;
import co.evterix.user.fragment.friends.FollowedFragment;
import co.evterix.user.fragment.friends.NotFollowedFragment;

/**
 * The friends screen opens from its route link on the tab the link names, with its three lists; the followed
 * list's pull-up refresh view binds a page and loads the next one after it, and a touch on a row the server sent opens
 * that runner's page; a touch on follow on the fans tab shows the follow-completed words. The friends' rank shows the runners the
 * server sends a row each, for the day and for the week.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MyFriendsRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /**
     * The link carries type=1. The test checks that the activity keeps that value and that the
     * pager starts on index 1, so the link's type chooses the page the screen opens on.
     */
    @Test(timeout = 120000)
    public void myFriendsOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric this starts nothing. The intent is recorded, and
        // getNextStartedActivity pops it from the shadow application's queue.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/my_friends?type=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), intent.getComponent().getClassName());

        // In INSTRUMENTATION_TEST looper mode the main looper runs on its own thread, so the
        // activity and its views are built and read inside runOnMainSync.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
            assertEquals(1, activity.type);
            assertEquals(3, activity.tabLayout.getTabCount());
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        });
    }

    @Test(timeout = 120000)
    public void theFollowedListBindsAPageAndPullingUpLoadsTheNextOneAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only requests with qryType=2 get friends. page(1, 10) gives uids 1 to 10 with datelines
        // 999 down to 990, so the follow-up request must carry lastDateline=990 to get page(11,
        // 3). Any other paged request gets an empty list, which would leave the count at ten.
        try (LocalApiServer server = new LocalApiServer()) {
            // the followed list: a page of ten, then three after the tenth's dateline
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!r.contains("qryType=2") ? "[]"
                    : r.contains("lastDateline=990") ? page(11, 3) : r.contains("lastDateline") ? "[]" : page(1, 10)) + "}");
            // This builds the intent directly with the type extra instead of going through the
            // route link, and it reaches the same followed page.
            FollowedFragment fragment = pageOf(new Intent(app, MyFriendsActivity.class).putExtra("type", 1), FollowedFragment.class);
            // The wait is capped at about ten seconds, and the loop ends quietly on timeout. The
            // assertions below then fail with the real count.
            for (int i = 0; i < 100 && fragment.friends.size() < 10; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(10, fragment.mSwipeRefreshLayout.getRootListView().getAdapter().getItemCount());
                assertTrue(fragment.mSwipeRefreshLayout.getPullUpSwipeRefreshLayout().isLoadEnabled());
                // to the list's bottom, then pulled up
                fragment.mSwipeRefreshLayout.getRootListView().scrollBy(0, 10000);
                fragment.mSwipeRefreshLayout.getPullUpSwipeRefreshLayout().load();
                // pageIndex already reads 1 in the same main-thread step as load(), before the
                // second page has arrived.
                assertEquals(1, fragment.pageIndex);
            });
            // 13 is the first ten plus the three that page(11, 3) adds.
            for (int i = 0; i < 100 && fragment.friends.size() < 13; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals(13, fragment.friends.size());
            // Index 10 holds uid 11, the first friend of the second page. This shows the new page
            // was appended after the first one rather than replacing it.
            assertEquals(11, fragment.friends.get(10).getFollowUid());
        }
    }

    @Test(timeout = 120000)
    public void theRankShowsTheRunnersSentARowEachForTheDayAndTheWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request to rank.aspx, for either period, gets the same two runners. Any other
            // request gets an empty data list.
            server.serve(r -> r.contains("rank.aspx") ? "{\"ret\":\"0\",\"datas\":[{\"uid\":\"5\",\"rank\":\"1\",\"nick\":\"甲\","
                    + "\"allmeter\":\"12000\"},{\"uid\":\"6\",\"rank\":\"2\",\"nick\":\"乙\",\"allmeter\":\"9000\"}]}"
                    : "{\"ret\":\"0\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/rankings");
            Intent intent = shadowOf(app).getNextStartedActivity();
            AtomicReference<RankActivity> opened = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened.set(Robolectric.buildActivity(RankActivity.class, intent).setup().get()));
            for (int period = 0; period < 2; period++) {
                // The lambda below needs an effectively final copy of the loop variable.
                int page = period;
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> opened.get().unitFragment.mViewPager.setCurrentItem(page));
                // The list belongs to the fragment for this period, so each pass checks its own
                // page after the pager has moved to it.
                RecyclerView list = opened.get().unitFragment.fragments[period].recyclerView;
                // the header with the period's words, then the two runners
                for (int i = 0; i < 100 && list.getChildCount() < 3; i++) {
                    Thread.sleep(100);
                    InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                }
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    assertEquals(3, list.getChildCount());
                    for (int i = 0; i < 3; i++) {
                        // A height above zero and below the list's own height means no row
                        // collapsed and none fills the whole list. The message records the row's
                        // height against the list's height.
                        int height = list.getChildAt(i).getHeight();
                        assertTrue("row " + i + " " + height + " of " + list.getHeight(), height > 0 && height < list.getHeight());
                    }
                });
            }
        }
    }

    /** Rebuilt with its saved state, as after a change of settings, the rank's week page asks for the week and shows its runners. */
    @Test(timeout = 120000)
    public void aRebuiltRankShowsTheWeeksRunners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only a rank request that carries range=1 gets runners. Three rows on page 1 can
            // therefore only come from the rebuilt page sending that parameter.
            server.serve(r -> r.contains("rank.aspx") && r.contains("range=1") ? "{\"ret\":\"0\",\"datas\":[{\"uid\":\"5\",\"rank\":\"1\","
                    + "\"nick\":\"甲\",\"allmeter\":\"12000\"},{\"uid\":\"6\",\"rank\":\"2\",\"nick\":\"乙\",\"allmeter\":\"9000\"}]}"
                    : "{\"ret\":\"0\",\"datas\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/rankings");
            Intent intent = shadowOf(app).getNextStartedActivity();
            AtomicReference<RankActivity> opened = new AtomicReference<>();
            AtomicReference<ActivityController<RankActivity>> screen = new AtomicReference<>();
            // The controller from setup() is kept so that recreate() can be called on it later.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen.set(Robolectric.buildActivity(RankActivity.class, intent).setup()));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync(); // shown, with the pager's pages
            // recreate() tears the activity down and builds a new instance from its saved state.
            // opened holds that new instance, not the first one.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> opened.set(screen.get().recreate().get()));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> opened.get().unitFragment.mViewPager.setCurrentItem(1));
            // The list is read from the rebuilt activity's fragment, so the wait below watches the
            // new page.
            RecyclerView list = opened.get().unitFragment.fragments[1].recyclerView;
            waitFor(() -> list.getChildCount() == 3);
        }
    }

    @Test(timeout = 120000)
    public void aTouchOnAFollowedRowOpensThatRunnersPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the first followed-list request, without lastDateline, returns friends 5 and 6.
            // Later page requests get an empty list, so the list stays at two rows.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (r.contains("follow/list") && !r.contains("lastDateline")
                    ? "[{\"followUid\":5,\"nick\":\"甲\",\"dateline\":100},{\"followUid\":6,\"nick\":\"乙\",\"dateline\":90}]" : "[]") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/my_friends?type=1");
            Intent intent = shadowOf(app).getNextStartedActivity();
            FollowedFragment followed = pageOf(intent, FollowedFragment.class);
            RecyclerView list = followed.mSwipeRefreshLayout.getRootListView();
            for (int i = 0; i < 100 && followed.friends.size() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(followed.requireActivity().getWindow().getDecorView());
                // Child 1 is the row bound to uid 6, the second friend the server sent, and the
                // assertions below expect that uid.
                Touch.tap(list.getChildAt(1));
            });
            // The click starts the user page through the main looper, so the test waits for idle
            // before it reads the next started intent.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            Intent user = shadowOf(app).getNextStartedActivity();
            assertEquals(UserActivityV2.class.getName(), user.getComponent().getClassName());
            // The server sent a numeric followUid, but the page is opened with it as the string
            // extra "uid".
            assertEquals("6", user.getStringExtra("uid"));
        }
    }

    /** From the me tab, a touch on the fans entry with the server sending no fans: the empty words show in the window. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fansWithNoFansShowTheEmptyWordsFromTheMeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets an empty data list, so the fans page has nothing to show.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=me");
            Intent home = shadowOf(app).getNextStartedActivity();
            AtomicReference<HomeMeFragmentV5> me = new AtomicReference<>();
            // The home activity's fourth fragment, at index 3, is taken to be the me tab and is
            // cast to it.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> me.set((HomeMeFragmentV5)
                    Robolectric.buildActivity(HomeActivityV5.class, home).setup().get().fragments[3]));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // If these were not drained, the getNextStartedActivity call after the press could
            // return one of them instead of the friends screen.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens home itself started
            }
            Touch.pressLaidOut(me.get().requireView().findViewById(co.evterix.middleware.R.id.layout_fans));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(MyFriendsActivity.class.getName(), intent.getComponent().getClassName());
            // The fans entry opens the friends screen, and its NotFollowedFragment page is the one
            // checked.
            NotFollowedFragment fans = pageOf(intent, NotFollowedFragment.class);
            // The poll waits for the empty view, not a friend count, because no friends ever
            // arrive.
            for (int i = 0; i < 100 && fans.mEmptyView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            TextView empty = fans.mTvEmpty;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(fans.requireActivity().getWindow().getDecorView());
                Rect shown = new Rect();
                // getGlobalVisibleRect returns false when the view is fully clipped. Its result is
                // combined with the in-window check, and the failure message shows the text and
                // the rectangle it occupied.
                boolean visible = empty.getGlobalVisibleRect(shown);
                assertTrue(empty.getText() + " shows at " + shown, visible && Touch.inWindow(empty));
            });
        }
    }

    @Test(timeout = 120000)
    public void touchingFollowOnAFanShowsTheFollowCompletedWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // A POST to /follow/follow answers followStatus 1. Only the first fans request, with
            // qryType=3 and no lastDateline, returns fan 5 with followStatus -1. Everything else
            // gets an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (r.startsWith("POST /follow/follow ") ? "{\"followStatus\":1}"
                    : r.contains("qryType=3") && !r.contains("lastDateline")
                    ? "[{\"followUid\":5,\"nick\":\"甲\",\"dateline\":100,\"followStatus\":-1}]" : "[]") + "}");
            // type=2 opens the friends screen on its fans page.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/my_friends?type=2");
            Intent intent = shadowOf(app).getNextStartedActivity();
            NotFollowedFragment fans = pageOf(intent, NotFollowedFragment.class);
            // touched as a user would, once the fan shows and the list has stopped asking for the page after it: each
            // empty answer rebinds the rows, dropping a click still queued on the row's button
            for (int i = 0, quiet = 0; i < 100 && quiet < 5; i++) {
                // Snapshot of how many requests had arrived before this round, so the test can
                // tell whether the round added any.
                int asked = server.requests.size();
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                // quiet counts consecutive 100 ms rounds in which a fan is bound and no new
                // request arrived, and it resets to 0 otherwise. For example, rounds that see new
                // requests keep it at 0, and five quiet rounds in a row, about half a second, end
                // the loop.
                quiet = fans.friends.size() > 0 && server.requests.size() == asked ? quiet + 1 : 0;
            }
            RecyclerView list = fans.mSwipeRefreshLayout.getRootListView();
            // The press goes on the follow-state view of the first row, which holds fan 5.
            Touch.press(list.getChildAt(0).findViewById(R.id.tv_follow_state));
            // The toast text is compared with the app's own string resource rather than a literal.
            String followed = app.getString(R.string.user_follow_completed);
            for (int i = 0; i < 100 && !followed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals(followed, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Picking friends for a post: the friend picked on the followed-friend search goes back to the post with his nick. */
    @Test(timeout = 120000)
    public void aFriendPickedOnTheSearchGoesBackWithHisNick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            // isSelectedMode and selectType put the friends screen in picking mode, so it returns
            // a result instead of opening a runner's page.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/my_friends?type=1&isSelectedMode=true&selectType=1");
            FollowedFragment followed = pageOf(shadowOf(app).getNextStartedActivity(), FollowedFragment.class);
            Touch.pressLaidOut(followed.requireView().findViewById(R.id.rl_search_followed_friend));
            Intent search = shadowOf(app).getNextStartedActivity();
            // Everything in this block runs in one main-thread step: build the search picker, pick
            // a friend, then hand the picker's result to the friends activity.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                SearchFollowedFriendActivity picker = Robolectric.buildActivity(SearchFollowedFriendActivity.class, search).setup().get();
                FriendV3 friend = new FriendV3();
                friend.setNick("甲");
                // The friend is built by hand with only a nick set, because the search list is
                // empty. The click makes the picker set its result intent.
                picker.onFriendClick(picker.recyclerView, friend);
                // receiveResult delivers the picker's result to the friends activity as the answer
                // to the search intent, as if the picker had finished.
                shadowOf(followed.requireActivity()).receiveResult(search, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            });
            // The friends activity then sets its own result, and the nick the picker returned
            // carries through to it.
            assertEquals("甲", shadowOf(followed.requireActivity()).getResultIntent().getStringExtra("nick"));
        }
    }

    /** The friends screen built from the intent its entry started, and its page of the given kind. */
    private static <F extends Fragment> F pageOf(Intent intent, Class<F> kind) {
        AtomicReference<MyFriendsActivity> opened = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened.set(Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get()));
        // Waiting for idle lets the pager attach its fragments before the fragment manager is
        // searched.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        // The first fragment of the requested class is returned. If there is none, the
        // AssertionError names the class that was missing.
        for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " on the friends screen");
    }

    /**
     * Builds a JSON array of count friends with uids firstUid to firstUid+count-1 and dateline
     * 1000 minus uid. For example, page(11, 3) gives uids 11, 12 and 13 with datelines 989, 988
     * and 987, and a count of 0 gives an empty array.
     */
    private static String page(int firstUid, int count) {
        StringBuilder friends = new StringBuilder();
        for (int uid = firstUid; uid < firstUid + count; uid++) {
            // A comma goes before every entry except the first.
            friends.append(friends.length() > 0 ? "," : "").append("{\"followUid\":").append(uid).append(",\"dateline\":").append(1000 - uid).append('}');
        }
        return "[" + friends + "]";
    }
}
