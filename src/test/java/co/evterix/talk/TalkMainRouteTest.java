/*
 * Drives TalkMainActivity through its route links, against either a cache or a local API server,
 * and inspects the PriradexTalkFragmentV2 it hosts in R.id.container. The checks cover its radio
 * buttons and pager for the subject tabs, the scroll of its subject strip, how many such fragments
 * exist after a recreate, and the detail intent started by a tap on a recommended row. Each test
 * resolves the link through TorvaDor, takes the started intent from the application's shadow, and
 * builds the activity from that intent on the main thread. The server tests keep the server open
 * until the screen is destroyed or the tap's intent has been read.
 */
package co.evterix.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;
import java.util.List;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import app.talk.cache.TalkCache;
import co.evterix.app.handler.Subject;
import co.evterix.other.R;
import co.evterix.other.fragment.PriradexTalkFragmentV2;
import co.evterix.talk.activity.TalkDetailActivity;
import co.evterix.talk.activity.TalkMainActivity;

/**
 * The talk main screen opens from its route link and hosts the subject tabs: the cached subjects come up behind
 * the recommended tab, and the subject the link names is the one selected, its tab scrolled into view; on a fresh
 * install (no subjects kept) home's column link opens on the recommended tab alone, then shows the server's subjects;
 * a touch on one of the articles the server recommends opens it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TalkMainRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void talkMainOpensFromItsRouteWithTheLinkedSubjectSelected() {
        Application app = RuntimeEnvironment.getApplication();
        List<Subject> subjects = new ArrayList<>();
        // Eight subjects with ids 1 to 8 are kept in order. With the recommended tab at index 0,
        // subject k lands on index k, so subject 7 is index 7.
        for (int id = 1; id <= 8; id++) {
            Subject subject = new Subject();
            subject.setSubjectId(id);
            subject.setSubjectName("subject " + id);
            subjects.add(subject);
        }
        new TalkCache().saveSubjects(subjects);

        TorvaDor.getInstance().startActivity(app, "priradex://activity/talk_main?subject_id=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TalkMainActivity.class.getName(), intent.getComponent().getClassName());

        TalkMainActivity[] activity = new TalkMainActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                activity[0] = Robolectric.buildActivity(TalkMainActivity.class, intent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        // Some of the state read below may settle only after setup, so the test drains the queue,
        // lets 800 ms pass and drains it again.
        SystemClock.sleep(800);
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            assertEquals(7, activity[0].subjectId);
            Fragment fragment = activity[0].getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(fragment instanceof PriradexTalkFragmentV2);
            PriradexTalkFragmentV2 talk = (PriradexTalkFragmentV2) fragment;
            assertNotNull(talk.ssv_subject_view);
            // 8 cached subjects plus the recommended tab give 9 buttons and 9 pages.
            assertEquals(9, talk.radios_layout.getChildCount());
            assertEquals(9, talk.mViewPager.getAdapter().getCount());
            // The checked button's id and the pager's page are both 7, the index worked out above.
            assertEquals(7, talk.radios_layout.getCheckedRadioButtonId());
            assertEquals(7, talk.mViewPager.getCurrentItem());
            // A scrollX above 0 means the strip has moved from its start to reach tab 7.
            assertTrue(talk.ssv_subject_view.getScrollX() > 0);
        });
    }

    /** The event articles' screen, rebuilt (as after a rotation), keeps one list, still of event articles. */
    @Test(timeout = 120000)
    public void aRebuiltEventArticleScreenKeepsOneEventList() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://talk_main?is_event_article=1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<?>[] screen = new ActivityController<?>[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                screen[0] = Robolectric.buildActivity(TalkMainActivity.class, intent).setup().recreate());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            List<PriradexTalkFragmentV2> lists = new ArrayList<>();
            // Every PriradexTalkFragmentV2 the manager holds is counted, not only the one in the
            // container, so a restored copy next to a newly added one would count as 2.
            for (Fragment f : ((TalkMainActivity) screen[0].get()).getSupportFragmentManager().getFragments()) {
                if (f instanceof PriradexTalkFragmentV2) {
                    lists.add((PriradexTalkFragmentV2) f);
                }
            }
            assertEquals(1, lists.size());
            // sourceType 1 is the event-article kind that the is_event_article=1 link asks for.
            assertEquals(1, lists.get(0).sourceType);
        });
    }

    @Test(timeout = 120000)
    public void talkMainOnAFreshInstallShowsTheServersSubjects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://talk_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The server starts before the activity is built, so requests made from setup onward reach
        // it; try-with-resources closes it after the screen is destroyed inside the block.
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets ret 0 with an empty data array, except one whose text contains
            // subject-list, which gets subjects 3 (Gear) and 5 (Races).
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!request.contains("subject-list") ? "[]"
                    : "[{\"subject_id\":3,\"subject_name\":\"Gear\"},{\"subject_id\":5,\"subject_name\":\"Races\"}]") + "}");
            ActivityController<?>[] screen = new ActivityController<?>[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(TalkMainActivity.class, intent).setup());
            TalkMainActivity activity = (TalkMainActivity) screen[0].get();
            PriradexTalkFragmentV2 talk = (PriradexTalkFragmentV2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // With no subjects kept, the recommended tab is alone at first. Up to 100 rounds of
            // 100 ms (10 s) wait for it plus the two subjects sent: 3 buttons.
            for (int i = 0; i < 100 && talk.radios_layout.getChildCount() < 3; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(3, talk.radios_layout.getChildCount());
                // Index 2 holds the second subject sent, so the server's order follows the
                // recommended tab unchanged.
                assertEquals("Races", ((RadioButton) talk.radios_layout.getChildAt(2)).getText().toString());
                // Id 0 is the recommended tab's button; it stays checked because this link names
                // no subject.
                assertEquals(0, talk.radios_layout.getCheckedRadioButtonId());
                screen[0].pause().stop().destroy();
            });
        }
    }

    @Test(timeout = 120000)
    public void aTouchOnARecommendedArticleOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://talk_main");
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only a request containing article-recommend-list gets data, articles 31 and 32;
            // every other request gets an empty list.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (!request.contains("article-recommend-list") ? "[]"
                    : "[{\"article_id\":31,\"title\":\"Hills\"},{\"article_id\":32,\"title\":\"Tempo\"}]") + "}");
            TalkMainActivity[] activity = new TalkMainActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    activity[0] = Robolectric.buildActivity(TalkMainActivity.class, intent).setup().get());
            PriradexTalkFragmentV2 talk = (PriradexTalkFragmentV2) activity[0].getSupportFragmentManager().findFragmentById(R.id.container);
            // The pager adapter and page 0's adapter are created late, so each one is null-checked
            // before counting. Each round waits 100 ms with Thread.sleep and 100 ms with
            // SystemClock.sleep, for up to 100 rounds.
            for (int i = 0; i < 100 && (talk.pagerAdapter == null || talk.pagerAdapter.getItem(0).adapter == null
                    || talk.pagerAdapter.getItem(0).adapter.getListCount() < 2); i++) {
                Thread.sleep(100);
                SystemClock.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The window is laid out first so the row has bounds for the tap to land in.
                Touch.layOut(activity[0].getWindow().getDecorView());
                Touch.tap(talk.pagerAdapter.getItem(0).listView.getChildAt(0));
            });
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            Intent article = shadowOf(app).getNextStartedActivity();
            assertEquals(TalkDetailActivity.class.getName(), article.getComponent().getClassName());
            // The tapped row is the first article sent, so the JSON in the talk extra carries
            // article_id 31.
            assertTrue(article.getStringExtra("talk").contains("\"article_id\":31"));
        }
    }
}
