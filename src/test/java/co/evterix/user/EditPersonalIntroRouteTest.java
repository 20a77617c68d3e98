/*
 * Robolectric tests for the profile's intro editor and the remark screen, each opened through its
 * route link against a local API server that answers success to every request. The intro test
 * follows the whole round trip: the profile editor's row starts the intro editor, and its toolbar
 * save sends the text. The editor's result is then handed back to the profile editor by hand
 * before the profile's label is checked. The remark test touches the toolbar's confirm and polls
 * the recorded requests for the remark call. toolbarAction finds a toolbar item by its visible
 * text, so both tests touch the real menu view.
 */
package co.evterix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.app.db.MyInfo;
import co.evterix.middleware.activity.account.ProfileEditActivity;
import co.evterix.user.activity.RemarkActivity;
import co.evterix.user.activity.edit.EditPersonalIntroActivity;

/**
 * The profile's intro editor opens from the profile editor's intro row; its toolbar's save sends the intro
 * (updateIntroduction) and the profile editor shows it; the remark screen sends the remark when its toolbar's confirm is touched.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditPersonalIntroRouteTest {

    @Test(timeout = 120000)
    public void theIntroEditedFromTheProfileIsSentAndShownThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the stored intro, so the editor must open already holding Runner.
        MyInfo.getInstance().setIntroduction("Runner");
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":\"\"}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/profile_edit");
            Intent profileIntent = shadowOf(app).getNextStartedActivity();
            ProfileEditActivity[] profile = new ProfileEditActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    profile[0] = Robolectric.buildActivity(ProfileEditActivity.class, profileIntent).setup().get());
            // After the intro row is pressed, the started intent is read back from the
            // application's shadow.
            Touch.pressLaidOut(profile[0].findViewById(R.id.rl_edit_sign));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(EditPersonalIntroActivity.class.getName(), intent.getComponent().getClassName());

            EditPersonalIntroActivity[] activity = new EditPersonalIntroActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                activity[0] = Robolectric.buildActivity(EditPersonalIntroActivity.class, intent).setup().get();
                assertEquals("Runner", activity[0].edit_intro.getText().toString());
                activity[0].edit_intro.setText("Runs at dawn");
            });
            // Save is found by its string resource's text among the toolbar's action views, then
            // touched.
            Touch.press(toolbarAction(activity[0], app.getString(R.string.save)));
            // Up to 300 passes of 100 ms each (30 s), until the editor finishes after the server's
            // reply.
            for (int i = 0; i < 300 && !activity[0].isFinishing(); i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // The request body may encode spaces as + or %20, so both become spaces before the
            // intro is matched.
            assertTrue(String.valueOf(server.requests), server.requests.stream().anyMatch(
                    request -> request.contains("/user/updateIntroduction") && request.replace('+', ' ').replace("%20", " ").contains("introduction=Runs at dawn")));
            // The editor must show the success toast and set an OK result once the save succeeds.
            assertEquals(app.getString(R.string.user_upload_intro_success), ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(activity[0]).getResultCode());
            // Robolectric does not carry a result between separately built activities, so the
            // editor's result intent is delivered to the profile editor by hand.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> shadowOf(profile[0])
                    .receiveResult(intent, Activity.RESULT_OK, shadowOf(activity[0]).getResultIntent()));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            // The profile editor's label must show the intro taken from that result.
            assertEquals("Runs at dawn", profile[0].tv_edit_intro.getText().toString());
        }
    }

    @Test(timeout = 120000)
    public void theRemarkIsSentWhenTheToolbarsConfirmIsTouched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":\"\"}");
            // The uid 7 in the link must reach the request as touid.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/remark?uid=7");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(RemarkActivity.class.getName(), intent.getComponent().getClassName());
            RemarkActivity[] remark = new RemarkActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                remark[0] = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
                remark[0].edit_remark.setText("Coach");
            });
            // The confirm item is found by this exact label text.
            Touch.press(toolbarAction(remark[0], "确认"));
            String sent = null;
            // Polls up to 300 times, 100 ms apart, for a request to usernote.aspx. If more than
            // one request matches, the last one seen is kept.
            for (int i = 0; i < 300 && sent == null; i++) {
                // The list's monitor is held while the list is iterated.
                synchronized (server.requests) {
                    for (String request : server.requests) {
                        if (request.contains("usernote.aspx")) {
                            sent = request;
                        }
                    }
                }
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // On failure, the message prints every recorded request.
            assertTrue(String.valueOf(server.requests), sent != null && sent.contains("touid=7") && sent.contains("remark=Coach"));
        }
    }

    /** The item of the screen's toolbar (its window action bar) that shows the given words. */
    private static View toolbarAction(Activity activity, String words) {
        // Idles first, so the toolbar's menu has been turned into views before the search.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        View[] found = new View[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ViewGroup toolbar = activity.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                // Only the ActionMenuView children are searched, so an item placed in the overflow
                // menu is not found.
                if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                    ViewGroup menu = (ViewGroup) toolbar.getChildAt(i);
                    for (int j = 0; j < menu.getChildCount(); j++) {
                        View item = menu.getChildAt(j);
                        // contentEquals compares the words with the item's CharSequence text, and
                        // a later match replaces an earlier one.
                        if (item instanceof TextView && words.contentEquals(((TextView) item).getText())) {
                            found[0] = item;
                        }
                    }
                }
            }
        });
        // A missing item fails the test with the words in the message, instead of returning null.
        assertTrue("no " + words + " in the toolbar", found[0] != null);
        return found[0];
    }

    /**
     * The rule is declared last, but JUnit applies it around every test regardless of where the
     * field sits.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();
}
