/*
 * Runs the topic screens (TopicPlazaActivity, TopicSearchActivity, FeedSearchTopicActivity and
 * TopicDetailActivityV3) against a LocalApiServer and checks the tabs, lists, buttons and geometry
 * they end up with. The server is driven in one of two ways: the test answers each request in turn
 * with takeRequest and answer, or serve answers every request from a function of its text. Most
 * tests poll: they sleep, drain the main looper with waitForIdleSync and check again, for a
 * bounded number of rounds well inside the 120 s timeout. Screens opened through a controller are
 * paused, stopped and destroyed on the main thread before the server's try block closes it. The
 * helpers at the end build the JSON and the beans the tests feed in.
 */
package co.evterix.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.net.result.Result2;
import co.evterix.app.bean.RequestType;
import co.evterix.feed.R;
import co.evterix.feed.activity.post.ChooseFeedTopicActivityV2;
import co.evterix.feed.activity.post.FeedSearchTopicActivity;
import co.evterix.topic.activity.TopicDetailActivityV3;
import co.evterix.topic.activity.TopicPlazaActivity;
import co.evterix.topic.activity.TopicSearchActivity;
import co.evterix.topic.bean.SearchedTopic;
import co.evterix.topic.bean.TopicType;
import co.evterix.topic.fragment.TopicFragmentV2;
import co.evterix.topic.fragment.TopicSearchFragment;
import co.evterix.topic.fragment.TopicVotePKFragment;
import co.evterix.topic.viewmodel.TopicViewModelV2;
import topic.searchtag.SearchTagHistory;

