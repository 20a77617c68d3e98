/*
 * Tests the avatar editor reached by a link carrying category=3. routeToShoesTab resolves that
 * link and returns the recorded intent, and each test builds AvatarEditActivity from it on the
 * main thread. One test checks the injected category, the selected third tab and that tab's grid.
 * Another recreates the activity and expects a single child in the container, with the restored
 * fragment's listener pointing at the new activity. The third sets a signed-in user, serves two
 * worn items, presses save and checks that no save request reached the server.
 */
package co.evterix.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;
import app.core.UserManager;
import app.core.UserProfile;

import co.evterix.avatar.ui.activity.AvatarEditActivity;

/**
 * The runner avatar editor opens from its route link with its category injected: the shoes tab (type 3) is
 * chosen and its equipment grid is added under the avatar; recreated, it shows that grid alone.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AvatarEditRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    public void avatarEditorOpensFromItsRouteOnTheChosenTab() {
        Intent intent = routeToShoesTab();
        AvatarEditActivity[] holder = new AvatarEditActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                holder[0] = Robolectric.buildActivity(AvatarEditActivity.class, intent).setup().get());
        // Drains posted work so the tab selection and fragment setup begun in setup() are finished
        // before the checks.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            AvatarEditActivity activity = holder[0];
            // The category arrives from the link's query as the string "3", not a number.
            assertEquals("3", activity.category);
            assertNotNull(activity.avatarView);
            // Category 3 lands at index 2 of the zero-based tabs and fragments, while the
            // fragment's own eqptType keeps the value 3.
            assertTrue(activity.tabs[2].isSelected());
            assertNotNull(activity.fragments[2]);
            assertEquals(3, activity.fragments[2].eqptType);
            assertNotNull(activity.fragments[2].recyclerView.getAdapter());
        });
    }

    /** Recreated (turned, say), the editor shows the restored grid of its tab alone, wired to the editor. */
    @Test(timeout = 120000)
    public void recreatedAvatarEditorShowsOneGrid() {
        Intent intent = routeToShoesTab();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            // recreate destroys this instance and builds a new one from its saved state, so get()
            // returns the new activity, not the one setup() built.
            ActivityController<AvatarEditActivity> controller = Robolectric.buildActivity(AvatarEditActivity.class, intent).setup();
            AvatarEditActivity activity = controller.recreate().get();
            // Runs the restored fragment transactions now, so the container's children are in
            // place before they are counted.
            activity.getSupportFragmentManager().executePendingTransactions();
            ViewGroup container = activity.findViewById(R.id.fl_container);
            // Exactly one child means the grid appears once after recreation, not once restored
            // and once added again.
            assertEquals(1, container.getChildCount());
            // The listener must be the new activity, not the destroyed one, so the restored
            // fragment calls back into the live editor.
            assertSame(activity, activity.fragments[2].listener);
        });
    }

    /** A runner who wears clothes and trousers but no shoes and no pet, and changes nothing: save closes the editor, sending no save. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void savingWithNothingChangedSendsNoSave() throws Exception {
        // A signed-in user with uid 5 is set before the editor opens, and the finally block clears
        // it so later tests start with none.
        UserProfile me = new UserProfile();
        me.setUid(5);
        UserManager.setUserInfo(me);
        try (LocalApiServer server = new LocalApiServer()) {
            // Only getUserCurrentEqpt gets items: one of eqptType 1 and one of eqptType 2, each
            // with an image. Every other request, shoes and pet included, gets an empty array.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (r.contains("getUserCurrentEqpt")
                    ? "[{\"eqptId\":11,\"eqptType\":1,\"image\":\"c.png\"},{\"eqptId\":12,\"eqptType\":2,\"image\":\"t.png\"}]" : "[]") + "}");
            Intent intent = routeToShoesTab();
            AvatarEditActivity[] editor = new AvatarEditActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    editor[0] = Robolectric.buildActivity(AvatarEditActivity.class, intent).setup().get());
            // Save is pressed only after the avatar view reports current clothes, so the served
            // equipment is in place first.
            MainThread.waitFor(() -> editor[0].avatarView.getCurrentClothes() != null);
            Touch.pressLaidOut(editor[0].findViewById(R.id.btn_save));
            // The editor finishing is the sign that the save press has been handled.
            MainThread.waitFor(editor[0]::isFinishing);
            // Fails if any received request names saveUserCurrentEqpt, and prints every request as
            // the message.
            assertFalse(String.valueOf(server.requests), server.requests.stream().anyMatch(r -> r.contains("saveUserCurrentEqpt")));
        } finally {
            UserManager.setUserInfo(null);
        }
    }

    /**
     * Resolves the category=3 link and asserts that it targets the editor. Nothing is started, so
     * each caller builds the activity itself from the returned intent.
     */
    private static Intent routeToShoesTab() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/avatar_edit?category=3");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AvatarEditActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
