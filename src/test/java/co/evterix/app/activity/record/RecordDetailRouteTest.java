/*
 * Robolectric tests open the record detail, replay, history, share and card screens through their
 * routes and check what each screen shows or starts. Each test starts a route or screen, takes the
 * recorded Intent from the application's shadow and builds that activity itself, because a started
 * activity is only recorded and never created. A LocalApiServer answers the app's requests with
 * fixed JSON chosen by the request's text, and some tests first store runs or a shoe on the
 * device. Under INSTRUMENTATION_TEST looper mode the test bodies run off the main thread, so view
 * work goes through runOnMainSync and one-element arrays carry values out of those lambdas. Loops
 * that sleep and wait for idle give asynchronous loading time before an assertion fails.
 */
package co.evterix.app.activity.record;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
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

import java.lang.reflect.Method;
import java.util.Collections;

import com.torvador.GActivityCenter;
import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.core.UserManager;
import app.shoe.cache.UserShoeStore;
import co.evterix.app.R;
import co.evterix.app.activity.record.record_data.RecordDataMapFragment;
import co.evterix.app.activity.record.replay.RecordReplayActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.ui.record.RecordHistoryActivity;
import co.evterix.app.ui.record.RecordShareActivity;
import co.evterix.app.ui.record.share.RecordScoreShareView;
import co.evterix.middleware.activity.run.ConflictRecordListActivity;
import co.evterix.middleware.activity.run.EditRecordCardActivity;
import co.evterix.middleware.widget.dailog.run.RecordDetailShareDialog;
import co.evterix.shoe.bean.UserShoe;

