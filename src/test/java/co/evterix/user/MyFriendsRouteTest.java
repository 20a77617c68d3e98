package co.evterix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.middleware.activity.user.UserActivityV2;
import co.evterix.middleware.fragment_v5.HomeMeFragmentV5;
import co.evterix.user.activity.MyFriendsActivity;
import co.evterix.user.activity.rank.RankActivity;
import co.evterix.user.bean.FriendV3;
import co.evterix.user.fragment.friends.FollowedFragment;
import co.evterix.user.fragment.friends.NotFollowedFragment;

/**
 * The friends screen opens from its route link on the tab the link names, with its three lists; the followed
 * list's pull-up refresh view binds a page and loads the next one after it, and a touch on a row the server sent opens
 * that runner's page. The friends' rank shows the runners the
 * server sends a row each, for the day and for the week.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MyFriendsRouteTest {

    @Test(timeout = 120000)
    public void myFriendsOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/my_friends?type=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            MyFriendsActivity activity = Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get();
            assertEquals(1, activity.type);
            assertEquals(3, activity.tabLayout.getTabCount());
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        });
    }

    @Test(timeout = 120000)
    public void theFollowedListBindsAPageAndPullingUpLoadsTheNextOneAfterIt() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<MyFriendsActivity> opened = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> opened.set(Robolectric.buildActivity(
                MyFriendsActivity.class, new Intent(app, MyFriendsActivity.class).putExtra("type", 1)).setup().get()));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            FollowedFragment fragment = null;
            for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof FollowedFragment) {
                    fragment = (FollowedFragment) f;
                }
            }
            fragment.viewModel.followedList.setValue(page(1, 10));
            assertEquals(10, fragment.mSwipeRefreshLayout.getRootListView().getAdapter().getItemCount());
            assertTrue(fragment.mSwipeRefreshLayout.getPullUpSwipeRefreshLayout().isLoadEnabled());

            fragment.mSwipeRefreshLayout.getPullUpSwipeRefreshLayout().load();
            assertEquals(1, fragment.pageIndex);
            fragment.viewModel.followedList.setValue(page(11, 3));
            assertEquals(13, fragment.friends.size());
            assertEquals(11, fragment.friends.get(10).getFollowUid());
        });
    }

    @Test(timeout = 120000)
    public void theRankShowsTheRunnersSentARowEachForTheDayAndTheWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> r.contains("rank.aspx") ? "{\"ret\":\"0\",\"datas\":[{\"uid\":\"5\",\"rank\":\"1\",\"nick\":\"甲\","
                    + "\"allmeter\":\"12000\"},{\"uid\":\"6\",\"rank\":\"2\",\"nick\":\"乙\",\"allmeter\":\"9000\"}]}"
                    : "{\"ret\":\"0\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/rankings");
            Intent intent = shadowOf(app).getNextStartedActivity();
            AtomicReference<RankActivity> opened = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened.set(Robolectric.buildActivity(RankActivity.class, intent).setup().get()));
            for (int period = 0; period < 2; period++) {
                int page = period;
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> opened.get().unitFragment.mViewPager.setCurrentItem(page));
                RecyclerView list = opened.get().unitFragment.fragments[period].recyclerView;
                // the header with the period's words, then the two runners
                for (int i = 0; i < 100 && list.getChildCount() < 3; i++) {
                    Thread.sleep(100);
                    InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                }
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    assertEquals(3, list.getChildCount());
                    for (int i = 0; i < 3; i++) {
                        int height = list.getChildAt(i).getHeight();
                        assertTrue("row " + i + " " + height + " of " + list.getHeight(), height > 0 && height < list.getHeight());
                    }
                });
            }
        }
    }

    @Test(timeout = 120000)
    public void aTouchOnAFollowedRowOpensThatRunnersPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (r.contains("follow/list") && !r.contains("lastDateline")
                    ? "[{\"followUid\":5,\"nick\":\"甲\",\"dateline\":100},{\"followUid\":6,\"nick\":\"乙\",\"dateline\":90}]" : "[]") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/my_friends?type=1");
            Intent intent = shadowOf(app).getNextStartedActivity();
            AtomicReference<MyFriendsActivity> opened = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened.set(Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get()));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            FollowedFragment followed = null;
            for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
                followed = f instanceof FollowedFragment ? (FollowedFragment) f : followed;
            }
            RecyclerView list = followed.mSwipeRefreshLayout.getRootListView();
            for (int i = 0; i < 100 && followed.friends.size() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(opened.get().getWindow().getDecorView());
                Touch.tap(list.getChildAt(1));
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            Intent user = shadowOf(app).getNextStartedActivity();
            assertEquals(UserActivityV2.class.getName(), user.getComponent().getClassName());
            assertEquals("6", user.getStringExtra("uid"));
        }
    }

    /** From the me tab, a touch on the fans entry with the server sending no fans: the empty words show in the window. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fansWithNoFansShowTheEmptyWordsFromTheMeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            Thread.sleep(1000); // the router's one-second guard against a screen started again
            TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=me");
            Intent home = shadowOf(app).getNextStartedActivity();
            AtomicReference<HomeMeFragmentV5> me = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> me.set((HomeMeFragmentV5)
                    Robolectric.buildActivity(HomeActivityV5.class, home).setup().get().fragments[3]));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens home itself started
            }
            Touch.pressLaidOut(me.get().requireView().findViewById(co.evterix.middleware.R.id.layout_fans));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(MyFriendsActivity.class.getName(), intent.getComponent().getClassName());
            AtomicReference<MyFriendsActivity> opened = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened.set(Robolectric.buildActivity(MyFriendsActivity.class, intent).setup().get()));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            NotFollowedFragment fans = null;
            for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
                fans = f instanceof NotFollowedFragment ? (NotFollowedFragment) f : fans;
            }
            for (int i = 0; i < 100 && fans.mEmptyView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            TextView empty = fans.mTvEmpty;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(opened.get().getWindow().getDecorView());
                Rect shown = new Rect();
                boolean visible = empty.getGlobalVisibleRect(shown);
                assertTrue(empty.getText() + " shows at " + shown, visible && Touch.inWindow(empty));
            });
        }
    }

    private static List<FriendV3> page(int firstUid, int count) {
        List<FriendV3> friends = new ArrayList<>();
        for (int uid = firstUid; uid < firstUid + count; uid++) {
            FriendV3 friend = new FriendV3();
            friend.setFollowUid(uid);
            friend.setDateline(1000 - uid);
            friends.add(friend);
        }
        return friends;
    }
}
