/*
 * Robolectric tests that drive crew screens against a LocalApiServer, whose responder maps each
 * request's text to a JSON answer and whose requests list records every request it gets. Each test
 * builds activities through ActivityController on the main thread with runOnMainSync, then polls
 * by sleeping 100 ms and waiting for idle until an adapter fills, a flag sets, or waitFor finds a
 * matching recorded request. The assertions check the query values that were sent or the views
 * that were laid out. Shared state lives in CrewLocalStore, CrewStateStore and MyInfo's uid; tests
 * seed it before building screens, and some restore or clear it afterward. Most tests destroy
 * their screens inside the server's try block.
 */
package co.evterix.crew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Predicate;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;
import app.provider.ProviderManager;
import co.evterix.app.activity.base.SimpleFragmentActivity;
import co.evterix.app.activity.crew.CrewClubActivity;
import co.evterix.app.bean.User;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.crew.crew.CrewV1Activity;
import co.evterix.app.ui.crew.multiTier.TierChangeActivity;
import co.evterix.app.ui.crew.rank.CrewV1RankActivity;
import co.evterix.app.ui.crew.rank.CrewV1RankItemFragment;
import co.evterix.app.ui.crew.rank.CrewV1RankShowFragment;
import co.evterix.app.view.rank.ui.CrewClubRankActivity;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.ui.applying.CrewApplyingActivity;
import co.evterix.crew.ui.joinSetting.CrewPasswordSettingActivity;
import co.evterix.crew.ui.rank.MyCrewRankActvity;
import co.evterix.crew.ui.recordInfo.CrewJoinApplyListActivity;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;