/**
 * A run record opens from its route in private mode, with the record's map page in its container; its replay
 * (the pace view's entry) starts playing; at 1080x1920 the history takes a touch below its rows, and its month row
 * follows a pull-to-refresh full sync; it shows the runs kept on the device when the sync fails, with its 'no more'
 * in the window below twenty. At 1080x1920 a touch on the pace card opens the replay, whose back closes it; share opens
 * the share sheet, whose card entry opens the card editor, where the daily card's style fills its square card; a run
 * in time conflict names its problem and opens the conflict list. The history's share opens the score card, whose
 * words and race counts all stand inside the card and stand out from what is behind them. A run's shoe, known by its id
 * alone, shows its distance with the run's, the same each time the run opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RecordDetailRouteTest {

    @Test(timeout = 120000)
    public void recordDetailOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // The route's query carries fid -7 and IS_PRIVATE=1, which the built screen must turn into
        // its fid field and private mode.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/record?fid=-7&IS_PRIVATE=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordDataActivity.class.getName(), intent.getComponent().getClassName());

        RecordDataActivity[] opened = new RecordDataActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // setup() takes the activity through create, start and resume, so its views and view
            // model exist before the asserts that follow.
            opened[0] = Robolectric.buildActivity(RecordDataActivity.class, intent).setup().get();
            assertEquals(-7, opened[0].fid);
            assertTrue(opened[0].recordViewModel.isPrivateModel());
            assertNotNull(opened[0].fl_record_container);
        });
        // Settling the main looper first lets work posted during setup finish before the container
        // is checked for its fragment.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertTrue(
                opened[0].getSupportFragmentManager().findFragmentById(R.id.fl_record_container) instanceof RecordDataMapFragment));
    }

    @Test(timeout = 120000)
    public void replayStartsPlayingTheRecordsRoute() throws Exception {
        RunRecord record = new RunRecord();
        record.fid = -8;
        record.content = "[39904200,116407400]-[39905200,116408400]-[39906200,116409400]";
        // The record is stored before the replay starts, under the same fid -8 that the replay is
        // started with.
        GComponentCenter.RecordDataServiceImpl().insert(record);
        Application app = RuntimeEnvironment.getApplication();
        GActivityCenter.RecordReplayActivity().fid(-8).start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RecordReplayActivity[] replay = new RecordReplayActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                replay[0] = Robolectric.buildActivity(RecordReplayActivity.class, intent).setup().get());
        // The loop polls at most 100 times, each a 100 ms sleep plus an idle wait, so playTask has
        // about 10 s to appear before the assert fails.
        for (int i = 0; i < 100 && replay[0].playTask == null; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertNotNull(replay[0].playTask);
    }

    @Test(timeout = 120000)
    public void historyMonthRowFollowsAPullToRefresh() throws Exception {
        // The count sits in a one-element array so the server lambda, which can only capture
        // effectively final locals, reads the new value set later in the test.
        int[] runs = {3};
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> {
                StringBuilder datas = new StringBuilder();
                // Only requests containing "year=0" get runs, fids 1 to runs[0] joined by commas,
                // and every other request gets an empty datas list; with runs[0] = 3 that is three
                // runs of 3000 m and 1200 s each.
                for (int fid = 1; request.contains("year=0") && fid <= runs[0]; fid++) {
                    datas.append(fid > 1 ? "," : "").append("{\"fid\":").append(fid)
                            .append(",\"meter\":3000,\"second\":1200,\"lasttime\":170993").append(fid).append("000}");
                }
                return "{\"ret\":\"0\",\"msg\":\"ok\",\"datas\":[" + datas + "]}";
            });
            Application app = RuntimeEnvironment.getApplication();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/record_history");
            Intent intent = shadowOf(app).getNextStartedActivity();
            ActivityController<?>[] screen = new ActivityController<?>[1];
            RecordHistoryActivity[] history = new RecordHistoryActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                ActivityController<RecordHistoryActivity> built = Robolectric.buildActivity(RecordHistoryActivity.class, intent);
                screen[0] = built;
                history[0] = built.setup().get();
            });
            // Three runs of 1200 s come to 3600 s, which the row shows as 1.0 hours.
            assertMonthRow(history[0], "共 3 次 · 1.0 小时");
            // The count is changed before the pull, so only the sync that the refresh triggers
            // sees two runs.
            runs[0] = 2;
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(history[0].getWindow().getDecorView()); // a late answer may have laid the window out anew
                // The rows must end more than 10 px above the list's bottom, so the touch 10 px
                // above that bottom lands below them and not on a row.
                assertTrue(history[0].list_view.myExpandableListView.getBottom() < history[0].list_view.getHeight() - 10);
            });
            drag(history[0].list_view, -10, 0); // a touch below the rows
            drag(history[0].list_view, 10, 400); // a pull down from the list's top
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertTrue(history[0].mSwipeRefreshLayout.isRefreshing());
                // Robolectric plays the spinner's move to its place but never tells the spinner it ended (a device's next
                // frame does), and that end is where the layout calls its refresh listener
                try {
                    Method ended = View.class.getDeclaredMethod("onAnimationEnd");
                    ended.setAccessible(true);
                    View spinner = history[0].mSwipeRefreshLayout.getChildAt(0);
                    ended.invoke(spinner == history[0].rl_content ? history[0].mSwipeRefreshLayout.getChildAt(1) : spinner);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            // Two runs of 1200 s come to 2400 s, about 0.67 hours, which the row rounds to 0.7.
            assertMonthRow(history[0], "共 2 次 · 0.7 小时");
            // closed, so the spinner's endless animator stops with it (left running, it holds up later tests' animators)
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen[0].pause().stop().destroy());
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void paceCardOpensTheReplayWhoseBackClosesIt() throws Exception {
        RunRecord record = new RunRecord();
        record.fid = -9;
        record.uid = UserManager.getUserInfo().getUid();
        record.runType = 1;
        record.meter = 2000;
        record.second = 610;
        record.kilonNodeTime = "[1000,300]-[2000,610]";
        record.content = "[39904200,116407400]-[39905200,116408400]-[39906200,116409400]";
        record.stepcontent = "[" + String.join(",", Collections.nCopies(122, "[15,5.5]")) + "]"; // 180 steps a minute
        GComponentCenter.RecordDataServiceImpl().insert(record);
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"-1\",\"msg\":\"busy\"}"); // the run's upload fails: the stored run stays
            RecordDataActivity detail = openDetail(app, -9);
            // The wait ends only once the pace card is shown and clickable, the sheet is visible
            // and the curve view holds the record, so the later scroll and layout work on filled
            // views.
            waitFor(() -> detail.pace_view.getVisibility() == View.VISIBLE && detail.pace_view.llRoot.hasOnClickListeners()
                    && detail.scroll_view_record.getVisibility() == View.VISIBLE && detail.curve_view.record != null);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    detail.scroll_view_record.scrollTo(0, detail.pace_view.getTop() - 600)); // the sheet pulled up
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> { // the splits' bars (300 and 310 s) and the charts have a size
                Touch.layOut(detail.getWindow().getDecorView());
                View fast = detail.pace_view.rvPace.getChildAt(0).findViewById(R.id.view_pace_progress);
                View slow = detail.pace_view.rvPace.getChildAt(1).findViewById(R.id.view_pace_progress);
                // A bar's width follows its split's time, so the 300 s first kilometre must draw
                // narrower than the 310 s second one.
                assertTrue(fast.getHeight() > 0 && fast.getWidth() > 0 && fast.getWidth() < slow.getWidth());
                assertTrue(detail.curve_view.freqChart.getHeight() > 0 && detail.curve_view.freqChart.isShown());
                for (float perMinute : detail.curve_view.freqChart.chartData) { // cadence within its 0-250 axis
                    assertEquals(180f, perMinute, 0f);
                }
                // Every cadence point must equal 180 and the chart's top must be 250, so the 180
                // line lies inside the axis.
                assertEquals(250f, detail.curve_view.freqChart.getMaxYValue(), 0f);
                // the cadence's unit under its chart and, three track points giving no stride, the doubtful steps' warning, in words
                for (View words : new View[]{detail.curve_view.tvStepFreqUnit, detail.curve_view.llStepWarning.getChildAt(0)}) {
                    assertTrue(words.isShown() && words.getHeight() > 0 && ((TextView) words).getText().length() > 0);
                }
                // no heart rate or height: their sections, charts and figures, are hidden whole
                assertTrue(!detail.curve_view.heartChart.isShown() && !detail.curve_view.tv_heartbeat_max.isShown()
                        && !detail.curve_view.elevateChart.isShown() && !detail.curve_view.tv_clim_sum.isShown());
                for (View card : new View[]{detail.pace_view, detail.curve_view}) { // the route beneath stays under opaque cards
                    // The cast assumes each card's first child has a plain colour background; any
                    // other drawable ends the test with a ClassCastException.
                    assertEquals(app.getColor(R.color.BackgroundPrimary), ((ColorDrawable) ((ViewGroup) card).getChildAt(0).getBackground()).getColor());
                }
            });
            Touch.pressLaidOut(detail.pace_view.findViewById(R.id.ll_detail_pace));
            // nextStarted waits up to 5 s, since the press may start the replay after a posted
            // step.
            Intent intent = nextStarted(app);
            assertEquals(RecordReplayActivity.class.getName(), intent.getComponent().getClassName());
            RecordReplayActivity[] replay = new RecordReplayActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    replay[0] = Robolectric.buildActivity(RecordReplayActivity.class, intent).setup().get());
            Touch.pressLaidOut(replay[0].iv_replay_back);
            // The back press only marks the replay as finishing; isFinishing() reports that mark.
            assertTrue(replay[0].isFinishing());
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void shareOpensTheShareSheetWhoseCardEntryOpensTheCardEditorWhoseDailyCardFillsItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the record request gets the run; every other request gets an empty data list.
            server.serve(request -> request.contains("Run/GetInfo.aspx") ? "{\"ret\":\"0\",\"msg\":\"ok\",\"runrecord\":" + serverRecord(31, 0, 0) + "}"
                    : "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            RecordDataActivity detail = openDetail(app, 31);
            // The share entry is pressed only once the bottom tab shows and the share entry is
            // enabled.
            waitFor(() -> detail.layout_bottom_tab.getVisibility() == View.VISIBLE && detail.layout_share_record.isEnabled());
            Touch.pressLaidOut(detail.layout_share_record);
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The dialog's string is the failure message, so a failing run names whichever dialog
            // was on top.
            assertTrue(String.valueOf(sheet), sheet instanceof RecordDetailShareDialog && sheet.isShowing());
            Touch.pressLaidOut(sheet.findViewById(R.id.rl_card));
            Intent intent = nextStarted(app);
            assertEquals(EditRecordCardActivity.class.getName(), intent.getComponent().getClassName());
            // The sheet is dismissed before the editor is built.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(sheet::dismiss);
            EditRecordCardActivity[] editor = new EditRecordCardActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    editor[0] = Robolectric.buildActivity(EditRecordCardActivity.class, intent).setup().get());
            // The wait ends once the adapter has built a card view for each of its items, so
            // getCardView works for the last one.
            waitFor(() -> editor[0].recordCardAdapter != null && editor[0].recordCardAdapter.cardViews.size() == editor[0].recordCardAdapter.getItemCount());
            // The daily card is taken to be the adapter's last item, and its tab has the same
            // index.
            int daily = editor[0].recordCardAdapter.getItemCount() - 1;
            Touch.pressLaidOut(editor[0].tabLayout.getTabAt(daily).view);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(editor[0].getWindow().getDecorView());
                assertEquals(daily, editor[0].vp_picture.getCurrentItem());
                View card = editor[0].recordCardAdapter.getCardView(daily);
                ViewGroup styles = card.findViewById(R.id.viewPager);
                View style = null;
                for (int i = 0; i < styles.getChildCount(); i++) {
                    // The style in view is the pager child whose left edge equals the pager's
                    // scroll offset; the last child that matches is kept.
                    style = styles.getChildAt(i).getLeft() == styles.getScrollX() ? styles.getChildAt(i) : style;
                }
                int top = 0;
                // Adding each ancestor's top from the style up to the card gives the style's
                // offset inside the card, which must be 0.
                for (View v = style; v != card; v = (View) v.getParent()) {
                    top += v.getTop();
                }
                // the style's picture, words and figures stand over the whole 1080 px card, from its top
                assertEquals(1080, card.getHeight());
                assertEquals(0, top);
                assertEquals(1080, style.getHeight());
                assertEquals(1080, style.findViewById(R.id.iv_background).getHeight());
                // the card frame stands in the middle of its page
                View frame = (View) card.getParent();
                int right = ((View) frame.getParent()).getWidth() - frame.getRight();
                // The frame's left and right gaps within its parent may differ by at most 2 px, so
                // rounding does not fail the check.
                assertTrue(frame.getLeft() + " / " + right, Math.abs(frame.getLeft() - right) <= 2);
            });
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRunInTimeConflictNamesItsProblemAndOpensTheConflictList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Fraud 1 with sub-status 2 is what this run is sent with; the screen must then show
            // the time conflict text and its link.
            server.serve(request -> request.contains("Run/GetInfo.aspx") ? "{\"ret\":\"0\",\"msg\":\"ok\",\"runrecord\":" + serverRecord(32, 1, 2) + "}"
                    : "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            RecordDataActivity detail = openDetail(app, 32);
            waitFor(() -> detail.layout_problem.getVisibility() == View.VISIBLE);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals(
                    app.getString(co.evterix.middleware.R.string.mid_run_record_detail_time_conflict_info), detail.tv_problem.getText().toString()));
            Touch.pressLaidOut(detail.tv_show_problem);
            Intent conflicts = nextStarted(app);
            assertEquals(ConflictRecordListActivity.class.getName(), conflicts.getComponent().getClassName());
            // The conflict list's data must name this run's fid, 32.
            assertTrue(String.valueOf(conflicts.getData()), String.valueOf(conflicts.getData()).contains("fid=32"));
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void historyShareShowsTheScoreCardWithItsRaceCountsInsideIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Requests for "run/best" get the race counts 5, 3 and 2, and every other request gets
            // an empty run list.
            server.serve(request -> request.contains("run/best") ? "{\"ret\":\"0\",\"data\":{\"tenCount\":5,\"halfCount\":3,\"fullCount\":2}}"
                    : "{\"ret\":\"0\",\"msg\":\"ok\",\"datas\":[]}");
            RecordHistoryActivity history = openHistory(app);
            Touch.pressLaidOut(history.findViewById(R.id.btn_top_right));
            Intent share = nextStarted(app);
            assertEquals(RecordShareActivity.class.getName(), share.getComponent().getClassName());
            RecordShareActivity[] opened = new RecordShareActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    opened[0] = Robolectric.buildActivity(RecordShareActivity.class, share).setup().get());
            RecordScoreShareView card = opened[0].scoreShareView;
            waitFor(() -> card.ll_count.getVisibility() == View.VISIBLE);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(opened[0].getWindow().getDecorView());
                StringBuilder outside = new StringBuilder();
                StringBuilder faint = new StringBuilder();
                // behind the words: the card's own colour, else the screen's around it and the white the shared picture gets
                Drawable own = card.getChildAt(0).getBackground();
                // With a colour of its own the card has one background to check against; otherwise
                // every text is checked against both the screen's colour behind the card and
                // white.
                int[] behind = own instanceof ColorDrawable ? new int[]{((ColorDrawable) own).getColor()}
                        : new int[]{((ColorDrawable) opened[0].autoScaleLayout.getBackground()).getColor(), Color.WHITE};
                // The three counts are joined in order, ten, half and full, so one assert checks
                // them all.
                assertEquals("5 3 2", card.tvTenNum.getText() + " " + card.tvHalfNum.getText() + " " + card.tvFullNum.getText());
                for (View bound : new View[]{card.iv_avatar, card.tv_name, card.tv_share_title, card.tvScoreMeter, card.tvScoreTime,
                        card.tvScoreHour, card.tvKilocalorie, card.tvScoreKm, card.tvScoreSpeed, card.tvScoreWeek, card.ivShareToDownloadApp,
                        card.ll_count, card.tvTenName, card.tvTenNum, card.tvHalfName, card.tvHalfNum, card.tvFullName, card.tvFullNum}) {
                    Rect in = new Rect(0, 0, bound.getWidth(), bound.getHeight());
                    card.offsetDescendantRectToMyCoords(bound, in); // where the shared picture (the card drawn) holds it
                    // A view passes only if it has a size and its rectangle, in card coordinates,
                    // lies wholly inside the card's own bounds.
                    outside.append(in.height() > 0 && in.width() > 0 && new Rect(0, 0, card.getWidth(), card.getHeight()).contains(in)
                            ? "" : bound.getResources().getResourceEntryName(bound.getId()) + " at " + in + "; ");
                    for (int back : behind) {
                        // calculateContrast gives a ratio from 1 to 21; a text below 4.5 against
                        // any of the backgrounds is noted with both colours in hex.
                        if (bound instanceof TextView && ColorUtils.calculateContrast(((TextView) bound).getCurrentTextColor(), back) < 4.5) {
                            faint.append(bound.getResources().getResourceEntryName(bound.getId())).append(" ").append(Integer.toHexString(((TextView) bound).getCurrentTextColor()))
                                    .append(" on ").append(Integer.toHexString(back)).append("; ");
                        }
                    }
                }
                // Offenders are gathered into strings rather than asserted one by one, so a single
                // failure lists every view out of place or too faint.
                assertEquals("in the " + card.getWidth() + "x" + card.getHeight() + " card", "", outside.toString());
                assertEquals("words that stand out from the card", "", faint.toString());
            });
        }
    }

    /** A run the server names its shoe for by id alone shows the shoe's distance with the run's, the same each time it opens. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aRunsShoeShowsTheSameDistanceEachTimeTheRunOpens() throws Exception {
        UserShoe shoe = new UserShoe();
        shoe.userShoeId = 77;
        shoe.shoeName = "Road";
        shoe.status = 1;
        shoe.allmeter = 10000;
        // The shoe is stored on the device with 10000 m, so the run later finds it from userShoeId
        // 77 alone.
        new UserShoeStore().updateUserShoe(shoe);
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> request.contains("Run/GetInfo.aspx") ? "{\"ret\":\"0\",\"msg\":\"ok\",\"runrecord\":{\"userShoeId\":77,"
                    + serverRecord(33, 0, 0).substring(1) + "}" : "{\"ret\":\"0\",\"msg\":\"\",\"data\":[]}");
            // The run opens twice; if its 2 km were counted again on the second opening the text
            // would no longer read 12.
            for (int opened = 0; opened < 2; opened++) {
                RecordDataActivity detail = openDetail(app, 33);
                waitFor(() -> detail.shoe_view.tvShoeUsed.getText().toString().contains("12")); // 10 km and the run's 2 km
                // The first screen is finished before the second opening.
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> detail.finish());
            }
        }
    }

    /** The runner's own outdoor run of 2 km, as the server sends it (fraud and its sub-status as given). */
    private static String serverRecord(int fid, int fraud, int fraudSubStatus) {
        // postRunId is the fid plus 10, lasttime is one hour before now in seconds, and the
        // content holds three track points.
        return "{\"fid\":" + fid + ",\"postRunId\":" + (fid + 10) + ",\"uid\":" + UserManager.getUserInfo().getUid()
                + ",\"type\":1,\"meter\":2000,\"second\":610,\"stepcontent\":\"\",\"fraud\":" + fraud
                + ",\"fraudSubStatus\":" + fraudSubStatus + ",\"lasttime\":" + (System.currentTimeMillis() / 1000 - 3600)
                + ",\"content\":\"[39904200,116407400]-[39905200,116408400]-[39906200,116409400]\"}";
    }

    /** The record's screen from its route, the screens started before it drained. */
    private static RecordDataActivity openDetail(Application app, int fid) throws InterruptedException {
        Intent intent = null;
        // The route is started again every 200 ms until a start is recorded, since the routing may
        // not record one on the first try.
        while (intent == null) {
            TorvaDor.getInstance().startActivity(app, "priradex://activity/record?fid=" + fid + "&uid=" + UserManager.getUserInfo().getUid());
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(intent == null ? 200 : 0);
        }
        Intent started = intent;
        RecordDataActivity[] opened = new RecordDataActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened[0] = Robolectric.buildActivity(RecordDataActivity.class, started).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        // Starts recorded after the detail screen was built are taken off the queue, so the
        // caller's next nextStarted sees only starts caused by its own actions.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        return opened[0];
    }

    /** The next screen started (within 5 s). */
    private static Intent nextStarted(Application app) throws InterruptedException {
        // Each of the 50 tries sleeps 100 ms and waits for idle, so a start has about 5 s to
        // appear.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        throw new AssertionError("no screen started");
    }

    /** A finger put on the view at y (from its bottom when negative), moved down by dy and lifted, as the window hands it on. */
    private static void drag(View view, int y, int dy) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // The root is laid out first so the view's window position and size are current before
            // the touch point is worked out.
            Touch.layOut(view.getRootView());
            int[] xy = new int[2];
            view.getLocationInWindow(xy);
            // The touch goes to the view's horizontal centre; with y = -10 on a view 1000 px high
            // it lands at 990 px below the view's top.
            float x = xy[0] + view.getWidth() / 2f, y0 = xy[1] + (y < 0 ? view.getHeight() + y : y);
            long down = SystemClock.uptimeMillis();
            View root = view.getRootView();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
            // Moves go in 20 px steps, so dy = 400 sends 20 moves and dy = 0 sends none and lifts
            // where it went down.
            for (int moved = 20; moved <= dy; moved += 20) {
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + moved, MotionEvent.ACTION_MOVE, x, y0 + moved, 0));
            }
            // The lift comes 20 ms after the last move, at y0 + dy.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + dy + 20, MotionEvent.ACTION_UP, x, y0 + dy, 0));
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    /** The run history from its link. */
    private static RecordHistoryActivity openHistory(Application app) {
        TorvaDor.getInstance().startActivity(app, "priradex://activity/record_history");
        // Unlike openDetail, this takes the first recorded start without retrying.
        Intent intent = shadowOf(app).getNextStartedActivity();
        RecordHistoryActivity[] history = new RecordHistoryActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                history[0] = Robolectric.buildActivity(RecordHistoryActivity.class, intent).setup().get());
        return history[0];
    }

    /** The month row as the list draws it shows the awaited text (within 10 s). */
    private static void assertMonthRow(RecordHistoryActivity history, String awaited) throws Exception {
        String[] text = new String[1];
        // Up to 100 tries of 100 ms give the row about 10 s; the loop stops as soon as the text
        // matches, and otherwise the assert shows the last text read, null if no row was drawn.
        for (int i = 0; i < 100 && !awaited.equals(text[0]); i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                View root = history.getWindow().getDecorView();
                // The window is measured and laid out at exactly 1080x1920 on each try, so the
                // list draws its first row whatever size the window had.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                // The list's first child is read as the month row and its tv_group_des text is
                // compared.
                View row = history.list_view.myExpandableListView.getChildAt(0);
                text[0] = row == null ? null : ((TextView) row.findViewById(R.id.tv_group_des)).getText().toString();
            });
        }
        assertEquals(awaited, text[0]);
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** With twenty runs kept on the device, the history lists them while the server answers its sync with an error. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void historyListsTheStoredRunsWhenTheSyncFails() throws Exception {
        // Twenty runs, fids 11 to 30, are stored with 3000 m and 1200 s each.
        for (int fid = 11; fid <= 30; fid++) {
            RunRecord record = new RunRecord();
            record.fid = fid;
            record.postRunId = fid;
            record.meter = 3000;
            record.second = 1200;
            // Each run's lasttime is 1000 s after the one before it.
            record.lasttime = 1712500000L + fid * 1000;
            GComponentCenter.RecordDataServiceImpl().insert(record);
        }
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(request -> "{\"ret\":\"-1\",\"msg\":\"服务器繁忙\"}");
            Application app = RuntimeEnvironment.getApplication();
            RecordHistoryActivity history = openHistory(app);
            // Twenty runs of 1200 s come to 24000 s, about 6.67 hours, shown as 6.7.
            assertMonthRow(history, "共 20 次 · 6.7 小时");
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> { // the bar's white title stands on a dark bar
                assertEquals(Color.WHITE, history.getTopBar().getTitleText().getCurrentTextColor());
                assertEquals(app.getColor(R.color.app_dark_bar), ((ColorDrawable) history.findViewById(R.id.top_bar).getBackground()).getColor());
                // The 'no more' footer must still fall inside the window under twenty rows.
                assertTrue(Touch.inWindow(history.list_view.mTvNoMore)); // "no more" under the long list
            });
            // The server must have had a run list request, so the rows come from the device while
            // the sync itself was sent.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("userRunList")));
        }
    }

    /** A run that the server sends with no shoe ("userShoeInfo": null) keeps its distance and time in the history. */
    @Test(timeout = 120000)
    public void historyKeepsARunSentWithNoShoe() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the request containing "year=0" gets the run, whose userShoeInfo is null; every
            // other request gets an empty datas list.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"datas\":[" + (request.contains("year=0") ? "{\"fid\":1,"
                    + "\"meter\":3000,\"second\":1800,\"lasttime\":1709931000,\"userShoeInfo\":null}" : "") + "]}");
            Application app = RuntimeEnvironment.getApplication();
            RecordHistoryActivity history = openHistory(app);
            // One run of 1800 s is half an hour, so the row reads 0.5 hours.
            assertMonthRow(history, "共 1 次 · 0.5 小时");
        }
    }
}