/**
 * The topic plaza opens from its route with its layout bound; the topic types that the server the api_host
 * setting names sends become its tabs (type 3 never gets one) and the first tab lists the topics sent for it; a
 * topic list appends the page loaded after its first. Choosing a post's topic, its search lists the topics found a
 * row each. A topic with no creator can be followed from its page, whose cover is dark under the light back until its
 * banner loads; folded, its page keeps its tabs below the bar.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TopicPlazaRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void topicPlazaShowsTheTopicTypesAndTopicsTheServerSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            TorvaDor.getInstance().startActivity(app, "priradex://activity/topic_plaza");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(TopicPlazaActivity.class.getName(), intent.getComponent().getClassName());

            // The AtomicReference carries the activity out of the main-thread lambda to the test
            // thread, which later reads its views.
            AtomicReference<TopicPlazaActivity> opened = new AtomicReference<>();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                opened.set(Robolectric.buildActivity(TopicPlazaActivity.class, intent).setup().get());
                assertEquals("话题广场", opened.get().getTitleView().getText().toString());
                // The search box carries the transition name search, the name that shared-element
                // transitions use to pair views.
                assertEquals("search", ViewCompat.getTransitionName(opened.get().findViewById(R.id.ll_search)));
            });

            // the topic types, through Retrofit (ApiFactory.createForPhase)
            String text = server.takeRequest();
            // Nothing is answered until the test calls answer, so the request is read in full
            // first. The trailing space makes the query end exactly there, because the HTTP
            // request line goes on with its version.
            assertTrue(text, text.startsWith("GET /newTopic/getMediaTypeList?topicVersion=5120 "));
            // Three types are sent: ids 11, 12 and 13, with types 1, 3 and 4 in that order.
            server.answer("{\"ret\":\"0\",\"data\":[" + typeJson(11, 1, "推荐") + "," + typeJson(12, 3, "排行") + ","
                    + typeJson(13, 4, "关注") + "]}");
            TabLayout tabs = opened.get().findViewById(R.id.tabs);
            // Polled for up to 100 rounds of 100 ms until the answer has turned into tabs.
            for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // type 3 never gets a tab
                assertEquals(2, tabs.getTabCount());
                // The pager's page count matches the tab count, so id 12, the type-3 entry, gets
                // no page either, and tab 1 shows the third type sent.
                assertEquals(2, ((ViewPager) opened.get().findViewById(R.id.viewPager)).getAdapter().getCount());
                assertEquals("关注", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
            });

            // the first tab's list asks for its type's first page (the second tab's list may ask first) and shows the
            // two topics sent
            text = server.takeRequest();
            // At most one other request is skipped: it is answered with an empty list, and the
            // request after it must then be type 11's.
            if (!text.contains("topicTypeId=11")) {
                server.answer("{\"ret\":\"0\",\"data\":[]}");
                text = server.takeRequest();
            }
            // A first page is asked for with lastTopicId 0 and page 1.
            assertTrue(text, text.startsWith("GET /newTopic/getMediaTypeTopicList?topicTypeId=11&lastTopicId=0&page=1"));
            server.answer("{\"ret\":\"0\",\"data\":[{\"topicId\":7,\"topicName\":\"a\"},{\"topicId\":8,\"topicName\":\"b\"}]}");
            TopicFragmentV2 list = null;
            // The list for type id 11 is found among all fragments; the type check keeps the other
            // tab's list from being picked.
            for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof TopicFragmentV2 && ((TopicFragmentV2) f).getTopicType().getTopicTypeId() == 11) {
                    list = (TopicFragmentV2) f;
                }
            }
            // Polled until both topics are in the adapter; topic 8 at index 1 shows that the sent
            // order is kept.
            for (int i = 0; i < 100 && list.getMAdapter().getData().size() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals(8, list.getMAdapter().getData().get(1).getTopicId());
        }
    }

    @Test(timeout = 120000)
    public void aTopicListShowsItsFirstPageAndAppendsTheNextOne() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<TopicPlazaActivity> opened = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // Built from a plain intent with no server; the topic types and topics are pushed
            // straight into LiveData instead.
            opened.set(Robolectric.buildActivity(TopicPlazaActivity.class, new Intent(app, TopicPlazaActivity.class))
                    .setup().get());
            // ViewModelProvider returns the one ViewModel kept for this activity and class, so the
            // value reaches the activity's observers. setValue must run on the main thread.
            new ViewModelProvider(opened.get()).get(TopicViewModelV2.class).topicTypeLiveData()
                    .setValue(new Result2.Success<>(Arrays.asList(type(11, 1, "推荐")), RequestType.REFRESH));
        });
        // Draining the queue lets the fragment for the single type be created before it is
        // searched for.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            TopicFragmentV2 list = null;
            for (Fragment f : opened.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof TopicFragmentV2) {
                    list = (TopicFragmentV2) f;
                }
            }
            // LiveData delivers setValue to active observers at once, so the adapter can be
            // checked on the next line. A REFRESH with topics 1 and 2 gives two rows and turns
            // load-more on.
            list.viewModel.getTopicsLiveData().setValue(new Result2.Success<>(topics(1, 2), RequestType.REFRESH));
            assertEquals(2, list.getMAdapter().getData().size());
            assertTrue(list.getMAdapter().isLoadMoreEnable());

            // A LOADMORE with topic 3 alone appends to the list: 2 + 1 = 3 rows, with topic 3
            // last.
            list.viewModel.getTopicsLiveData().setValue(new Result2.Success<>(topics(3, 1), RequestType.LOADMORE));
            assertEquals(3, list.getMAdapter().getData().size());
            assertEquals(3, list.getMAdapter().getData().get(2).getTopicId());
        });
    }

    /** The search that the plaza's search box opens (touched at its centre) lists the past searches as tags above the hot topics sent; a tag searches again. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSearchListsPastSearchesAsTagsThatSearchAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchTagHistory history = new SearchTagHistory();
        // Cleared, then morning and marathon are added. Newest first, marathon becomes tag 0 and
        // morning tag 1.
        history.clearTags();
        history.addTag("morning");
        history.addTag("marathon");
        try (LocalApiServer server = new LocalApiServer()) {
            // Requests for the ranking list get topics 7 and 8, which become the hot topics; all
            // other requests get an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"data\":" + (r.contains("/newTopic/getRankingTopicList")
                    ? "[{\"topicId\":7,\"topicName\":\"a\"},{\"topicId\":8,\"topicName\":\"b\"}]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/topic_plaza");
            Intent intent = shadowOf(app).getNextStartedActivity();
            AtomicReference<TopicSearchActivity> search = new AtomicReference<>();
            // Two slots: the plaza at 0 and the search screen at 1. They are torn down in reverse
            // order at the end.
            ActivityController<?>[] screens = new ActivityController<?>[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screens[0] = Robolectric.buildActivity(TopicPlazaActivity.class, intent).setup());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            View searchBox = screens[0].get().findViewById(R.id.ll_search);
            // inWindow is checked on the main thread so the box is known to be on screen; the
            // press is then sent from the test thread.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertTrue(Touch.inWindow(searchBox)));
            Touch.press(searchBox);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The plaza's started intent, read from its shadow, builds the search screen the
                // press opened.
                screens[1] = Robolectric.buildActivity(TopicSearchActivity.class, shadowOf(screens[0].get()).getNextStartedActivity())
                        .setup();
                search.set((TopicSearchActivity) screens[1].get());
            });
            Fragment searchPage = search.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof TopicSearchFragment).findFirst().get();
            RecyclerView list = searchPage.getView().findViewById(R.id.recycler_view);
            // the history's header and tags, the hot topics' header and the two topics
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 5; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(5, list.getAdapter().getItemCount());
                // one row a row: the screen holds all five
                assertTrue(list.findViewHolderForAdapterPosition(4) != null);
                // Position 1 holds all the tags in one row, one child per tag. Child 0 is
                // marathon, the newest, shown with its prefix.
                ViewGroup tags = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
                assertEquals(2, tags.getChildCount());
                assertEquals("#  marathon", ((TextView) tags.getChildAt(0)).getText().toString());
                // Clicking child 1, which is morning, should send a search that carries that word.
                tags.getChildAt(1).performClick();
            });
            // Polled for up to 10 s until a request recorded by the server contains morning.
            for (int i = 0; i < 100 && !server.requests.toString().contains("morning"); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertTrue(server.requests.toString(), server.requests.toString().contains("morning"));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                screens[1].pause().stop().destroy();
                screens[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** Past searches stay newest first as more are added. */
    @Test
    public void thePastSearchesStayNewestFirst() {
        // Cleared first so that only the three tags added here can be in the list. Each new tag
        // goes to the front, giving trail, marathon, morning.
        SearchTagHistory history = new SearchTagHistory();
        history.clearTags();
        history.addTag("morning");
        history.addTag("marathon");
        history.addTag("trail");
        assertEquals(Arrays.asList("trail", "marathon", "morning"), history.getTags());
    }

    @Test(timeout = 120000)
    public void aPostsTopicSearchListsTheTopicsFoundARowEach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only /square/searchByTypes gets data: two topics under media_topic, item ids 7 and
            // 8. All other requests get an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"data\":" + (r.contains("/square/searchByTypes")
                    ? "{\"media_topic\":[{\"name\":\"晨跑\",\"itemId\":\"7\"},{\"name\":\"夜跑\",\"itemId\":\"8\"}]}}" : "[]}"));
            ActivityController<?>[] screens = new ActivityController<?>[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // as the post screen's topic button opens it
                screens[0] = Robolectric.buildActivity(ChooseFeedTopicActivityV2.class, new Intent(app, ChooseFeedTopicActivityV2.class)).setup();
                // Clicking the search box starts FeedSearchTopicActivity, whose intent, read from
                // the shadow, builds the second screen. The query text is then typed in, all
                // within one main-thread block.
                screens[0].get().findViewById(R.id.ll_search).performClick();
                screens[1] = Robolectric.buildActivity(FeedSearchTopicActivity.class, shadowOf(screens[0].get()).getNextStartedActivity()).setup();
                ((FeedSearchTopicActivity) screens[1].get()).search_view.getEditText().setText("跑");
            });
            RecyclerView list = ((FeedSearchTopicActivity) screens[1].get()).recyclerView;
            // the entry that creates the typed topic, then the two found
            for (int i = 0; i < 100 && list.getChildCount() < 3; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Row 1 has a height and row 2 starts at or below row 1's bottom, so the found
                // rows are stacked rather than overlaid.
                assertEquals(3, list.getChildCount());
                assertTrue(list.getChildAt(1).getHeight() > 0 && list.getChildAt(2).getTop() >= list.getChildAt(1).getBottom());
                screens[1].pause().stop().destroy();
                screens[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTopicWithNoCreatorIsFollowedByItsButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // topicInfo answers with topic 7, isFollow 0 and no creator field; /newTopic/follow
            // answers with data 1; all other requests get an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"data\":" + (r.contains("/newTopic/topicInfo")
                    ? "{\"topicId\":7,\"topicName\":\"晨跑\",\"topicStatus\":1,\"isFollow\":0}}"
                    : r.contains("/newTopic/follow") ? "1}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/hot_topic?topicId=7");
            Intent intent = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(TopicDetailActivityV3.class, intent).setup());
            Button follow = screen[0].get().findViewById(R.id.btn_follow);
            // The button's text stays empty until the topic info has been applied, so its first
            // text marks the page as loaded.
            for (int i = 0; i < 100 && follow.getText().length() == 0; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // no banner: the cover stays dark under the white back
                int cover = ((GradientDrawable) ((ImageView) screen[0].get().findViewById(R.id.iv_topic_cover))
                        .getDrawable()).getColor().getDefaultColor();
                // A summed RGB below 3 × 0x80 = 384 means the average channel is under 128: black
                // (sum 0) passes and white (sum 765) fails.
                assertTrue(Integer.toHexString(cover), Color.red(cover) + Color.green(cover) + Color.blue(cover) < 3 * 0x80);
                // Laid out from the root so the button has a window position for inWindow and for
                // the press.
                Touch.layOut(follow.getRootView());
                assertTrue(Touch.inWindow(follow));
            });
            // The text from before the press is kept; polling until it changes waits for the
            // follow answer to be applied.
            String followText = follow.getText().toString();
            Touch.press(follow);
            for (int i = 0; i < 100 && follow.getText().toString().equals(followText); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            String sent = server.requests.stream().filter(r -> r.contains("/newTopic/follow")).findFirst().orElse("");
            // The follow request must carry followType=1&topicId=7. If no follow request was
            // recorded, orElse gives an empty string and the assertion fails with it as the
            // message.
            assertTrue(sent, sent.contains("followType=1&topicId=7"));
            assertEquals(app.getString(R.string.feed_following), follow.getText().toString());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen[0].pause().stop().destroy());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** Swiped up, a topic's page folds its header under the solid bar and keeps its hot/newest tabs just below it, touchable. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFoldedTopicKeepsItsTabsBelowTheBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // A one-element array lets the lambdas below reach the controller; the helper has
            // already waited for both tabs.
            ActivityController<?>[] screen = {openTopicWithItsTabs(server, app)};
            View root = screen[0].get().getWindow().getDecorView();
            TabLayout tabs = root.findViewById(R.id.tabLayout);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(root);
                // Dragging the tabs 900 upward folds the header. Laying out before and after the
                // drag gives every view its new position.
                Touch.drag(tabs, -900);
                Touch.layOut(root);
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            View pager = root.findViewById(R.id.viewPager);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View bar = root.findViewById(R.id.toolbar);
                // fully folded: the bar is solid and the topic's name shows on it
                assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), ((ColorDrawable) bar.getBackground()).getColor());
                assertEquals(1f, root.findViewById(R.id.tv_topic_name_title).getAlpha(), 0f);
                int[] barAt = new int[2], tabsAt = new int[2], pagerAt = new int[2];
                bar.getLocationInWindow(barAt);
                tabs.getLocationInWindow(tabsAt);
                pager.getLocationInWindow(pagerAt);
                // The checks compare window y-positions: the top of the tabs must be at or below
                // the bottom of the bar, and the top of the pager at or below the bottom of the
                // tabs. This way the bar covers no tab and the tabs cover no part of the pager.
                assertTrue("bar " + barAt[1] + "+" + bar.getHeight() + ", tabs " + tabsAt[1],
                        tabsAt[1] >= barAt[1] + bar.getHeight() && Touch.inWindow(tabs));
                assertTrue("pager " + pagerAt[1], pagerAt[1] >= tabsAt[1] + tabs.getHeight());
                // Child 0 of the TabLayout is its strip of tab views, and child 1 of that strip is
                // the second tab.
                Touch.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The tap on the second tab moves the ViewPager2 to page 1.
            assertEquals(1, ((ViewPager2) pager).getCurrentItem());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen[0].pause().stop().destroy());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** At the top of a topic's page, a pull still refreshes after the runner switches to the newest tab and back. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aTopicsPageStillRefreshesAfterItsTabsAreSwitched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            ActivityController<?>[] screen = {openTopicWithItsTabs(server, app)};
            View root = screen[0].get().getWindow().getDecorView();
            TabLayout tabs = root.findViewById(R.id.tabLayout);
            ViewPager2 pager = root.findViewById(R.id.viewPager);
            // The test goes to tab 1 and then back to tab 0, so the page ends on the tab it
            // started from after a full switch.
            for (int tab : new int[]{1, 0}) {
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    Touch.layOut(root);
                    Touch.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(tab));
                });
                // Each round moves Robolectric's clock 100 ms forward so the page scroll can
                // finish. Up to 50 rounds (5 s on that clock) wait until the pager is on the tab
                // and idle.
                for (int i = 0; i < 50 && (pager.getCurrentItem() != tab || pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE); i++) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                    InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                }
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(ViewPager2.SCROLL_STATE_IDLE, pager.getScrollState());
                // An enabled swipe layout is what lets a pull at the top refresh.
                assertTrue(root.findViewById(R.id.swipe_layout).isEnabled());
                screen[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** A red-blue topic's page whose stand-point lists fail to load does not say that no one has spoken. */
    @Test(timeout = 120000)
    public void aPkTopicsFailedListsShowNoEmptyWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // topicVoteFeedList is answered with a lone {, which cannot be parsed, so both
            // stand-point lists fail. topicInfo makes topic 7 category 2 with options 1 and 2.
            server.serve(r -> r.contains("/newTopic/topicVoteFeedList") ? "{" : "{\"ret\":\"0\",\"data\":"
                    + (r.contains("/newTopic/topicInfo") ? "{\"topicId\":7,\"topicName\":\"PK\",\"topicStatus\":1,\"topicCategory\":2,"
                    + "\"topicVotes\":{\"option\":[{\"id\":1,\"optionStand\":2},{\"id\":2,\"optionStand\":3}]}}}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/hot_topic?topicId=7");
            Intent intent = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(TopicDetailActivityV3.class, intent).setup());
            View[] page = new View[1];
            // The loop runs until three things hold: the PK fragment's view has been found, its
            // swipe layout has stopped refreshing, and the feed list has been asked for. page[0]
            // is null-checked before its view is searched.
            for (int i = 0; i < 100 && (page[0] == null || ((SwipeRefreshLayout) page[0].findViewById(R.id.swipe_layout)).isRefreshing()
                    || !server.requests.toString().contains("topicVoteFeedList")); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    // Each round lays out the window so the pager can create its pages before the
                    // fragments are searched.
                    Touch.layOut(screen[0].get().getWindow().getDecorView());
                    for (Fragment f : ((TopicDetailActivityV3) screen[0].get()).getSupportFragmentManager().getFragments()) {
                        if (f instanceof TopicVotePKFragment && f.getView() != null) {
                            page[0] = f.getView();
                        }
                    }
                });
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertTrue(server.requests.toString().contains("topicVoteFeedList"));
                // After the lists fail, the empty-state view must not be shown.
                assertTrue(!page[0].findViewById(R.id.ll_empty).isShown());
                screen[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** A red-blue topic whose red side sends a full first page of ten and whose blue side sends four still offers more. */
    @Test(timeout = 120000)
    public void aPkTopicWithOneFullSideOffersMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Option 1's list sends ten feed ids (1 to 10) and option 2's list sends four (11 to
            // 14). The bulk request is told apart by fids starting with 1%2C, the URL-encoded 1
            // followed by a comma; fids=11%2C does not match it.
            server.serve(r -> "{\"ret\":\"0\",\"data\":" + (r.contains("/newTopic/topicInfo") ? "{\"topicId\":7,\"topicName\":\"PK\","
                    + "\"topicStatus\":1,\"topicCategory\":2,\"topicVotes\":{\"option\":[{\"id\":1,\"optionStand\":2},{\"id\":2,\"optionStand\":3}]}}}"
                    : r.contains("topicVoteFeedList") ? (r.contains("topicOptionId=1&") ? "[1,2,3,4,5,6,7,8,9,10]}" : "[11,12,13,14]}")
                    : r.contains("feedListBasicBulk") ? feeds(r.contains("fids=1%2C") ? 1 : 11, r.contains("fids=1%2C") ? 10 : 4) : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/hot_topic?topicId=7");
            Intent intent = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(TopicDetailActivityV3.class, intent).setup());
            TextView[] more = new TextView[1];
            // Polled until the fragment's loadmore view exists and has text.
            for (int i = 0; i < 100 && (more[0] == null || more[0].getText().length() == 0); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    for (Fragment f : ((TopicDetailActivityV3) screen[0].get()).getSupportFragmentManager().getFragments()) {
                        if (f instanceof TopicVotePKFragment && f.getView() != null) {
                            more[0] = f.getView().findViewById(R.id.loadmore);
                        }
                    }
                });
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Ten from option 1 fills a first page and four from option 2 does not; the view
                // must still show the label asserted.
                assertEquals("点击加载更多", more[0].getText().toString());
                screen[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /**
     * Builds the data part of a feed answer: count entries from firstFid upward, each a fid with a
     * user whose uid is the same number, separated by commas. The closing ]} ends both the array
     * and the outer object the serve lambda opened. For example, feeds(11, 4) gives fids 11, 12,
     * 13 and 14.
     */
    private static String feeds(int firstFid, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int fid = firstFid; fid < firstFid + count; fid++) {
            json.append(fid > firstFid ? "," : "").append("{\"fid\":").append(fid).append(",\"user\":{\"uid\":").append(fid).append("}}");
        }
        return json.append("]}").toString();
    }

    /**
     * Creates SearchedTopic beans with ids firstId to firstId + count − 1; topics(3, 1) is the
     * single topic 3.
     */
    private static List<SearchedTopic> topics(int firstId, int count) {
        List<SearchedTopic> topics = new ArrayList<>();
        for (int id = firstId; id < firstId + count; id++) {
            SearchedTopic topic = new SearchedTopic();
            topic.setTopicId(id);
            topics.add(topic);
        }
        return topics;
    }

    /**
     * The JSON text for one topic type, in the form the server sends it.
     */
    private static String typeJson(int id, int type, String name) {
        return "{\"topicTypeId\":" + id + ",\"topicType\":" + type + ",\"topicTypeName\":\"" + name + "\"}";
    }

    /**
     * The same topic type built as a bean, for pushing into LiveData without a server.
     */
    private static TopicType type(int id, int type, String name) {
        TopicType topicType = new TopicType();
        topicType.setTopicTypeId(id);
        topicType.setTopicType(type);
        topicType.setTopicTypeName(name);
        return topicType;
    }

    /** Opens topic 7's page, served as a plain topic, from its route link and waits for its hot and newest tabs. */
    private static ActivityController<?> openTopicWithItsTabs(LocalApiServer server, Application app) throws InterruptedException {
        // topicInfo describes topic 7 with status 1 and no category, so it opens as a plain topic;
        // every other request gets an empty list.
        server.serve(r -> "{\"ret\":\"0\",\"data\":" + (r.contains("/newTopic/topicInfo")
                ? "{\"topicId\":7,\"topicName\":\"晨跑\",\"topicStatus\":1}}" : "[]}"));
        TorvaDor.getInstance().startActivity(app, "priradex://activity/hot_topic?topicId=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<?>[] screen = new ActivityController<?>[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                screen[0] = Robolectric.buildActivity(TopicDetailActivityV3.class, intent).setup());
        TabLayout tabs = screen[0].get().findViewById(R.id.tabLayout);
        // Polled for up to 10 s until both tabs exist. The controller is returned so the caller
        // can tear the screen down.
        for (int i = 0; i < 100 && tabs.getTabCount() < 2; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        return screen[0];
    }
}
