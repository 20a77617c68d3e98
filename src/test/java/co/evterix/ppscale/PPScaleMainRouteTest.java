/*
 * Drives the body-scale screens under Robolectric against a local API server whose answers each
 * test sets; where a test sets the w360dp-h640dp-xxhdpi qualifier, the window is 1080x1920 pixels.
 * Screens open by routing a link through TorvaDor, reading the recorded intent and building the
 * activity on the main thread. openMain, openMemberList, openDetail and startNext chain those
 * steps for the main screen, its member dialog, a measure's detail and the member editor. Presses
 * go through Touch, raw pointer events through touch, and drawn draws a ruler's frames so that the
 * ruler reports its mark.
 */
package co.evterix.ppscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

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

import java.time.Duration;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.ppscale.activity.PPScaleAddMemberActivity;
import co.evterix.ppscale.activity.PPScaleDataDetailActivity;
import co.evterix.ppscale.activity.PPScaleMainActivity;
import co.evterix.ppscale.activity.PPScaleMeasureActivity;
import co.evterix.ppscale.activity.PPScaleSetGoalActivity;
import co.evterix.ppscale.activity.PPScaleWeightRecordActivity;
import co.evterix.ppscale.fragment.PPScaleTrendFragment;

/**
 * The body-scale main screen opens from its route link with its three tabs bound and the data page
 * selected; its trend tab pages through day, week and month, and the goal screen's weight ruler saves the
 * goal it shows. By touches at 1080x1920: the tab strip heads the screen and its measure tab starts a weighing,
 * a member's pencil opens the member, a new member is saved with its name, gender, birthday and height, and the
 * weighing screen's help link opens its page and its bar's back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PPScaleMainRouteTest {

    /**
     * The started intent is read once, right after routing, so the link must resolve
     * synchronously.
     */
    @Test(timeout = 120000)
    public void ppScaleMainOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PPScaleMainActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            PPScaleMainActivity activity = Robolectric.buildActivity(PPScaleMainActivity.class, intent).setup().get();
            ViewPager2 pager = activity.findViewById(R.id.view_pager);
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            assertEquals(3, pager.getAdapter().getItemCount());
            // The data page is the middle one, index 1, and swiping the pager is switched off.
            assertEquals(1, pager.getCurrentItem());
            assertFalse(pager.isUserInputEnabled());
            assertEquals(3, tabs.getTabCount());
        });
    }

    /** The goal screen's weight row opens the ruler at the current goal, 66.0 kg; confirming saves that goal. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void weightGoalRulerSavesTheGoalItShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":null}");
            // The item name is URL-encoded because it is not ASCII. memberId 3 and the 66.0 kg
            // target are what the save must send back.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_set_goal?memberId=3&targetItemName="
                    + Uri.encode("体重") + "&targetValue=66.0&itemUnit=kg");
            Intent intent = shadowOf(app).getNextStartedActivity();
            PPScaleSetGoalActivity[] goal = new PPScaleSetGoalActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                goal[0] = Robolectric.buildActivity(PPScaleSetGoalActivity.class, intent).setup().get();
            });
            // The weight row opens the ruler dialog, which is read below as the latest dialog
            // shown.
            Touch.pressLaidOut(goal[0].findViewById(R.id.ll_weight));
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View ruler = dialog.findViewById(R.id.horizontalScale);
                // Three draws onto a 1080x300 bitmap let the ruler settle on its starting mark and
                // report it to the value label.
                for (int i = 0; i < 3; i++) {
                    ruler.draw(new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888)));
                }
                assertEquals("66.0", ((TextView) dialog.findViewById(R.id.horizontalScaleValue)).getText().toString());
                dialog.findViewById(R.id.tv_sure).performClick();
                assertEquals("体重：66.0kg", ((TextView) goal[0].findViewById(R.id.tv_weight)).getText().toString());
            });
            // Polls up to about ten seconds for the save request to reach the server.
            for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.contains("/userInfo/target")); i++) {
                Thread.sleep(100);
            }
            // Besides the routed member and value, the save must carry itemType=1 for the weight
            // item.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/userInfo/target")
                    && r.contains("targetValue=66.0&itemType=1&memberId=3")));
        }
    }

    /**
     * JUnit finds this rule field wherever it sits, so it wraps every test in the class.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void trendTabShowsItsDayWeekAndMonthPages() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            PPScaleMainActivity activity = Robolectric.buildActivity(PPScaleMainActivity.class, intent).setup().get();
            ViewPager2 pager = activity.findViewById(R.id.view_pager);
            // Jumps to the trend page, index 2, without smooth scrolling, so no page animation has
            // to run.
            pager.setCurrentItem(2, false);
            View root = activity.getWindow().getDecorView();
            // An exact 1080x1920 measure and layout followed by a main-looper idle lets the pager
            // attach the trend page's fragment.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
            // Searches the activity's fragments for the trend page. return leaves the lambda on
            // success, so fail runs only when none is found.
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof PPScaleTrendFragment) {
                    ViewPager trend = page.requireView().findViewById(R.id.view_pager);
                    assertEquals(3, trend.getAdapter().getCount());
                    return;
                }
            }
            fail("the trend page was not shown");
        });
    }

    /** The tab strip heads the screen (no window bar over it); its measure tab, touched, shows the start button, which opens the weighing. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTabStripHeadsTheScreenAndTheMeasureTabStartsAWeighing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen opens, so both hold from the moment the measure tab first
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":null}");
            PPScaleMainActivity main = openMain(app);
            TabLayout tabs = main.findViewById(R.id.tab_layout);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // assertEquals against null: the activity has no support action bar.
                assertEquals(null, main.getSupportActionBar());
                int[] xy = new int[2];
                tabs.getLocationInWindow(xy);
                // Under 300 px from the window's top, which is 100 dp at 3 px per dp.
                assertTrue("tabs at " + xy[1], xy[1] < 300);
            });
            Touch.pressLaidOut(tabs.getTabAt(0).view);
            ViewPager2 pager = main.findViewById(R.id.view_pager);
            // The press on tab 0 switches the pager at once, so the page is read without waiting.
            assertEquals(0, pager.getCurrentItem());
            View start = null;
            // Up to 30 frames. Each frame advances the shadow clock by 100 ms so timed animations
            // move, lays out, idles and looks the start button up again; the loop ends once the
            // button is settled inside the window.
            for (int frame = 0; frame < 30 && (start == null || !settled(start)); frame++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(main.getWindow().getDecorView()));
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
                start = main.findViewById(R.id.tv_start_measure);
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                TextView words = main.findViewById(R.id.tv_start_measure);
                assertTrue(words.getText().length() > 0);
            });
            Touch.pressLaidOut(start);
            // The press starts the weighing screen, read as the next recorded start.
            Intent measure = shadowOf(app).getNextStartedActivity();
            assertEquals(PPScaleMeasureActivity.class.getName(), measure.getComponent().getClassName());
        }
    }

    /** The weighing screen's help link, under its bar, shows its words and opens the help page; the bar's back closes the screen. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theWeighingHelpLinkOpensItsPageAndTheBarsBackClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Gender, height and birthday (yyyyMMdd) travel in the route link's query.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_measure?gender=2&height=165&birthday=19900315");
        Intent intent = shadowOf(app).getNextStartedActivity();
        PPScaleMeasureActivity[] measure = new PPScaleMeasureActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                measure[0] = Robolectric.buildActivity(PPScaleMeasureActivity.class, intent).setup().get());
        TextView help = measure[0].findViewById(R.id.tv_problem);
        Touch.pressLaidOut(help);
        // The help press hands its page address to the started activity as the url extra.
        assertEquals("https://www.fitness-app.example/fatScale.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Toolbar bar = measure[0].findViewById(R.id.toolbar);
            assertEquals("测量遇到问题？", help.getText().toString());
            // The link sits below the toolbar: its top is not above the bar's bottom.
            assertTrue(help.getTop() >= bar.getBottom());
            // The toolbar's back control is an ImageButton child, so every such child is tapped.
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof ImageButton) {
                    Touch.tap(bar.getChildAt(i));
                }
            }
        });
        // Lets the tap's work run before the finishing state is read.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        assertTrue(measure[0].isFinishing());
    }

    /** In the member list (the data page's avatar), a member's pencil opens that member's information. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aMembersPencilOpensTheMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            serveTwoMembers(server);
            Dialog members = openMemberList(app);
            View[] pencil = new View[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                RecyclerView list = members.findViewById(R.id.rv_switch_member);
                // Row 1 is the second member, memberId 2, whose nickname the editor must then
                // show.
                pencil[0] = list.getChildAt(1).findViewById(R.id.iv_item_edit);
            });
            Touch.pressLaidOut(pencil[0]);
            PPScaleAddMemberActivity member = startNext(app);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals("妈妈", ((TextView) member.findViewById(R.id.tv_edit_nickname)).getText().toString());
                // The delete control shows for an existing member.
                assertEquals(View.VISIBLE, member.findViewById(R.id.tv_delete).getVisibility());
            });
        }
    }

    /** The member list's add row opens a new member; its name, gender, birthday and height, each set in its dialog, are saved. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aNewMemberIsSavedWithNameGenderBirthdayAndHeight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            serveTwoMembers(server);
            // The member list's add row opens the editor empty, with no member to load.
            Touch.pressLaidOut(openMemberList(app).findViewById(R.id.rl_add_number));
            PPScaleAddMemberActivity member = startNext(app);

            // Name: typed into the dialog's field on the main thread, then confirmed.
            Touch.pressLaidOut(member.findViewById(R.id.layout_eidt_nickname_r));
            Dialog name = ShadowDialog.getLatestDialog();
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    ((EditText) name.findViewById(R.id.et_name)).setText("小明"));
            Touch.pressLaidOut(name.findViewById(R.id.tv_sure));

            Touch.pressLaidOut(member.findViewById(R.id.layout_edit_sex_r));
            // Gender: the tv_girl choice, which the save later sends as gender=2.
            Touch.pressLaidOut(ShadowDialog.getLatestDialog().findViewById(R.id.tv_girl));

            Touch.pressLaidOut(member.findViewById(R.id.layout_edit_birthday_r));
            // Birthday: confirmed at the picker's starting date, which the assertions below expect
            // to be 1993-01-01.
            Touch.pressLaidOut(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

            Touch.pressLaidOut(member.findViewById(R.id.layout_edit_heght_r));
            Dialog height = ShadowDialog.getLatestDialog();
            View ruler = height.findViewById(R.id.horizontalScale);
            drawn(ruler, 3); // the frames that bring the ruler to its first mark, 80 cm
            float[] at = new float[2];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                int[] xy = new int[2];
                ruler.getLocationInWindow(xy);
                // The touch lands on the ruler's center in window coordinates; at carries those
                // coordinates to the up event sent later.
                at[0] = xy[0] + ruler.getWidth() / 2f;
                at[1] = xy[1] + ruler.getHeight() / 2f;
                touch(ruler, MotionEvent.ACTION_DOWN, at[0], at[1]);
                touch(ruler, MotionEvent.ACTION_MOVE, at[0] - 900, at[1]); // 90 marks to the left: 170 cm
            });
            // A frame is drawn after the move and again after the up, so the ruler reports the
            // mark under its pointer each time.
            drawn(ruler, 1);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> touch(ruler, MotionEvent.ACTION_UP, at[0] - 900, at[1]));
            drawn(ruler, 1);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    assertEquals("170", ((TextView) height.findViewById(R.id.horizontalScaleValue)).getText().toString()));
            Touch.pressLaidOut(height.findViewById(R.id.tv_sure));

            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals("小明", ((TextView) member.findViewById(R.id.tv_edit_nickname)).getText().toString());
                assertEquals("女", ((TextView) member.findViewById(R.id.tv_edit_sex)).getText().toString());
                assertEquals("1993-01-01", ((TextView) member.findViewById(R.id.tv_edit_birthday)).getText().toString());
                assertEquals("170", ((TextView) member.findViewById(R.id.tv_edit_height)).getText().toString());
            });
            Touch.pressLaidOut(member.findViewById(R.id.tv_save));
            // Waits up to about ten seconds for the add request, then checks its full path and the
            // three fields: gender 2, the birthday without dashes, and height 170.
            for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.contains("/userInfo/add")); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/bodyScale/userInfo/add")
                    && r.contains("&gender=2&birthday=19930101&height=170")));
        }
    }

    /** A measure's detail, opened from its route link, places its value's marker over the server's index ranges. */
    @Test(timeout = 120000)
    public void aMeasuresDetailPlacesItsMarkerOverTheIndexes() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // BMI 22.0 lies inside the first range, 18.5 to 24, past its start, so the marker is
            // expected to get a left margin above zero.
            PPScaleDataDetailActivity detail = openDetail(server, "{\"itemName\":\"BMI\",\"itemValue\":22.0,\"itemType\":2,"
                    + "\"itemIndexList\":[{\"valueStart\":\"18.5\",\"valueEnd\":\"24\"},{\"valueStart\":\"24\",\"valueEnd\":\"28\"}]}");
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The error layout stays gone once the item has loaded.
                assertEquals(View.GONE, detail.findViewById(R.id.layout_error).getVisibility());
                View marker = detail.findViewById(R.id.tv_item_value_xoff);
                int margin = ((ViewGroup.MarginLayoutParams) marker.getLayoutParams()).leftMargin;
                assertTrue(margin > 0);
                // laid out at its margin by the window's own pass
                assertTrue(marker.isShown());
                // Left equals the margin, so the window's layout pass placed the marker at the
                // margin that was set.
                assertEquals(margin, marker.getLeft());
                assertTrue(((TextView) marker).getText().length() > 0);
                assertTrue(((TextView) detail.findViewById(R.id.tv_weight_title)).getText().length() > 0);
            });
        }
    }

    /** A measure with no index ranges shows its value and no marker. */
    @Test(timeout = 120000)
    public void aMeasuresDetailWithNoIndexesShowsNoMarker() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            // With no itemIndexList, the value must show and the marker must stay hidden.
            PPScaleDataDetailActivity detail = openDetail(server, "{\"itemName\":\"体重\",\"itemValue\":80.4,\"itemType\":1}");
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertTrue(detail.findViewById(R.id.tv_weight).isShown());
                assertFalse(detail.findViewById(R.id.tv_item_value_xoff).isShown());
            });
        }
    }

    /** A weighing's record shows no score words before its data binds, then the score's title for a scored weighing. */
    @Test(timeout = 120000)
    public void aWeighingsRecordShowsItsScoreWordsOnceBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // One answer for every path: a body score of 80 with no items.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":{\"bodyScore\":80,\"createTime\":1700000000,\"itemVoList\":[]}}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_weight_record?infoId=3");
            Intent intent = shadowOf(app).getNextStartedActivity();
            View[] record = new View[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                record[0] = Robolectric.buildActivity(PPScaleWeightRecordActivity.class, intent).setup().get()
                        .findViewById(R.id.view_ppscale_record_all);
                // Checked in the same run that builds the activity, before the server's answer can
                // bind.
                assertFalse(record[0].findViewById(R.id.tv_body_score_empty).isShown());
                assertFalse(record[0].findViewById(R.id.tv_body_score_title).isShown());
            });
            TextView score = record[0].findViewById(R.id.tv_body_score);
            // Polls up to about ten seconds for the score text to fill.
            for (int i = 0; i < 100 && score.getText().length() == 0; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals("80", score.getText().toString());
                assertTrue(record[0].findViewById(R.id.tv_body_score_title).isShown());
                assertFalse(record[0].findViewById(R.id.tv_body_score_empty).isShown());
            });
        }
    }

    /** The detail of measure 3 from its route link, once the server's item (data) has bound. */
    private static PPScaleDataDetailActivity openDetail(LocalApiServer server, String data) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Every request gets the same data, whatever its path.
        server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + data + "}");
        // The link always carries itemType=2, whatever itemType the served item itself holds.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_data_detail?memberId=1&infoId=3&itemType=2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        PPScaleDataDetailActivity[] detail = new PPScaleDataDetailActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                detail[0] = Robolectric.buildActivity(PPScaleDataDetailActivity.class, intent).setup().get());
        TextView title = detail[0].findViewById(R.id.tv_weight_title);
        // Polls up to about ten seconds until the title has text, the sign that the item has
        // bound.
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        return detail[0];
    }

    private static void serveTwoMembers(LocalApiServer server) {
        // Answers by path: the member list gets members 1 and 2; add returns member 9; the
        // weighing data belongs to member 1, with one history record; anything else gets null
        // data.
        server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/getUserInfoList")
                ? "[{\"memberId\":1,\"nick\":\"我\",\"gender\":1,\"height\":175},{\"memberId\":2,\"nick\":\"妈妈\",\"gender\":2,\"height\":160}]"
                : r.contains("/userInfo/add") ? "{\"memberId\":9,\"nick\":\"小明\"}"
                : r.contains("/getWeighingData") ? "{\"memberId\":1,\"nick\":\"我\",\"gender\":1,\"bodyScore\":80,\"targetValue\":60,"
                        + "\"itemUnit\":\"kg\",\"itemVoList\":[],\"historyDataVoList\":[{\"infoId\":3,\"lfWeightKg\":62.5,"
                        + "\"weightUnit\":\"kg\",\"createTime\":1700000000}]}" : "null") + "}");
    }

    /** The main screen from its route link, laid out; the data page shows. */
    private static PPScaleMainActivity openMain(Application app) throws InterruptedException {
        TorvaDor.getInstance().startActivity(app, "priradex://activity/ppscale_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        PPScaleMainActivity[] main = new PPScaleMainActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                main[0] = Robolectric.buildActivity(PPScaleMainActivity.class, intent).setup().get());
        // Three rounds of layout and idle let the pager and the data page finish binding.
        for (int i = 0; i < 3; i++) {
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(main[0].getWindow().getDecorView()));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        // Non-empty tip text on the data list shows that the data page has bound.
        assertTrue(((TextView) main[0].findViewById(R.id.view_ppscale_data_list).findViewById(R.id.tv_data_detail_tip)).getText().length() > 0);
        return main[0];
    }

    /** The data page's avatar, touched, opens the member list with the server's two members. */
    private static Dialog openMemberList(Application app) throws InterruptedException {
        PPScaleMainActivity main = openMain(app);
        // The avatar press shows the member dialog, taken as the latest dialog.
        Touch.pressLaidOut(main.findViewById(R.id.view_avatar));
        Dialog members = ShadowDialog.getLatestDialog();
        RecyclerView list = members.findViewById(R.id.rv_switch_member);
        // Polls up to about ten seconds, laying out the dialog's own window each round, until two
        // rows exist; the assertion then demands exactly two.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            Thread.sleep(100);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(members.getWindow().getDecorView()));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        assertEquals(2, list.getChildCount());
        return members;
    }

    private static PPScaleAddMemberActivity startNext(Application app) {
        // Pops the next recorded start and requires it to target the member editor before building
        // it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PPScaleAddMemberActivity.class.getName(), intent.getComponent().getClassName());
        PPScaleAddMemberActivity[] member = new PPScaleAddMemberActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                member[0] = Robolectric.buildActivity(PPScaleAddMemberActivity.class, intent).setup().get());
        return member[0];
    }


    private static boolean settled(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Shown, with its horizontal span inside 0 to 1080, the window width, so a view still
        // sliding in from either side is not yet settled.
        return view.isShown() && xy[0] >= 0 && xy[0] + view.getWidth() <= 1080;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatched from the root with window coordinates, so ordinary hit-testing carries the
        // event to the view; its down time and event time are both now.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The frames a ruler draws: each tells its listener the mark under its pointer. */
    private static void drawn(View ruler, int frames) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            for (int i = 0; i < frames; i++) {
                // computeScroll steps any running scroll before each draw, as a real frame would
                // before drawing.
                ruler.computeScroll();
                ruler.draw(new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888)));
            }
        });
    }
}