/**
 * A crew's applicants and its rank ask for the crew and node they show; each applicant's agree and refuse words send
 * the applicant. Another crew of a club opens its page with the crew's name and a row per check-in sent. A password
 * typed on the join keypad is sent to the crew. The club rank's crew tab, touched, shows as the chosen one. A
 * multi-tier crew's settings list its tiers, and a touch picks one. A crew page's member rank entry opens the rank, which
 * lists the runners the server sends; its month tab, touched, shows as chosen and asks for the month. A rank of more
 * than a hundred without the user lists a hundred; made anew, the rank's crew tab, touched, shows as chosen. Applicants
 * the server fails to send close the loading dialog. A runner's name cached before is dropped by the rank, not shown.
 * A leader who leaves the crew page at once gets no guide dialog over the closed page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CrewApplyAndRankRouteTest {

    /**
     * JUnit applies this rule around every test method; what it prepares or resets is defined in
     * FreshApp.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /**
     * The route test for the applicants screen: the list asks for the crew and node from its
     * extras, then one agree and one refuse each send their own row's apply id.
     */
    @Test(timeout = 120000)
    public void applicantsOfTheCrewAreListedAndAgreeAndRefuseSendTheApplicant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the apply-members request gets the two applicants of crew 88, node 5. Every
            // other request gets ret 0 with an empty array, so unrelated calls the screen makes
            // succeed without data.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("apply-members")
                    ? "[{\"applyId\":501,\"uid\":7,\"crewId\":88,\"nodeId\":5},{\"applyId\":502,\"uid\":8,\"crewId\":88,\"nodeId\":5}]}"
                    : "[]}"));
            // as the announcement list's applicants row opens it
            Intent intent = new Intent(app, CrewJoinApplyListActivity.class).putExtra("crewid", 88).putExtra("nodeid", 5);
            // A one-element array lets the lambda that runs on the main thread hand the built
            // activity back to the test thread, because locals captured by a lambda must be
            // effectively final.
            CrewJoinApplyListActivity[] list = new CrewJoinApplyListActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    list[0] = Robolectric.buildActivity(CrewJoinApplyListActivity.class, intent).setup().get());
            String asked = waitFor(server, r -> r.contains("apply-members"));
            // The extra nodeid 5 shows up as node_id=5 in the request, so the list sends the node
            // under a different key than the one it reads.
            assertTrue(asked, asked.contains("crewid=88") && asked.contains("node_id=5"));
            // Polls up to 100 times at 100 ms, about ten seconds, until the adapter exists and
            // holds both applicants. waitForIdleSync lets posted main-thread work run between
            // sleeps. On timeout the loop just ends, and the view-holder lookup below is where the
            // failure shows.
            for (int i = 0; i < 100 && (list[0].adapter == null || list[0].adapter.getItemCount() != 2); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // measure(0, 0) passes UNSPECIFIED specs, and the 1080x1920 layout makes the
                // RecyclerView bind its rows. Without a layout pass,
                // findViewHolderForAdapterPosition has no holder to return.
                list[0].rvJoinInfo.measure(0, 0);
                list[0].rvJoinInfo.layout(0, 0, 1080, 1920);
                View row = list[0].rvJoinInfo.findViewHolderForAdapterPosition(0).itemView;
                // Each answer word must be a direct child of ll_control, be shown, have a nonzero
                // width and have text, so a layout that hides, moves or collapses either one fails
                // here.
                for (int id : new int[]{R.id.tv_apply_agree, R.id.tv_apply_refuse}) {
                    TextView answer = row.findViewById(id);
                    assertTrue(answer.getParent() == row.findViewById(R.id.ll_control) && answer.isShown()
                            && answer.getWidth() > 0 && answer.getText().length() > 0);
                }
                // Agree is clicked on row 0, which is applyId 501.
                row.findViewById(R.id.tv_apply_agree).performClick();
            });
            String action = waitFor(server, r -> r.contains("crew-join/action"));
            // Agreeing sends status=1 together with the row's apply_id 501 and node_id 5.
            assertTrue(action, action.contains("apply_id=501") && action.contains("node_id=5") && action.contains("status=1"));
            // Refuse is clicked on row 1, which is applyId 502.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> list[0].rvJoinInfo
                    .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_apply_refuse).performClick());
            // The predicate also requires apply_id=502 because waitFor scans the list from the
            // start. The agree request for 501 is still recorded and also matches
            // crew-join/action, so matching on the path alone would return that earlier request.
            action = waitFor(server, r -> r.contains("crew-join/action") && r.contains("apply_id=502"));
            // Refusing sends status=2.
            assertTrue(action, action.contains("node_id=5") && action.contains("status=2"));
        }
    }

    /** Applicants the server fails to send: the loading dialog closes. */
    @Test(timeout = 120000)
    public void applicantsTheServerFailsCloseTheLoadingDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only apply-members fails, with ret -1 and no data field; the other requests succeed
            // with empty data.
            server.serve(r -> r.contains("apply-members") ? "{\"ret\":\"-1\",\"msg\":\"busy\"}" : "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            Intent intent = new Intent(app, CrewJoinApplyListActivity.class).putExtra("crewid", 88).putExtra("nodeid", 5);
            // The controller is kept, not just the activity, so the test can tear the screen down
            // through its lifecycle at the end.
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(CrewJoinApplyListActivity.class, intent).setup());
            CrewJoinApplyListActivity list = (CrewJoinApplyListActivity) screen[0].get();
            // The failing request must be sent before the dialog check means anything; otherwise
            // the dialog could be unshown simply because loading never began.
            waitFor(server, r -> r.contains("apply-members"));
            // MainThread.waitFor is given the condition that loadingDialog no longer shows; the
            // test goes on once that holds.
            MainThread.waitFor(() -> !list.loadingDialog.isShowing());
            // pause, stop and destroy run in lifecycle order on the main thread.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen[0].pause().stop().destroy());
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /**
     * The route from the crew page to the applicants: the leader's settings button opens the
     * applicant list with the crew and node it came from.
     */
    @Test(timeout = 120000)
    public void theLeadersSettingsOpenTheApplicantsOfTheCrewAndNode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The crew record and the leader state are both written before the route starts, so any
        // read of them during setup() finds them.
        CrewV2 crew = new CrewV2(88);
        crew.setNodeId(5);
        new CrewLocalStore().saveCrew(crew);
        leadCrew88();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            // TorvaDor turns the route link into an Intent started on the application. Robolectric
            // only records it, so getNextStartedActivity retrieves it and the test builds the
            // activity by hand.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_v1?crewid=88&nodeid=5");
            Intent crewPage = shadowOf(app).getNextStartedActivity();
            Intent[] opened = new Intent[1];
            ActivityController<?>[] screens = new ActivityController<?>[2];
            // Creation and both clicks run in one main-thread block. Each click records a started
            // intent, and the test takes it with getNextStartedActivity before the next click
            // records another.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                screens[0] = Robolectric.buildActivity(CrewV1Activity.class, crewPage).setup();
                // The top-right button on the crew page starts the settings, which the next line
                // builds as a SimpleFragmentActivity.
                screens[0].get().findViewById(R.id.btn_top_right).performClick();
                screens[1] = Robolectric.buildActivity(SimpleFragmentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
                screens[1].get().findViewById(R.id.btn_crew_setting_applicant).performClick();
                opened[0] = shadowOf(app).getNextStartedActivity();
            });
            assertEquals(CrewJoinApplyListActivity.class.getName(), opened[0].getComponent().getClassName());
            // Both extras must equal the values from the route link; 0 is the default for a
            // missing extra, so either one being absent fails.
            assertTrue(opened[0].getIntExtra("crewid", 0) == 88 && opened[0].getIntExtra("nodeid", 0) == 5);
            // both screens close before the server does, so no late answer of theirs reaches the next test
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The screens are destroyed in reverse order of creation, settings before the crew
                // page.
                screens[1].pause().stop().destroy();
                screens[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** A leader who leaves the crew page within a second of its detail loading: the guide dialog stays unshown. */
    @Test(timeout = 120000)
    public void aLeaderLeavingTheCrewPageAtOnceGetsNoGuideDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        leadCrew88();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only /crew/detail answers with a crew object; everything else gets an empty array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew/detail")
                    ? "{\"crewid\":88,\"nodeId\":5,\"crewname\":\"晨跑团\"}}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_v1?crewid=88&nodeid=5");
            Intent crewPage = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(CrewV1Activity.class, crewPage).setup());
            CrewV1Activity crew = (CrewV1Activity) screen[0].get();
            // The test waits for the page's detailLoaded flag, because whatever would show the
            // guide follows the detail load.
            MainThread.waitFor(() -> crew.detailLoaded);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Going back and destroying happen in one main-thread block, so no queued
                // main-thread task runs between leaving the page and its destruction.
                crew.onBackPressed();
                screen[0].pause().stop().destroy();
            });
            // Advancing the shadow clock by two seconds makes any runnable posted with a delay of
            // up to that much due; waitForIdleSync then runs it against the destroyed page.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The test passes when no dialog was ever created or the latest one is not showing.
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
        // Removes the state that leadCrew88 pushed, so the role it set does not carry into other
        // tests.
        new CrewStateStore().clearStates();
    }

    /** A multi-tier crew's settings open the tier change, a row per tier the server sends; a touch picks one, confirmed. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aMultiTierCrewsTierChangeListsItsTiersAndATouchPicksOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrewV2 crew = new CrewV2(88);
        crew.setNodeId(5);
        // setIs_muilt(1) is set on the cached crew; the test expects it to make the settings show
        // the tier change entry.
        crew.setIs_muilt(1);
        new CrewLocalStore().saveCrew(crew);
        leadCrew88();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only /crew-tier/nodes gets data: two tiers of crew 88, nodes 5 and 6.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-tier/nodes")
                    ? "[{\"nodeId\":5,\"nodeName\":\"总团\",\"crewId\":88},{\"nodeId\":6,\"nodeName\":\"一分队\",\"crewId\":88}]}" : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_v1?crewid=88&nodeid=5");
            Intent crewPage = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screens = new ActivityController<?>[3];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screens[0] = Robolectric.buildActivity(CrewV1Activity.class, crewPage).setup());
            // Touch is called from the test thread here, not inside a main-sync block.
            Touch.pressLaidOut(screens[0].get().findViewById(R.id.btn_top_right));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screens[1] = Robolectric.buildActivity(SimpleFragmentActivity.class, shadowOf(app).getNextStartedActivity()).setup());
            Touch.pressLaidOut(screens[1].get().findViewById(R.id.btn_crew_class_change));
            Intent change = shadowOf(app).getNextStartedActivity();
            assertEquals(TierChangeActivity.class.getName(), change.getComponent().getClassName());
            TierChangeActivity[] tiers = new TierChangeActivity[1];
            // The assignment inside the cast stores the controller in screens[2] for teardown and
            // keeps the activity in tiers[0] for the assertions.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    tiers[0] = (TierChangeActivity) (screens[2] = Robolectric.buildActivity(TierChangeActivity.class, change).setup()).get());
            // Polls about ten seconds for the adapter to exist; the tier list is filled only after
            // the nodes answer arrives.
            for (int i = 0; i < 100 && tiers[0].adapter == null; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            View[] row = new View[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Laying out the whole decor view makes the ListView create its row views. Without
                // it getChildCount is 0.
                Touch.layOut(tiers[0].getWindow().getDecorView());
                assertEquals(2, tiers[0].lv_class_change_item.getChildCount());
                // Row 1 is the second tier, node 6.
                row[0] = tiers[0].lv_class_change_item.getChildAt(1);
                assertEquals("一分队", ((TextView) row[0].findViewById(R.id.tv_tier_name)).getText().toString());
            });
            // The press happens outside the main-sync block; its effects are read in the next
            // block.
            Touch.press(row[0]);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Picking the row checks its box and opens a MaterialDialog. Tapping that dialog's
                // positive button confirms the choice.
                assertTrue(((CheckBox) row[0].findViewById(R.id.cb_tier_select_state)).isChecked());
                Touch.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // After the confirm and an idle pass the tier screen is finishing.
            assertTrue(tiers[0].isFinishing());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The loop counts down, destroying the tier change, then the settings, then the
                // crew page.
                for (int i = 2; i >= 0; i--) {
                    screens[i].pause().stop().destroy();
                }
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    @Test(timeout = 120000)
    public void theRankAsksForTheCrewNodeAndCycle() throws Exception {
        CrewV2 crew = new CrewV2(88);
        crew.setNodeId(5);
        // The crew is cached with a name before the rank opens, so the rank screen can find the
        // crew under id 88 when it builds.
        crew.setCrewname("晨跑团");
        new CrewLocalStore().saveCrew(crew);
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request, whatever its path, gets the same two runners, uid 7 at rank 1 and uid
            // 8 at rank 2.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"uid\":7,\"rank\":1},{\"uid\":8,\"rank\":2}]}");
            MyCrewRankActvity rank = myCrewRank().get();
            String asked = waitFor(server, r -> r.contains("rank-v25"));
            // type=thisWeek is the only value in the selectRange that myCrewRank passes in
            // rankRangeJsonStr; crewid and node_id come from the route link's query.
            assertTrue(asked, asked.contains("crewid=88") && asked.contains("node_id=5") && asked.contains("type=thisWeek"));
            // with three runners or fewer the header's note asks for a run to take a spot
            View occupy = null;
            // The view is looked up again on each pass because it may only exist once the rank
            // data is bound; the null check keeps the first pass from calling isShown on null.
            for (int i = 0; i < 100 && (occupy == null || !occupy.isShown()); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                occupy = rank.findViewById(R.id.ll_run_for_occupy);
            }
            // The note's first child is cast to a TextView and must have text, so a change to the
            // header's layout breaks the cast.
            assertTrue(occupy.isShown() && ((TextView) ((ViewGroup) occupy).getChildAt(0)).getText().length() > 0);
        }
    }

    /** A runner cached under an old name: the rank drops the cached name to fetch it anew, so the old one does not show. */
    @Test(timeout = 120000)
    public void theRankDropsARunnersCachedName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User cached = new User();
        cached.setUid(61);
        cached.setNick("旧名");
        // The old nick is stored for uid 61 in the user provider before the rank screen exists.
        ProviderManager.userProvider().updateUsers(Collections.singletonList(cached));
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request, including any user-info lookup, gets the same one-runner rank array,
            // so the server never supplies a nick for uid 61.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"uid\":61,\"rank\":1}]}");
            ActivityController<?> screen = myCrewRank();
            waitFor(server, r -> r.contains("rank-v25"));
            // The test waits until the first-place name view is shown with text, either the cached
            // nick or a placeholder.
            MainThread.waitFor(() -> {
                TextView first = screen.get().findViewById(R.id.tv_rank_one_name);
                return first != null && first.isShown() && first.length() > 0;
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The name equals the loading string rather than the cached nick. That shows the
                // rank dropped the cached entry, and since the server returns no name for uid 61
                // the placeholder stays.
                assertEquals(app.getString(R.string.loading),
                        ((TextView) screen.get().findViewById(R.id.tv_rank_one_name)).getText().toString());
                screen.pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    @Test(timeout = 120000)
    public void anotherCrewOfAClubShowsItsNameAndARowPerCheckIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The current uid is saved so it can be put back after the test changes it to 3.
        int uid = MyInfo.getInstance().uid;
        // a signed-in user (the club's requests are not sent for a visitor)
        MyInfo.getInstance().uid = 3;
        try (LocalApiServer server = new LocalApiServer()) {
            // The club members call returns crews 91 and 92. /crew/detail describes crew 92, and
            // /crew/checkins returns two check-ins: uid 7 with 5000 m in 1800 s, and uid 8 with
            // 10000 m in 3600 s.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("crew-club-member")
                    ? "[{\"crewid\":91,\"crewname\":\"夜跑团\"},{\"crewid\":92,\"crewname\":\"晨跑团\"}]}"
                    : r.contains("/crew/detail") ? "{\"crewid\":92,\"crewname\":\"晨跑团\",\"city\":\"深圳\"}}"
                    : r.contains("/crew/checkins") ? "{\"checkin_num\":2,\"totalmember\":9,\"checkin_list\":["
                            + "{\"uid\":7,\"meter\":5000,\"second\":1800},{\"uid\":8,\"meter\":10000,\"second\":3600}]}}"
                    : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_club?club_id=c5");
            Intent intent = shadowOf(app).getNextStartedActivity();
            CrewClubActivity[] club = new CrewClubActivity[1];
            ActivityController<?>[] screens = new ActivityController<?>[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    club[0] = (CrewClubActivity) (screens[0] = Robolectric.buildActivity(CrewClubActivity.class, intent).setup()).get());
            // Waits until the club's adapter holds both crews.
            for (int i = 0; i < 100 && club[0].adapter.getCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            CrewV1Activity[] crew = new CrewV1Activity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // getView(1, …) builds the row for crew 92 without any layout and clicks it. The
                // started intent is then read from the club activity's shadow, not from the
                // application's.
                club[0].adapter.getView(1, null, club[0].listView).performClick();
                screens[1] = Robolectric.buildActivity(CrewV1Activity.class, shadowOf(club[0]).getNextStartedActivity()).setup();
                crew[0] = (CrewV1Activity) screens[1].get();
            });
            // Waits for the detail and at least four list items; the count comes from the crew
            // block, two check-ins and the list's end.
            for (int i = 0; i < 100 && (!crew[0].detailLoaded || crew[0].adapter.getCount() < 4); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals("晨跑团", crew[0].headerHolder.crewNameView.getText().toString());
                // Exact 1080x1920 specs give the ListView a fixed size, so it creates a child view
                // for each of its four items.
                crew[0].listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                crew[0].listView.layout(0, 0, 1080, 1920);
                // the crew block, the two check-ins and the list's end
                assertEquals(4, crew[0].listView.getChildCount());
                assertEquals("晨跑团", crew[0].adapter.headerHolder.crewNameView.getText().toString());
                // The apply button shows on another crew's page for this signed-in user.
                assertEquals(View.VISIBLE, crew[0].adapter.headerHolder.applyButton.getVisibility());
                // Child 2 is the second check-in, uid 8 with 10000 meters, whose text is expected
                // to begin with 10.
                TextView info = crew[0].listView.getChildAt(2).findViewById(R.id.tv_record_info);
                assertTrue(info.getText().toString(), info.getText().toString().startsWith("10"));
                // both screens close before the server does
                screens[1].pause().stop().destroy();
                screens[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        // Restores the uid saved at the start.
        MyInfo.getInstance().uid = uid;
    }

    /** A club whose server sends no crews shows its empty words in the window, under the club's header. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aClubWithNoCrewsShowsItsEmptyWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uid = MyInfo.getInstance().uid;
        MyInfo.getInstance().uid = 3;
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request returns an empty array, so the club has no crews to list.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_club?club_id=c5");
            Intent intent = shadowOf(app).getNextStartedActivity();
            CrewClubActivity[] club = new CrewClubActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    club[0] = Robolectric.buildActivity(CrewClubActivity.class, intent).setup().get());
            // Polls until the empty view becomes visible, which happens once the empty answer is
            // handled.
            for (int i = 0; i < 100 && club[0].emptyView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The decor view is laid out first, so Touch.inWindow has real positions for the
                // empty view.
                Touch.layOut(club[0].getWindow().getDecorView());
                assertTrue(Touch.inWindow(club[0].emptyView));
            });
        } finally {
            // The finally block restores the saved uid whether the test passes or fails.
            MyInfo.getInstance().uid = uid;
        }
    }

    /** Joining with the crew's password: the apply screen's password entry opens the keypad, and four keys touched send it. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPasswordTypedOnTheKeypadAsksToJoinTheCrew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request succeeds with an empty data object.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":{}}");
            // as the crew page's join button opens it
            Intent intent = new Intent(app, CrewApplyingActivity.class).putExtra("crewid", 88).putExtra("nodeid", 5);
            ActivityController<?>[] screens = new ActivityController<?>[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screens[0] = Robolectric.buildActivity(CrewApplyingActivity.class, intent).setup());
            // Pressing the password entry starts the keypad; that intent is recorded on the apply
            // activity's shadow.
            Touch.press(screens[0].get().findViewById(R.id.tv_pwd_join));
            Intent keypad = shadowOf(screens[0].get()).getNextStartedActivity();
            assertEquals(CrewPasswordSettingActivity.class.getName(), keypad.getComponent().getClassName());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screens[1] = Robolectric.buildActivity(CrewPasswordSettingActivity.class, keypad).setup());
            // The idle pass lets the GridView lay out its key views before getChildAt reads them.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            GridView keys = screens[1].get().findViewById(R.id.gv_key_board);
            // the keys 1, 2, 3 and 4
            for (int key = 0; key < 4; key++) {
                // Four separate presses on the first four grid cells.
                Touch.press(keys.getChildAt(key));
            }
            String asked = waitFor(server, r -> r.contains("crew-join/apply"));
            // The join request must contain the four digits typed, 1234.
            assertTrue(asked, asked.contains("1234"));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                screens[1].pause().stop().destroy();
                screens[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** As the club page's rank button opens it: the crew tab touched asks for the crew board and its words turn white. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theClubRanksTouchedTabShowsChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pushed state gives the club rank screen crew 88 in club c5 to read.
        CrewStateV2 state = new CrewStateV2();
        state.crewid = 88;
        state.clubid = "c5";
        new CrewStateStore().pushState(state);
        int uid = MyInfo.getInstance().uid;
        // a signed-in user (the club's requests are not sent for a visitor)
        MyInfo.getInstance().uid = 3;
        try (LocalApiServer server = new LocalApiServer()) {
            // The answer nests an empty list under data.data.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":{\"data\":[]}}");
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen[0] =
                    Robolectric.buildActivity(CrewClubRankActivity.class, new Intent(app, CrewClubRankActivity.class)).setup());
            CrewClubRankActivity rank = (CrewClubRankActivity) screen[0].get();
            // The crew tab is pressed after layout.
            Touch.pressLaidOut(rank.findViewById(R.id.layout_crew_rank));
            String asked = waitFor(server, r -> r.contains("rank-last-week"));
            // The club id c5 in the request can only come from the pushed state, since the intent
            // carries no extras.
            assertTrue(asked, asked.contains("c5"));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The chosen crew tab turns white; the runner tab keeps another colour and its
                // text.
                assertEquals(Color.WHITE, rank.tvCrewRank.getCurrentTextColor());
                assertTrue(rank.tvRunnerRank.getCurrentTextColor() != Color.WHITE && rank.tvRunnerRank.getText().length() > 0);
                assertTrue(Touch.inWindow(rank.tvCrewRank) && rank.tvCrewRank.getText().length() > 0);
                screen[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        MyInfo.getInstance().uid = uid;
    }

    /** A member's crew page: the member rank entry touched opens the rank, which asks for the crew's week and lists its runners. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCrewPagesMemberRankListsTheRunnersTheServerSends() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrewStateV2 state = new CrewStateV2();
        state.crewid = 88;
        state.nodeId = 5;
        // The pushed state carries crew 88, node 5 for the crew page and its rank.
        new CrewStateStore().pushState(state);
        // 101 runners: the list stops at 100 and the user's own row, the 101st, goes to the footer
        StringBuilder ranks = new StringBuilder(), users = new StringBuilder();
        for (int i = 1; i <= 101; i++) {
            // The uid depends on the position: 1 gives 7, 2 gives 8, 101 gives the signed-in uid,
            // and any other i gives 1000 + i, for example 50 gives 1050.
            int uid = i == 1 ? 7 : i == 2 ? 8 : i == 101 ? MyInfo.getInstance().uid : 1000 + i;
            // rankMeter falls by 100 per place, from 19900 at rank 1 to 9900 at rank 101.
            ranks.append(i > 1 ? "," : "[").append("{\"uid\":").append(uid).append(",\"rank\":").append(i).append(",\"rankMeter\":").append(20000 - 100 * i).append('}');
            // Only ranks 1 and 2 get fixed nicks; the others get the prefix with their rank
            // number, which is how rank 101 is checked in the footer.
            users.append(i > 1 ? "," : "[").append("{\"uid\":").append(uid).append(",\"nick\":\"").append(i == 1 ? "阿七" : i == 2 ? "阿八" : "跑者" + i).append("\",\"city\":\"深圳\"}");
        }
        try (LocalApiServer server = new LocalApiServer()) {
            // /crew/detail, city-crew-rank and /user/info/list each get their own payload;
            // anything else gets an empty array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew/detail")
                    ? "{\"crewid\":88,\"nodeId\":5,\"crewname\":\"晨跑团\"}}"
                    : r.contains("city-crew-rank") ? ranks + "]}"
                    : r.contains("/user/info/list") ? users + "]}"
                    : "[]}"));
            TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_v1?crewid=88&nodeid=5");
            Intent crewPage = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screens = new ActivityController<?>[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screens[0] = Robolectric.buildActivity(CrewV1Activity.class, crewPage).setup());
            CrewV1Activity crew = (CrewV1Activity) screens[0].get();
            for (int i = 0; i < 100 && !crew.detailLoaded; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // The crew page is laid out before the leaderboard entry is pressed, so the entry has
            // a real size and position.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(crew.getWindow().getDecorView()));
            Touch.pressLaidOut(crew.adapter.headerHolder.leaderboardView);
            Intent rankPage = shadowOf(crew).getNextStartedActivity();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screens[1] = Robolectric.buildActivity(CrewV1RankActivity.class, rankPage).setup());
            // The rank screen is laid out before the clock moves, so the week page exists when its
            // delay runs out.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(screens[1].get().getWindow().getDecorView()));
            // the week page asks a second after it opens
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            String asked = waitFor(server, r -> r.contains("city-crew-rank"));
            // city_id=88 and event_id=5 carry the crew and node under the rank endpoint's own
            // names; unit=thisWeek marks the week page.
            assertTrue(asked, asked.contains("city_id=88") && asked.contains("event_id=5") && asked.contains("unit=thisWeek"));
            // The week list is the CrewV1RankShowFragment held inside the item fragment that the
            // activity keeps as thisWeekFragment.
            CrewV1RankShowFragment week = ((CrewV1RankActivity) screens[1].get()).thisWeekFragment.thisWeekFragment;
            // Waits until at least the first two runners are in the week adapter.
            for (int i = 0; i < 100 && week.adapter.getCount() < 2; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(screens[1].get().getWindow().getDecorView());
                // the tip row, then a row per runner
                for (int i = 1; i < 3; i++) {
                    // Child 0 is the tip row, so children 1 and 2 are ranks 1 and 2.
                    TextView name = week.listView.getChildAt(i).findViewById(R.id.name);
                    assertTrue(Touch.inWindow(name));
                    assertEquals(i == 1 ? "阿七" : "阿八", name.getText().toString());
                }
            });
            // at the list's last runner, the footer's words and the user's own row below it
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> week.listView.setSelection(week.listView.getCount() - 2));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(screens[1].get().getWindow().getDecorView());
                // The footer text is shown, and the own row below it names rank 101 and has a
                // nonzero height.
                assertTrue(week.bottomText.isShown() && week.bottomText.length() > 0 && week.nameText.isShown()
                        && "跑者101".contentEquals(week.nameText.getText()) && week.moreItemLayout.getHeight() > 0);
            });
            // the week and month tabs stand, sized, in the bar above the pager, whose background shows the chosen one
            CrewV1RankItemFragment period = ((CrewV1RankActivity) screens[1].get()).thisWeekFragment;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                for (TextView tab : new TextView[]{period.leftTab, period.rightTab}) {
                    // Each tab is a direct child of tabContainer, is in the window, has text and
                    // is at least 100 px tall, and the bar ends above the pager.
                    assertTrue(tab.getParent() == period.tabContainer && Touch.inWindow(tab) && tab.getText().length() > 0
                            && tab.getHeight() >= 100 && period.tabContainer.getBottom() <= period.pager.getTop());
                }
                // The left segment background marks the week tab as chosen.
                assertEquals(R.drawable.rank_segmented_left, shadowOf(period.tabContainer.getBackground()).getCreatedFromResId());
                // The recorded requests are cleared under the same lock waitFor takes, so the next
                // waitFor cannot return the week request recorded earlier.
                synchronized (server.requests) {
                    server.requests.clear();
                }
            });
            Touch.press(period.rightTab);
            asked = waitFor(server, r -> r.contains("city-crew-rank"));
            // Touching the month tab sends a new rank request with unit=thisMonth.
            assertTrue(asked, asked.contains("unit=thisMonth"));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The background switches to the right segment.
                assertEquals(R.drawable.rank_segmented_right, shadowOf(period.tabContainer.getBackground()).getCreatedFromResId());
                screens[1].pause().stop().destroy();
                screens[0].pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        // Clears the pushed state once the server is closed.
        new CrewStateStore().clearStates();
    }

    /** A rank of more than a hundred runners without the user: the first hundred are listed and no own row below. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRankOfMoreThanAHundredWithoutTheUserListsAHundred() throws Exception {
        StringBuilder ranks = new StringBuilder(), users = new StringBuilder();
        for (int i = 1; i <= 101; i++) {
            // The uids run from 1001 to 1101 at ranks 1 to 101.
            ranks.append(i > 1 ? "," : "[").append("{\"uid\":").append(1000 + i).append(",\"rank\":").append(i).append(",\"rankMeter\":").append(20000 - 100 * i).append('}');
            users.append(i > 1 ? "," : "[").append("{\"uid\":").append(1000 + i).append(",\"nick\":\"跑者").append(i).append("\"}");
        }
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("city-crew-rank") ? ranks + "]}"
                    : r.contains("/user/info/list") ? users + "]}" : "[]}"));
            ActivityController<?> screen = rankScreen();
            // The two-second advance lets the week page's delayed request go out.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            waitFor(server, r -> r.contains("city-crew-rank"));
            CrewV1RankShowFragment week = ((CrewV1RankActivity) screen.get()).thisWeekFragment.thisWeekFragment;
            // Waits until the adapter reaches 100 rows.
            for (int i = 0; i < 100 && week.adapter.getCount() < 100; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Exactly 100 rows, so rank 101 is dropped. Neither the own row nor the footer
                // text is shown.
                assertEquals(100, week.adapter.getCount());
                assertTrue(!week.moreItemLayout.isShown() && !week.bottomText.isShown());
                screen.pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** The rank screen made anew, as a turn of the phone does: its crew tab, touched, shows as chosen. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRemadeRanksCrewTabShowsChosen() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            ActivityController<?> screen = rankScreen();
            // recreate destroys and rebuilds the activity on the main thread, as a configuration
            // change does.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(screen::recreate);
            // After recreate, the controller's get returns the new activity, so this reference is
            // the rebuilt screen.
            CrewV1RankActivity rank = (CrewV1RankActivity) screen.get();
            Touch.pressLaidOut(rank.findViewById(R.id.layout_crew_rank));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The crew tab touch sets crewSelected and moves the pager to page 1.
                assertTrue(rank.crewSelected && rank.pager.getCurrentItem() == 1);
                screen.pause().stop().destroy();
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
    }

    /** The user leads crew 88, node 5 (role 9), as the crew page reads it from the state store. */
    private static void leadCrew88() {
        CrewStateV2 state = new CrewStateV2();
        state.crewid = 88;
        state.nodeId = 5;
        state.role = 9;
        new CrewStateStore().pushState(state);
    }

    /** The rank of crew 88, node 5, opened by its route link with this week's crew tab. */
    private static ActivityController<MyCrewRankActvity> myCrewRank() {
        Application app = RuntimeEnvironment.getApplication();
        // The range JSON names rankType 2 and one range whose only entry maps to thisWeek.
        String range = "{\"rankType\":2,\"rankRange\":[{\"title\":\"跑团\",\"selectRange\":{\"本周\":\"thisWeek\"}}]}";
        // Uri.encode keeps the braces, quotes and commas of the JSON from being taken as part of
        // the link's query syntax.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/my_crew_rank?crewid=88&nodeid=5&rankRangeJsonStr="
                + Uri.encode(range));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A generic array cannot be created directly, so a raw ActivityController array is made,
        // with an unchecked warning that is suppressed.
        @SuppressWarnings("unchecked")
        ActivityController<MyCrewRankActvity>[] screen = new ActivityController[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                screen[0] = Robolectric.buildActivity(MyCrewRankActvity.class, intent).setup());
        return screen[0];
    }

    /** The member rank of crew 88, node 5, opened as the crew page's rank entry opens it. */
    private static ActivityController<?> rankScreen() {
        // This screen takes the crew id under the extra cid, unlike the crewid extra the applicant
        // and apply screens use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrewV1RankActivity.class).putExtra("cid", 88).putExtra("nodeid", 5);
        ActivityController<?>[] screen = new ActivityController<?>[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                screen[0] = Robolectric.buildActivity(CrewV1RankActivity.class, intent).setup());
        // The rank screen is laid out once before it is returned, so callers can press its tabs
        // right away.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(screen[0].get().getWindow().getDecorView()));
        return screen[0];
    }

    /**
     * Scans the recorded requests up to 300 times with 100 ms sleeps, about thirty seconds, and
     * returns the first match in recording order. Each pass idles the main thread so the screen's
     * queued work can send requests.
     */
    private static String waitFor(LocalApiServer server, Predicate<String> match) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // The list is read under its own lock, the same one the test takes when it clears the
            // list.
            synchronized (server.requests) {
                for (String request : server.requests) {
                    if (match.test(request)) {
                        return request;
                    }
                }
            }
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        // On a miss the error lists every recorded request, showing what was sent instead.
        throw new AssertionError("not asked: " + server.requests);
    }
}
