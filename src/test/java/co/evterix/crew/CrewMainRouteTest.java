package co.evterix.crew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Function;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.app.activity.crew.CrewEventDetailActivity;
import co.evterix.crew.activity.CrewEventEditActivity;
import co.evterix.crew.activity.CrewEventListActivity;
import co.evterix.crew.activity.DiscoverCrewActivity;
import co.evterix.crew.activity.EventCreateEditActivity;
import co.evterix.crew.activity.announce.CrewAnnounceListActivity;
import co.evterix.crew.activity.announce.CrewAnnouncePostActivity;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.ui.main.CrewMainActivity;
import co.evterix.crew.ui.main.MyCrewActivity;
import co.evterix.crew.ui.recordInfo.CrewJoinApplyListActivity;
import co.evterix.crew.ui.recordInfo.CrewQuitListActivity;
import crew.cache.CrewStateStore;

/**
 * The crew entry screen opens from its route and sends a user without a crew on to crew discovery, a member on to
 * the crew's page, which lists the week's ranking a row each. A crew's events and its announcements, as the server
 * sends them, are a row each. The page's header opens the crew's events and announcements; a leader's announcements open
 * the applicants and the quit list, and a leader's create button on the events opens the event editor, which asks for
 * a mileage where a lone point is typed as one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CrewMainRouteTest {

    @Test(timeout = 120000)
    public void crewMainSendsAUserWithoutACrewToDiscovery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new CrewStateStore().clearStates(); // a user without a crew: no state that an earlier case's crew left
        TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrewMainActivity.class.getName(), intent.getComponent().getClassName());

        CrewMainActivity[] activity = new CrewMainActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> activity[0] = Robolectric.buildActivity(CrewMainActivity.class, intent).setup().get());
        // the crew state request finds no server here, so the screen goes on with an empty state
        for (int i = 0; i < 600 && !activity[0].isFinishing(); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertTrue(activity[0].isFinishing());
        Intent next = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(DiscoverCrewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCrewsEventsAreARowEach() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-event/tier-list")
                    ? "[{\"event_id\":\"t1\",\"crewid\":88,\"title\":\"分队活动\"}]" : r.contains("/crew-event/crew-event-list")
                    ? "[{\"event_id\":\"g1\",\"crewid\":88,\"title\":\"跑团活动一\"},{\"event_id\":\"g2\",\"crewid\":88,\"title\":\"跑团活动二\"}]"
                    : "[]") + "}");
            listOf("priradex://activity/crew_event_list?crew_id=88&node_id=0", CrewEventListActivity.class, events -> events.recyclerView, 3);
        }
    }

    /** A touched event row opens its detail; for an event not yet begun the card counts down and shows its status. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anEventNotYetBegunCountsDownOnItsDetailCard() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        detailCardOf("g1", "\"deadline\":" + (now + 3600) + ",\"start_time\":" + (now + 7200) + ",\"end_time\":" + (now + 10800),
                co.evterix.app.R.drawable.ico_applying, shown -> {
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            assertEquals("距离开始", ((TextView) shown.findViewById(R.id.tv_event_time)).getText().toString());
            LinearLayout countdown = shown.findViewById(R.id.layout_event_time);
            assertTrue(countdown.getChildCount() > 0 && countdown.getWidth() > 0);
            assertEquals(shown.getString(co.evterix.app.R.string.crew_need2apply),
                    ((TextView) shown.findViewById(R.id.btn_apply_status)).getText().toString());
        });
    }

    /** A cancelled event's card drops its whole time row, prompt and countdown alike. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCancelledEventsCardDropsItsTimeRow() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        detailCardOf("g5", "\"status\":1,\"deadline\":" + (now + 3600) + ",\"start_time\":" + (now + 7200)
                + ",\"end_time\":" + (now + 10800), co.evterix.app.R.drawable.ico_cancel, shown -> assertTrue(
                !shown.findViewById(R.id.tv_event_time).isShown() && !shown.findViewById(R.id.layout_event_time).isShown()));
    }

    /** An ended event's card says so in its time row. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anEndedEventsCardSaysItHasEnded() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        detailCardOf("g4", "\"deadline\":" + (now - 10800) + ",\"start_time\":" + (now - 7200) + ",\"end_time\":" + (now - 3600),
                co.evterix.app.R.drawable.ico_end, shown -> {
            TextView ended = shown.findViewById(R.id.tv_event_end);
            assertTrue(ended.isShown() && ended.getWidth() > 0);
            assertEquals(shown.getString(co.evterix.app.R.string.event_has_end), ended.getText().toString());
        });
    }

    /** A leader's change button on an event's detail opens the event's editor for that event. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLeaderChangesAnEventFromItsDetailInTheEditor() throws Exception {
        pushLeaderOf88();
        long now = System.currentTimeMillis() / 1000;
        CrewEventDetailActivity[] detail = new CrewEventDetailActivity[1];
        detailCardOf("g6", "\"deadline\":" + (now + 3600) + ",\"start_time\":" + (now + 7200) + ",\"end_time\":" + (now + 10800),
                co.evterix.app.R.drawable.ico_applying, shown -> detail[0] = shown);
        Touch.press(detail[0].findViewById(R.id.btn_change_event));
        assertEquals("g6", startedNext(detail[0], CrewEventEditActivity.class.getSimpleName()).getStringExtra("event_id"));
        new CrewStateStore().clearStates();
    }

    /**
     * Opens the crew's events, touches the one event row and opens the detail it starts, the server sending the event
     * with the given times (and status); once the card shows the given status icon, checks it with the server still up.
     * Each case has its own event: the app's cache keeps a detail it was sent, and the card shows it before the server's.
     */
    private static void detailCardOf(String id, String times, int statusIcon, Consumer<CrewEventDetailActivity> card) throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-event/crew-event-list")
                    ? "[{\"event_id\":\"" + id + "\",\"crewid\":88,\"title\":\"跑团活动一\"}]" : r.contains("/crew-event/event-detail")
                    ? "{\"event_id\":\"" + id + "\",\"crewid\":88,\"title\":\"跑团活动一\"," + times + "}" : "[]") + "}");
            RecyclerView list = listOf("priradex://activity/crew_event_list?crew_id=88&node_id=0", CrewEventListActivity.class,
                    events -> events.recyclerView, 1);
            Touch.press(list.findViewHolderForAdapterPosition(0).itemView);
            Intent detail = startedNext((Activity) list.getContext(), CrewEventDetailActivity.class.getSimpleName());
            CrewEventDetailActivity[] shown = new CrewEventDetailActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> shown[0] = Robolectric.buildActivity(CrewEventDetailActivity.class, detail).setup().get());
            ImageView status = shown[0].findViewById(R.id.iv_event_style);
            for (int i = 0; i < 100 && (status.getDrawable() == null
                    || shadowOf(status.getDrawable()).getCreatedFromResId() != statusIcon); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // the icon can show before the card's next layout: the window is laid out before the card is read
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(shown[0].getWindow().getDecorView());
                assertEquals(statusIcon, shadowOf(status.getDrawable()).getCreatedFromResId());
                card.accept(shown[0]);
            });
        }
    }

    @Test(timeout = 120000)
    public void aCrewsAnnouncementsAreARowEachBelowTheHeader() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-announce/announces")
                    ? "[{\"boardId\":31,\"crewId\":88,\"content\":\"公告一\",\"boardTime\":5},"
                    + "{\"boardId\":32,\"crewId\":88,\"content\":\"公告二\",\"boardTime\":4}]" : "[]") + "}");
            RecyclerView list = listOf("priradex://activity/crew_announce_list?crew_id=88&node_id=0", CrewAnnounceListActivity.class,
                    announces -> announces.findViewById(R.id.recycler_view_crew_announce_list), 3);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals("公告一",
                    ((TextView) list.getChildAt(1).findViewById(R.id.tv_crew_announce_content)).getText().toString()));
        }
    }

    /** Opens the screen from its route link; its list lays out the rows it holds, each shorter than the list. */
    private static <T extends Activity> RecyclerView listOf(String link, Class<T> screen, Function<T, RecyclerView> list,
            int rows) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, link);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        RecyclerView[] shown = new RecyclerView[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                shown[0] = list.apply(Robolectric.buildActivity(screen, intent).setup().get()));
        for (int i = 0; i < 100 && shown[0].getChildCount() < rows; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(rows, shown[0].getChildCount());
            for (int i = 0; i < rows; i++) {
                int height = shown[0].getChildAt(i).getHeight();
                assertTrue("row " + i + " " + height + " of " + shown[0].getHeight(), height > 0 && height < shown[0].getHeight());
            }
        });
        return shown[0];
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** A member's crew page lists the week's runners a row each with distance and avatar, the month's empty row, and opens a runner. */
    @Test(timeout = 120000)
    public void aMembersCrewPageShowsTheWeekRankARowEachAndAnEmptyContributionRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            MyCrewActivity[] crew = {membersCrewPage(server)};
            RecyclerView list = crew[0].rv_crew;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> list.scrollToPosition(6));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                for (int i = 2; i < 7; i++) {
                    View row = list.findViewHolderForAdapterPosition(i).itemView;
                    assertTrue("row " + i, row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
                }
                View first = list.findViewHolderForAdapterPosition(3).itemView;
                assertEquals("10.00 km", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());
                assertEquals(Math.round(40 * app.getResources().getDisplayMetrics().density), first.findViewById(R.id.iv_user_photo).getWidth());
                View empty = list.findViewHolderForAdapterPosition(6).itemView;
                assertEquals(app.getString(R.string.none_contribution_record),
                        ((TextView) empty.findViewById(R.id.tv_crew_none_list)).getText().toString());
                first.performClick();
            });
            Intent runner = startedNext(crew[0], "UserActivityV2");
            assertEquals(7, runner.getIntExtra("uid", 0));
        }
        new CrewStateStore().clearStates(); // the member's state would reach the next test's crew_main
    }

    /** The crew page's header opens the crew's events and its announcements, each by a touch on its entry. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCrewPagesHeaderOpensTheCrewsEventsAndAnnouncements() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            MyCrewActivity crew = membersCrewPage(server);
            View header = crew.rv_crew.findViewHolderForAdapterPosition(0).itemView;
            Touch.press(header.findViewById(R.id.ll_crew_act));
            Intent events = startedNext(crew, CrewEventListActivity.class.getSimpleName());
            assertEquals("88", String.valueOf(events.getExtras().get("crew_id")));
            Touch.press(header.findViewById(R.id.ll_crew_notice));
            Intent notices = startedNext(crew, CrewAnnounceListActivity.class.getSimpleName());
            assertEquals("88", String.valueOf(notices.getExtras().get("crew_id")));
        }
        new CrewStateStore().clearStates();
    }

    /**
     * A leader's announcements begin with the applicants and the quit list, each opened by a touch for the crew and node;
     * the add button opens the announcement editor.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLeaderOpensTheApplicantsAndTheQuitListAboveTheAnnouncements() throws Exception {
        pushLeaderOf88();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-announce/announces")
                    ? "[{\"boardId\":31,\"crewId\":88,\"content\":\"公告一\",\"boardTime\":5}]" : "[]") + "}");
            RecyclerView list = listOf("priradex://activity/crew_announce_list?crew_id=88&node_id=5", CrewAnnounceListActivity.class,
                    announces -> announces.findViewById(R.id.recycler_view_crew_announce_list), 2);
            Activity announces = (Activity) list.getContext();
            View header = list.findViewHolderForAdapterPosition(0).itemView;
            Touch.press(header.findViewById(R.id.rl_join_apply));
            Intent applicants = shadowOf(announces).getNextStartedActivity();
            assertEquals(CrewJoinApplyListActivity.class.getName(), applicants.getComponent().getClassName());
            assertTrue(applicants.getIntExtra("crewid", 0) == 88 && applicants.getIntExtra("nodeid", 0) == 5);
            Touch.press(header.findViewById(R.id.rl_quit));
            Intent quits = shadowOf(announces).getNextStartedActivity();
            assertEquals(CrewQuitListActivity.class.getName(), quits.getComponent().getClassName());
            assertTrue(quits.getIntExtra("crewid", 0) == 88 && quits.getIntExtra("nodeid", 0) == 5);
            Touch.press(announces.findViewById(R.id.fab_add_msg_board));
            Intent post = shadowOf(announces).getNextStartedActivity();
            assertEquals(CrewAnnouncePostActivity.class.getName(), post.getComponent().getClassName());
            assertEquals(88, post.getIntExtra("crew_id", 0));
        }
        new CrewStateStore().clearStates();
    }

    /**
     * A leader's create button on the crew's events opens the event editor, whose protocol line links from its
     * opening mark to its end.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLeaderCreatesAnEventFromTheCrewsEventsAndTheEditorShowsItsProtocolLink() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            EventCreateEditActivity editor = leadersEventEditor(server);
            TextView protocol = editor.findViewById(R.id.tv_protocol);
            Spanned text = (Spanned) protocol.getText();
            URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
            assertTrue(protocol.isShown() && text.getSpanEnd(link) == text.length()
                    && text.getSpanStart(link) == text.toString().indexOf('《'));
        }
        new CrewStateStore().clearStates();
    }

    /** A lone decimal point typed as the event's own mileage gets the editor's ask for a mileage. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLonePointTypedAsTheEventsMileageAsksForAMileage() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            EventCreateEditActivity editor = leadersEventEditor(server);
            View distance = editor.findViewById(R.id.layout_distance);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> editor.sv_content.scrollTo(0, distance.getTop()));
            Touch.press(distance);
            MaterialDialog choices = (MaterialDialog) ShadowDialog.getLatestDialog();
            ListView items = choices.getListView();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(items.getRootView()));
            Touch.press(items.getChildAt(items.getChildCount() - 1)); // the last choice, the event's own mileage
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == choices; i++) { // a list runs its click after the press shows
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            MaterialDialog custom = (MaterialDialog) ShadowDialog.getLatestDialog();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> ((EditText) custom.getCustomView().findViewById(android.R.id.input)).setText("."));
            Touch.pressLaidOut(custom.getActionButton(DialogAction.POSITIVE));
            assertEquals(editor.getString(R.string.crew_event_plz_input_mileage), ShadowToast.getTextOfLatestToast());
        }
        new CrewStateStore().clearStates();
    }

    /** As the crew's leader, opens the crew's events and touches their create button; returns the editor once it shows. */
    private static EventCreateEditActivity leadersEventEditor(LocalApiServer server) throws InterruptedException {
        pushLeaderOf88();
        server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/crew-event/crew-event-list")
                ? "[{\"event_id\":\"g1\",\"crewid\":88,\"title\":\"跑团活动一\"}]" : "[]") + "}");
        RecyclerView list = listOf("priradex://activity/crew_event_list?crew_id=88&node_id=5", CrewEventListActivity.class,
                events -> events.recyclerView, 1);
        Touch.press(((CrewEventListActivity) list.getContext()).btn_create_app_event);
        Intent create = startedNext((Activity) list.getContext(), EventCreateEditActivity.class.getSimpleName());
        EventCreateEditActivity[] editor = new EventCreateEditActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> editor[0] = Robolectric.buildActivity(EventCreateEditActivity.class, create).setup().get());
        for (int i = 0; i < 100 && (editor[0].findViewById(R.id.tv_protocol) == null
                || ((TextView) editor[0].findViewById(R.id.tv_protocol)).length() == 0); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        return editor[0];
    }

    /**
     * A member opens crew_main and is sent on to the crew's page, which the server fills: the header (crew 88), the
     * week's title, the user's own row, two members, the month's title and its empty row.
     */
    private static MyCrewActivity membersCrewPage(LocalApiServer server) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("crew-state")
                ? "{\"ret\":0,\"crewid\":88,\"nodeId\":5}}"
                : r.contains("/crew/detail") ? "{\"crewid\":88,\"nodeId\":5,\"crewname\":\"晨跑团\",\"crewtype\":0}}"
                : r.contains("home-statistics") ? "{\"dayCheckinPercent\":0.5,\"weekAvgRunDistance\":{\"distance\":5000,"
                        + "\"threshold\":[3000]},\"weekAvgRate\":{\"rate\":360,\"threshold\":[300]}}}"
                : r.contains("home-rank") ? "{\"userRank\":{\"uid\":3,\"rank\":3,\"rankMeter\":3000},\"weekRankList\":["
                        + "{\"uid\":7,\"rank\":1,\"rankMeter\":10000},{\"uid\":8,\"rank\":2,\"rankMeter\":5000}]}}"
                : r.contains("crew-contribution") ? "{\"rankList\":[]}}"
                : "{}}"));
        TorvaDor.getInstance().startActivity(app, "priradex://activity/crew_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        CrewMainActivity[] entry = new CrewMainActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> entry[0] = Robolectric.buildActivity(CrewMainActivity.class, intent).setup().get());
        for (int i = 0; i < 100 && !entry[0].isFinishing(); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        Intent page = shadowOf(entry[0]).getNextStartedActivity();
        assertEquals(MyCrewActivity.class.getName(), page.getComponent().getClassName());
        MyCrewActivity[] crew = new MyCrewActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> crew[0] = Robolectric.buildActivity(MyCrewActivity.class, page).setup().get());
        for (int i = 0; i < 100 && (crew[0].adapter.getItemCount() < 7 || crew[0].adapter.headerHolder == null
                || !"晨跑团".contentEquals(crew[0].adapter.headerHolder.crewName.getText())); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals(7, crew[0].adapter.getItemCount()));
        return crew[0];
    }

    /** The next screen the activity started whose class name ends with the given name (earlier ones, such as a guide, skipped). */
    /** The signed-in runner leads crew 88, node 5. */
    private static void pushLeaderOf88() {
        CrewStateV2 state = new CrewStateV2();
        state.crewid = 88;
        state.nodeId = 5;
        state.role = 9;
        new CrewStateStore().pushState(state);
    }

    private static Intent startedNext(Activity activity, String screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith(screen)) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue("not started: " + screen, next != null);
        return next;
    }
}
