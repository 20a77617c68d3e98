package co.evterix.app.home_v4;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priradex.banner.PriraDexBanner;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.locks.LockSupport;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import advert.repo.AdvertRepository;
import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.prefs.FindingModuleConfigStore;
import co.evterix.advert.bean.Advert;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.domain.Feed;
import co.evterix.app.home_v4.DataUpdateServiceV4;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.feed.R;
import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.middleware.activity.PriradexCalendarActivity;
import co.evterix.middleware.bean.home.FindingModuleConfig;
import co.evterix.middleware.fragment.HomeRunCalendarFragmentV2;
import co.evterix.middleware.fragment.HomeSingleCalendarFragment;
import co.evterix.middleware.fragment_v5.HomeCommunityFragmentV5;
import co.evterix.middleware.fragment_v5.HomeDiscoverFragmentV5;
import co.evterix.middleware.fragment_v5.HomeMainFragmentV5;
import co.evterix.middleware.fragment_v5.HomeMeFragmentV5;
import co.evterix.shoe.activity.ShoeEditKmActivity;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import training.cache.TrainPlanCache;
import training.cache.UserTrainPlanCache;

/**
 * The home screen opens from its route with the tab it names selected and its four tabs bound; its community tab
 * shows the recommended feeds, star runners and banner topics the server sends, with the feed adverts home's refresh
 * kept in their slots, and its discover tab the modules; its home tab lists the server's unsettled bets and online
 * marathons as task rows, below a banner of the home adverts kept. At 1080x1920 the me tab's entries and a home card
 * open their screens at a touch, and the me tab's calendar shows today's race, whose row opens it at a touch; the open me
 * tab shows a shoe as recently used once its distance is set.
 * The discover tab shows the modules the server sends also after it sent none; the home tab shows a training plan
 * not started yet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeRouteTest {

    /**
     * The FreshApp rule wraps every test in this class.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void homeOpensFromItsRouteOnTheNamedTab() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=me");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivityV5.class.getName(), intent.getComponent().getClassName());

        HomeActivityV5[] home = new HomeActivityV5[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                home[0] = Robolectric.buildActivity(HomeActivityV5.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals("me", home[0].tab);
            assertEquals(4, home[0].mTabViews.size());
            // The "me" tab maps to index 3, the same slot as the me fragment in fragments.
            assertEquals(3, home[0].currentTab);
            assertTrue(home[0].fragments[3].isAdded());
        });
    }

    @Test(timeout = 120000)
    public void communityAndDiscoverTabsShowWhatTheServerSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(HomeRouteTest::answer);
            // The router drops a second start of one screen within a second (the other test may have just opened home).
            Intent intent = null;
            while (intent == null) {
                TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=community");
                intent = shadowOf(app).getNextStartedActivity();
                // The 200 ms pause happens only when the router ignored the start. Once an intent
                // is recorded, the sleep is 0 and the loop ends.
                Thread.sleep(intent == null ? 200 : 0);
            }
            // The intent is copied into an effectively final local so the lambda below can capture
            // it.
            Intent started = intent;
            HomeActivityV5[] home = new HomeActivityV5[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    home[0] = Robolectric.buildActivity(HomeActivityV5.class, started).setup().get());

            HomeCommunityFragmentV5 community = (HomeCommunityFragmentV5) home[0].fragments[1];
            // recommendFragment is created after the community tab sets up, so the test waits
            // until its view exists.
            waitFor(() -> community.recommendFragment != null && community.recommendFragment.getView() != null);
            RecyclerView feeds = community.recommendFragment.requireView().findViewById(R.id.recycler_view);
            BaseQuickAdapter<?, ?> feedAdapter = (BaseQuickAdapter<?, ?>) feeds.getAdapter();
            // The 8 data items are answer's seven feeds plus one star runner, and the single
            // header holds the banner. The extra conditions wait until the first row is bound and
            // no layout is pending.
            waitFor(() -> feedAdapter.getData().size() == 8 && feedAdapter.getHeaderLayoutCount() == 1
                    && feeds.findViewHolderForAdapterPosition(1) != null
                    && !feeds.hasPendingAdapterUpdates() && !feeds.isLayoutRequested()); // bound and laid out
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // the add-friend guide's buttons show and hide with it
                assertEquals(community.llAddFriendGuide.isShown(), community.requireView().findViewById(R.id.btn_add_friend).isShown());
                // answer lists fid 101 first, with sortNumber 108 - 101 = 7, the highest of the
                // seven.
                assertEquals(101, ((Feed) feedAdapter.getData().get(0)).fid);
                PriraDexBanner<?> banner = feeds.findViewById(R.id.recommend_banner);
                // The two banner items are the two topics from /newTopic/getTopicBannerList.
                assertEquals(2, banner.data.size());
                TextView memo = feeds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_memo);
                // The memo comes from feedListBasicBulk's entry for fid 101, which is 第(101 -
                // 100)条动态. The recommended row therefore shows the detail fetched in bulk.
                assertEquals("第1条动态", memo.getText().toString());
                feeds.scrollToPosition(8); // the star runner mixed in after the seventh feed
            });
            // Adapter position 8 is the header plus data index 7, the star runner, and it is only
            // bound after the scroll has been laid out.
            waitFor(() -> feeds.findViewHolderForAdapterPosition(8) != null);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                TextView name = feeds.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.tv_name);
                // The star row's name must equal the nick of the data item in that slot.
                assertEquals(((PriradexStar) feedAdapter.getData().get(7)).nick, name.getText().toString());
            });

            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> home[0].onTabDiscover(null));
            HomeDiscoverFragmentV5 discover = (HomeDiscoverFragmentV5) home[0].fragments[2];
            // The server lists 大模块一 first in the big list even though its orderById is 2 and the
            // other module's is 1, and the first shown item must be 大模块一.
            waitFor(() -> discover.bigListAdapter.getItemCount() == 2 && discover.smallListAdapter.getItemCount() == 2
                    && "大模块一".equals(discover.bigListAdapter.items.get(0).getFindName()));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                RecyclerView.ViewHolder row = discover.mSmallListRecyclerView.findViewHolderForAdapterPosition(1);
                // Position 1 shows 小模块二, the second item the server lists in the small list.
                assertEquals("小模块二", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
            });
        }
    }

    @Test(timeout = 120000)
    public void recommendListShowsTheFeedAdvertsInTheirSlots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Builds 14 feeds with fids 300 to 313, sortNumber 14 down to 1, memo 动态i and uid 20 + i.
        String feedList = IntStream.range(0, 14).mapToObj(i -> "{\"fid\":" + (300 + i) + ",\"sortNumber\":" + (14 - i)
                + ",\"memo\":\"动态" + i + "\",\"user\":{\"uid\":" + (20 + i) + "}}").collect(Collectors.joining(",", "[", "]"));
        try (LocalApiServer server = new LocalApiServer()) {
            // a splash advert's picture is fetched ahead, asked at the width R.string.dpi gives
            String adverts = "[{\"ad_id\":1,\"ad_type\":34,\"pub_time\":0,\"depub_time\":4102444800},"
                    + "{\"ad_id\":2,\"ad_type\":35,\"pub_time\":0,\"depub_time\":4102444800},"
                    + "{\"ad_id\":3,\"ad_type\":0,\"pub_time\":0,\"depub_time\":4102444800,\"img_url\":\"http://127.0.0.1:"
                    + server.server.getLocalPort() + "/ad/splash.jpg\"}]";
            // The advert list and both feed paths are answered here, with the same 14-feed list
            // for both feed paths. Every other path falls through to answer.
            server.serve(r -> r.contains("/advert-list") || r.contains("/feed/recommendBrandFeedList") || r.contains("/feed/feedListBasicBulk")
                    ? "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/advert-list") ? adverts : feedList) + "}" : answer(r));
            DataUpdateServiceV4.resetUpdateTimes();
            Intent intent = null;
            while (intent == null) {
                TorvaDor.getInstance().startActivity(app, "priradex://activity/home");
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(intent == null ? 200 : 0);
            }
            Intent started = intent;
            HomeActivityV5[] home = new HomeActivityV5[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    home[0] = Robolectric.buildActivity(HomeActivityV5.class, started).setup().get());
            // home's data refresh keeps the adverts the server sends; the community tab is opened after it
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (DataUpdateServiceV4.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildIntentService(DataUpdateServiceV4.class, service).get().onHandleIntent(service);
                }
            }
            // Waits until the refresh has stored the type-35 advert.
            waitFor(() -> !new AdvertRepository().getAdvertsByType(35).isEmpty());
            // The splash picture request carries the width suffix, and seeing it confirms the
            // picture was fetched ahead of time.
            waitFor(() -> server.requests.toString().contains("/ad/splash.jpg!/fw/720"));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> home[0].onTabCommunity(null));

            HomeCommunityFragmentV5 community = (HomeCommunityFragmentV5) home[0].fragments[1];
            waitFor(() -> community.recommendFragment != null && community.recommendFragment.getView() != null);
            RecyclerView feeds = community.recommendFragment.requireView().findViewById(R.id.recycler_view);
            BaseQuickAdapter<?, ?> feedAdapter = (BaseQuickAdapter<?, ?>) feeds.getAdapter();
            // 16 items are the 14 feeds plus the two feed adverts, types 34 and 35.
            waitFor(() -> feedAdapter.getData().size() == 16);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The type-34 advert sits at data index 8 and the type-35 advert is the last item,
                // at index 15.
                assertEquals(34, ((PublicAdvert) feedAdapter.getData().get(8)).adType);
                assertEquals(35, ((PublicAdvert) feedAdapter.getData().get(15)).adType);
                // Data index 8 is shifted by the header count to get its adapter position.
                feeds.scrollToPosition(feedAdapter.getHeaderLayoutCount() + 8);
            });
            waitFor(() -> feeds.findViewHolderForAdapterPosition(feedAdapter.getHeaderLayoutCount() + 8) != null);
            // The advert row must contain a cover image view.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertNotNull(feeds.findViewHolderForAdapterPosition(
                    feedAdapter.getHeaderLayoutCount() + 8).itemView.findViewById(R.id.iv_cover)));
        }
        new AdvertRepository().saveAdverts(Collections.emptyList()); // the kept adverts would reach the next test's stream
    }

    @Test(timeout = 120000)
    public void homeTabShowsTheServersTaskRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores two type-1 adverts, ids 61 and 62, before home opens, so the home banner has them
        // to show.
        new AdvertRepository().saveAdverts(IntStream.of(61, 62).mapToObj(id -> {
            Advert advert = new Advert();
            advert.ad_id = id;
            advert.ad_type = 1;
            advert.depub_time = 4102444800L;
            return advert;
        }).collect(Collectors.toList()));
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(HomeRouteTest::answer);
            Intent intent = null;
            while (intent == null) {
                TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=home");
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(intent == null ? 200 : 0);
            }
            Intent started = intent;
            HomeActivityV5[] home = new HomeActivityV5[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    home[0] = Robolectric.buildActivity(HomeActivityV5.class, started).setup().get());
            HomeMainFragmentV5 main = (HomeMainFragmentV5) home[0].fragments[0];
            // The 4 rows are answer's two unsettled bets followed by its two online marathons.
            waitFor(() -> main.marathonAdapter != null && main.marathonAdapter.getItemCount() == 4);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    main.scroll_view.scrollTo(0, main.ll_main_marthon.getTop()));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Progress reads 0/4: none of the four task rows has been done.
                assertEquals("0/4", main.tv_marathon_progress.getText().toString());
                for (int i = 0; i < 4; i++) {
                    View row = main.marathon_recycler_view.findViewHolderForAdapterPosition(i).itemView;
                    Rect shown = new Rect();
                    // Each row needs a laid-out height and a non-empty visible rectangle on
                    // screen.
                    assertTrue("row " + i, row.getHeight() > 0 && row.getGlobalVisibleRect(shown) && shown.height() > 0);
                }
                TextView title = main.marathon_recycler_view.findViewHolderForAdapterPosition(2).itemView
                        .findViewById(R.id.tv_title);
                // Position 2 is the first marathon, right after the two bet rows.
                assertEquals("线上马拉松一", title.getText().toString());
                // The banner's two items are the two adverts stored at the start of the test.
                assertEquals(2, main.homeBanner.data.size());
                // Checks that the first banner page has been given a height.
                assertTrue(main.homeBanner.viewPager.getChildAt(0).getHeight() > 0); // a picture page with height
            });
        }
        new AdvertRepository().saveAdverts(Collections.emptyList());
    }

    /** With the modules the server sent last time empty, the discover tab shows the big and small lists it sends now. */
    @Test(timeout = 120000)
    public void discoverTabShowsTheModulesAfterAnEmptyList() throws Exception {
        // Stores an empty module config as the last one kept, so the tab first shows the empty
        // lists.
        new FindingModuleConfigStore().save(new FindingModuleConfig());
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> {
                if (r.contains("/squares/getList")) {
                    LockSupport.parkNanos(3_000_000_000L); // a slow network: the kept empty lists show first
                }
                return answer(r);
            });
            HomeDiscoverFragmentV5 discover = (HomeDiscoverFragmentV5) openHome(RuntimeEnvironment.getApplication(), "discover").fragments[2];
            // Waits for the two big and two small modules the delayed server response brings.
            waitFor(() -> discover.bigListAdapter != null && discover.bigListAdapter.getItemCount() == 2
                    && discover.smallListAdapter.getItemCount() == 2);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Both lists must be visible again after having shown the empty config.
                assertEquals(View.VISIBLE, discover.mBigListRecyclerView.getVisibility());
                assertEquals(View.VISIBLE, discover.mSmallListRecyclerView.getVisibility());
            });
        }
    }

    /** A training plan joined to start the day after tomorrow shows on the home tab as a task row with its name. */
    @Test(timeout = 120000)
    public void homeTabShowsATrainingPlanNotStartedYet() throws Exception {
        TrainPlan plan = new TrainPlan();
        plan.planId = 5;
        plan.planName = "十公里计划";
        // The plan is saved with one plan detail.
        plan.planDetails.add(new PlanDetail());
        new TrainPlanCache().saveTrainPlan(plan);
        UserTrainPlan joined = new UserTrainPlan();
        joined.planId = 5;
        joined.timeSpan = 7;
        // Start time in seconds is now plus 2 * 24 * 3600 = 172800 s, two days ahead.
        joined.trainStartDateline = (int) (System.currentTimeMillis() / 1000) + 2 * 24 * 3600;
        new UserTrainPlanCache().saveCurrentUserTrainPlan(joined);
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(HomeRouteTest::answer);
            HomeMainFragmentV5 main = (HomeMainFragmentV5) openHome(RuntimeEnvironment.getApplication(), "home").fragments[0];
            // Five rows are answer's four task rows plus the plan, which sits last at position 4.
            waitFor(() -> main.marathonAdapter != null && main.marathonAdapter.getItemCount() == 5
                    && main.marathon_recycler_view.findViewHolderForAdapterPosition(4) != null);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                TextView title = main.marathon_recycler_view.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_title);
                assertEquals("十公里计划", title.getText().toString());
            });
        }
        new UserTrainPlanCache().clearCurrentUserTrainPlan();
    }

    /** From the me tab, a touch on the badges entry opens the badge wall, on the settings icon the settings. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void meTabEntriesOpenTheirScreensAtATouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(HomeRouteTest::answer);
            HomeActivityV5 home = openHome(app, "me");
            HomeMeFragmentV5 me = (HomeMeFragmentV5) home.fragments[3];
            waitFor(() -> me.getView() != null);
            // Drains the starts home made while opening, so nextStarted sees only the screen the
            // touch opens.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens home itself started
            }
            Touch.pressLaidOut(me.requireView().findViewById(co.evterix.middleware.R.id.layout_badge));
            // nextStarted waits up to 5 s and returns the started class name.
            assertEquals("co.evterix.badge.activity.BadgeActivityV2", nextStarted(app));
            Touch.pressLaidOut(me.requireView().findViewById(co.evterix.middleware.R.id.iv_setting));
            assertEquals("co.evterix.app.ui.more.setting.SettingActivity", nextStarted(app));
        }
    }

    /** From the me tab, the sports calendar shows today's online marathon the server sends; a touch on its row opens its page. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void meTabCalendarShowsTodaysRaceThatOpensAtATouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The race starts and ends at the current second, so it falls on today.
        long now = System.currentTimeMillis() / 1000;
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> r.contains("/marathon/listOnlineMls") ? "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"marathonId\":9,"
                    + "\"marathonName\":\"今天的线上马拉松\",\"raceStartTime\":" + now + ",\"raceEndTime\":" + now
                    + ",\"jumpUrl\":\"https://m.example.com/ml/9\"}]}" : answer(r));
            HomeMeFragmentV5 me = (HomeMeFragmentV5) openHome(app, "me").fragments[3];
            waitFor(() -> me.getView() != null);
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens home itself started
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> me.nested_scroll_view.scrollTo(0, 400)); // a user's scroll
            Touch.pressLaidOut(me.requireView().findViewById(co.evterix.middleware.R.id.layout_calendar));
            // nextIntent polls for up to 5 s for the calendar's start.
            Intent opened = nextIntent(app);
            assertEquals(PriradexCalendarActivity.class.getName(), opened.getComponent().getClassName());
            PriradexCalendarActivity[] calendar = new PriradexCalendarActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    calendar[0] = Robolectric.buildActivity(PriradexCalendarActivity.class, opened).setup().get());
            HomeRunCalendarFragmentV2 months = (HomeRunCalendarFragmentV2) calendar[0].getSupportFragmentManager()
                    .findFragmentById(co.evterix.middleware.R.id.container);
            // Page 1 of the month pager is the one whose events list is checked.
            waitFor(() -> months.pagerAdapter != null && months.pagerAdapter.getItem(1).eventsAdapter != null
                    && months.pagerAdapter.getItem(1).eventsAdapter.getItemCount() == 2); // the race, then the blank closing row
            // Each showDate rebuilds the rows (the day the first data selects is shown again 200 ms later, each data load
            // shows it anew), and a row removed between its touch and its posted click drops the click: touch once they stay.
            View[] shownRow = new View[1];
            long[] shownSince = new long[1];
            // Remembers the first event row and restarts the clock each time a different view
            // takes its place. The wait ends once the same view has stayed for 500 ms.
            waitFor(() -> {
                View first = months.pagerAdapter.getItem(1).layout_calendar_event.getChildAt(0);
                if (first != shownRow[0]) {
                    shownRow[0] = first;
                    shownSince[0] = System.currentTimeMillis();
                }
                return System.currentTimeMillis() - shownSince[0] >= 500;
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Laying out the decor view again makes the positions current before the
                // visibility check.
                Touch.layOut(calendar[0].getWindow().getDecorView());
                View row = months.pagerAdapter.getItem(1).layout_calendar_event.getChildAt(0);
                TextView title = row.findViewById(co.evterix.middleware.R.id.tv_title);
                assertEquals("今天的线上马拉松", title.getText().toString());
                Rect shown = new Rect();
                // The title's visible rectangle must cover its full height, so the row is not
                // clipped when touched.
                assertTrue(title.getGlobalVisibleRect(shown) && shown.height() == title.getHeight());
                Touch.tap(row);
            });
            // The race row opens the web page screen for its jumpUrl.
            assertEquals("co.evterix.app.activity.tools.WebViewActivity", nextStarted(app));
            // the month's rows are 40dp; its last day touched, a finger pushing the month up from there folds it by whole rows
            HomeSingleCalendarFragment month = months.pagerAdapter.getItem(1);
            // The last child of the month grid is its last day cell.
            Touch.pressLaidOut(month.mRecyclerView.getChildAt(month.mRecyclerView.getChildCount() - 1));
            waitFor(() -> month.layout_calendar.weekRow >= 3); // the last week's row
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(calendar[0].getWindow().getDecorView());
                for (int i = 0; i < month.mRecyclerView.getChildCount(); i++) {
                    // Each row is 120 px, which is 40 dp at the 3x density of xxhdpi.
                    assertEquals(120, month.mRecyclerView.getChildAt(i).getHeight());
                }
                // Drags upward by 660 px, which is 5.5 rows of 120 px.
                Touch.drag(month.mRecyclerView.getChildAt(month.mRecyclerView.getChildCount() - 1), -660);
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The month must move up by whole rows, 120 px times weekRow. For example, a weekRow
            // of 4 gives -480 px rather than the 660 px dragged.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals(
                    -120f * month.layout_calendar.weekRow, month.layout_calendar.monthCalendarLayout.getY(), 0f));
        }
    }

    /** With the me tab open and no shoe yet, setting a shoe's distance (120.5 km) makes the tab show it as recently used. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void meTabShowsTheShoeOnceItsDistanceIsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // /last-user-shoe returns the Cloud shoe only once an earlier request has carried
            // meters=120500; before that its data is "{}", meaning no shoe.
            server.serve(r -> !r.contains("/last-user-shoe") ? answer(r) : "{\"ret\":\"0\",\"msg\":\"\",\"data\":"
                    + (server.requests.stream().anyMatch(s -> s.contains("meters=120500"))
                    ? "{\"detail\":{\"user_shoe_id\":9,\"shoe_name\":\"Cloud\",\"allmeter\":120500}}}" : "{}}"));
            HomeMeFragmentV5 me = (HomeMeFragmentV5) openHome(app, "me").fragments[3];
            // This is the prompt shown while the user has no shoe.
            String none = app.getString(co.evterix.middleware.R.string.tab_me_add_your_shoes_right_now);
            waitFor(() -> me.getView() != null && none.equals(me.tv_shoe_tip.getText().toString()));
            // the shoe's distance screen as the shoe's page opens it
            Intent edit = new Intent(app, ShoeEditKmActivity.class).putExtra("user_shoeid", 9).putExtra("all_meter", 0);
            ShoeEditKmActivity[] km = new ShoeEditKmActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                km[0] = Robolectric.buildActivity(ShoeEditKmActivity.class, edit).setup().get();
                // 120.5 km is 120.5 * 1000 = 120500 meters, the value the server's answer above
                // looks for.
                km[0].editContent.setText("120.5");
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            ArrayList<View> complete = new ArrayList<>();
            // The complete button is found by its text.
            km[0].getWindow().getDecorView().findViewsWithText(complete, app.getString(co.evterix.shoe.R.string.complete), View.FIND_VIEWS_WITH_TEXT);
            Touch.pressLaidOut(complete.get(0));
            waitFor(() -> me.tv_shoe_tip.getText().toString().endsWith("Cloud"));
            // The tip becomes the recently-used label followed by a space and the shoe name.
            assertEquals(app.getString(co.evterix.middleware.R.string.tab_me_recently_used) + " Cloud", me.tv_shoe_tip.getText().toString());
            assertEquals(View.VISIBLE, me.iv_shoe.getVisibility());
            assertEquals(View.VISIBLE, me.pb_shoe.getVisibility()); // its wear bar, hidden while there was none
        }
    }

    /** On the home tab, the cards take the server's module names; a touch on the routes card (its picture and words inside it) opens the route list. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeRoutesCardOpensTheRouteListAtATouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(HomeRouteTest::answer);
            HomeActivityV5 home = openHome(app, "home");
            HomeMainFragmentV5 main = (HomeMainFragmentV5) home.fragments[0];
            // 跑步路线 is the findName of the runRoute entry in the squares firstList.
            waitFor(() -> main.getView() != null && "跑步路线".equals(main.tvDomain.getText().toString())); // the server's name
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertTrue(main.bgDomain.getHeight() > 0);
                // The server sends 小班私教 for trainPlan; the card shows it followed by a trophy.
                assertEquals("小班私教🏆", main.tvTrain.getText().toString());
                main.scroll_view.scrollTo(0, ((View) main.layoutDomain.getParent()).getTop() - 300); // a user's scroll
            });
            // Drains the starts home made while opening, so only the card's start is read next.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the screens home itself started
            }
            Touch.pressLaidOut(main.layoutDomain);
            // The routes card opens the route list screen.
            assertEquals("co.evterix.solnolio.ui.list.SolnoLioListActivity", nextStarted(app));
        }
    }

    /** Opens home from its route on the named tab (retrying while the router's one-second guard holds). */
    private static HomeActivityV5 openHome(Application app, String tab) throws InterruptedException {
        Intent intent = null;
        // Retries every 200 ms until the router records a start.
        while (intent == null) {
            TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=" + tab);
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(intent == null ? 200 : 0);
        }
        Intent started = intent;
        HomeActivityV5[] home = new HomeActivityV5[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                home[0] = Robolectric.buildActivity(HomeActivityV5.class, started).setup().get());
        // Waiting for idle lets the fragments' posted setup run before the activity is returned.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return home[0];
    }

    /** The class of the next screen started (within 5 s), skipping none. */
    private static String nextStarted(Application app) throws InterruptedException {
        Intent next = nextIntent(app);
        // A start with no component class yields its data URI as a string, and no start within 5 s
        // yields null.
        return next == null ? null : next.getComponent() == null ? String.valueOf(next.getData()) : next.getComponent().getClassName();
    }

    /** The next screen's start (within 5 s). */
    private static Intent nextIntent(Application app) throws InterruptedException {
        // 50 tries at 100 ms each give about 5 s. waitForIdleSync between tries lets posted clicks
        // run and start their screens.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        return null;
    }

    private static String answer(String request) {
        // The path lies between the first and second space of the request line. For example, "GET
        // /user/starList?p=1 HTTP/1.1" gives "/user/starList?p=1", and the startsWith checks below
        // ignore the query.
        String path = request.substring(request.indexOf(' ') + 1, request.indexOf(' ', request.indexOf(' ') + 1));
        String data = "[]";
        if (path.startsWith("/feed/recommendBrandFeedList")) {
            // sortNumber is 108 - fid, so fid 101 gets 7 and fid 107 gets 1.
            data = sevenFeeds(fid -> "{\"fid\":" + fid + ",\"sortNumber\":" + (108 - fid) + "}");
        } else if (path.startsWith("/feed/feedListBasicBulk")) {
            // For fid 101 the memo is 第1条动态 and the uid is 101 - 90 = 11.
            data = sevenFeeds(fid -> "{\"fid\":" + fid + ",\"memo\":\"第" + (fid - 100) + "条动态\",\"user\":{\"uid\":" + (fid - 90) + "}}");
        } else if (path.startsWith("/user/partin/unsettleList")) {
            // Two unsettled bets, each with checkinTimes 10.
            data = "[{\"classId\":1,\"title\":\"约跑一\",\"checkinTimes\":10},{\"classId\":2,\"title\":\"约跑二\",\"checkinTimes\":10}]";
        } else if (path.startsWith("/marathon/listOnlineMls")) {
            data = "[{\"marathonId\":1,\"marathonName\":\"线上马拉松一\",\"applyMeter\":5000},"
                    + "{\"marathonId\":2,\"marathonName\":\"线上马拉松二\",\"applyMeter\":10000}]";
        } else if (path.startsWith("/user/starList")) {
            data = "[{\"uid\":21,\"nick\":\"星一\"},{\"uid\":22,\"nick\":\"星二\"}]";
        } else if (path.startsWith("/newTopic/getTopicBannerList")) {
            data = "[{\"bannerName\":\"话题一\"},{\"bannerName\":\"话题二\"}]";
        } else if (path.startsWith("/squares/getList")) {
            // The squares answer holds the discover tab's big and small lists and the home cards'
            // firstList.
            data = "{\"bigList\":[{\"code\":\"race\",\"orderById\":2,\"findName\":\"大模块一\"},"
                    + "{\"code\":\"crew\",\"orderById\":1,\"findName\":\"大模块二\"}],"
                    + "\"smallList\":[{\"code\":\"bet\",\"orderById\":2,\"findName\":\"小模块一\"},"
                    + "{\"code\":\"brand\",\"orderById\":1,\"findName\":\"小模块二\"}],"
                    + "\"firstList\":[{\"code\":\"runRoute\",\"findName\":\"跑步路线\",\"desc\":\"身边的路线\"},"
                    + "{\"code\":\"trackChallenge\",\"findName\":\"极速跑道\"},{\"code\":\"shoeStore\",\"findName\":\"跑鞋商城\"},"
                    + "{\"code\":\"trainPlan\",\"findName\":\"小班私教\"}]}";
        }
        // Every answer uses the same envelope, with ret "0" and an empty msg.
        return "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Seven feeds, so the recommend stream reaches its first star runner's slot. */
    private static String sevenFeeds(IntFunction<String> feed) {
        // rangeClosed includes both ends, so the fids run from 101 to 107, seven in all.
        return IntStream.rangeClosed(101, 107).mapToObj(feed).collect(Collectors.joining(",", "[", "]"));
    }
}
