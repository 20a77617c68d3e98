/*
 * Drives the login screen from its route through a local API server. A password login is typed
 * into the real fragments and tapped. The server's answer is checked for the stored user and the
 * home screen. A new account's code login must open the profile screen for that account. On the
 * profile screen, a camera capture's output must reach the crop. Started screens are found by
 * draining Robolectric's queue of started intents.
 */
package co.evterix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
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
import org.robolectric.shadows.ShadowEnvironment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvador.TorvaDor;

import java.time.Duration;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;
import app.core.UserManager;

import co.evterix.app.R;
import co.evterix.app.account.ui.AccountLoginFragment;
import co.evterix.app.account.ui.EditMustInfoActivity;
import co.evterix.app.account.ui.LoginPreFragment;
import co.evterix.app.account.ui.RegisterLoginActivity;
import co.evterix.app.account.ui.VerifyCodeFragment;
import co.evterix.app.db.MyInfo;
import co.evterix.app.home_v4.activity.HomeActivityV5;

/**
 * The login screen opens from its route; a touch on the agreement box and on "Log in with password" shows the
 * password login; with the phone typed and the password empty its login button stays off, and with a password a
 * touch on it sends both to the server the api_host setting names, keeps the session the server answers and opens
 * home. On the profile a new account must fill in, a photo taken for the avatar goes to the crop.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LoginRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** The runner this case signs in stays signed in for the classes after it: they start as a guest. */
    @After
    public void signOut() {
        // Clearing the user info lets later test classes start as a guest.
        UserManager.setUserInfo(null);
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void loginWithPhoneAndPasswordOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        try (LocalApiServer server = new LocalApiServer()) {
            TorvaDor.getInstance().startActivity(app, "priradex://activity/login?avideHack=1");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(RegisterLoginActivity.class.getName(), intent.getComponent().getClassName());

            RegisterLoginActivity[] login = new RegisterLoginActivity[1];
            instrumentation.runOnMainSync(() ->
                    login[0] = Robolectric.buildActivity(RegisterLoginActivity.class, intent).setup().get());
            instrumentation.waitForIdleSync();
            // The fragments are read from the activity's fields after the first idle, once setup
            // has created them.
            AccountLoginFragment account = (AccountLoginFragment) login[0].accountLoginFragment;
            LoginPreFragment pre = (LoginPreFragment) login[0].preFragment;
            // The agreement box is ticked before the password-login button is touched.
            instrumentation.runOnMainSync(() -> Touch.tap(pre.chk_agreement));
            instrumentation.waitForIdleSync();
            instrumentation.runOnMainSync(() -> {
                assertTrue(pre.chk_agreement.isChecked());
                Touch.tap(pre.getView().findViewById(R.id.btn_login_account));
            });
            instrumentation.waitForIdleSync();
            instrumentation.runOnMainSync(() -> {
                assertFalse(account.isHidden());
                account.etAccount.setText("13800000000");
                // With only the phone typed the button stays off; typing the password turns it on.
                assertFalse(account.btnNext.isEnabled());
                account.etPassword.setText("run2024");
                assertTrue(account.btnNext.isEnabled());
            });
            instrumentation.waitForIdleSync();
            instrumentation.runOnMainSync(() -> Touch.tap(account.btnNext));
            instrumentation.waitForIdleSync();

            // The tapped button's request must use the normal-login path and carry the typed phone
            // as username.
            String request = server.takeRequest();
            assertTrue(request, request.contains("/user/login/normal"));
            assertTrue(request, request.contains("username=13800000000"));
            // An existing account (isNew 0) with uid 101; the uid must then be stored in MyInfo.
            server.answer("{\"ret\":\"0\",\"msg\":\"\",\"data\":{\"isNew\":0,\"sid\":\"s101\","
                    + "\"user\":{\"uid\":101,\"nick\":\"Lin\",\"gender\":1,\"faceurl\":\"\"}}}");

            // Waits until home starts, skipping any other screens started before it.
            Intent home = startedScreen(HomeActivityV5.class);
            assertEquals(101, MyInfo.getInstance().getUid());
        }
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aNewAccountsCodeLoginOpensProfileCompletionForThatAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        try (LocalApiServer server = new LocalApiServer()) {
            TorvaDor.getInstance().startActivity(app, "priradex://activity/login?avideHack=1");
            Intent intent = shadowOf(app).getNextStartedActivity();
            RegisterLoginActivity[] login = new RegisterLoginActivity[1];
            instrumentation.runOnMainSync(() ->
                    login[0] = Robolectric.buildActivity(RegisterLoginActivity.class, intent).setup().get());
            VerifyCodeFragment verify = login[0].getVerifyCodeFragment();
            instrumentation.runOnMainSync(() -> {
                // The area code and phone are set directly, then the code step is shown without
                // the earlier screens.
                verify.setAreaCode("+86");
                verify.setPhone("13800000000");
                login[0].showVerifyCode();
            });
            instrumentation.waitForIdleSync();
            instrumentation.runOnMainSync(() -> {
                verify.etPhoneCode.setText("123456");
                Touch.tap(verify.btnNext);
            });
            instrumentation.waitForIdleSync();

            String request = server.takeRequest();
            assertTrue(request, request.contains("123456"));
            // isNew 1 must route to the profile screen, with uid 102 passed as an extra.
            server.answer("{\"ret\":\"0\",\"msg\":\"\",\"data\":{\"isNew\":1,\"sid\":\"s102\","
                    + "\"user\":{\"uid\":102,\"nick\":\"Mei\",\"gender\":2,\"faceurl\":\"\"}}}");

            Intent edit = startedScreen(EditMustInfoActivity.class);
            assertEquals(102, edit.getIntExtra("uid", 0));
        }
    }

    /** On the profile screen a new account must fill in, a photo taken for the avatar goes on to the crop as that photo. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anAvatarTakenWithTheCameraGoesToTheCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Camera permission, mounted external storage and a stub activity resolving
        // ACTION_IMAGE_CAPTURE together let the avatar's camera choice start a capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(app.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        EditMustInfoActivity[] screen = new EditMustInfoActivity[1];
        instrumentation.runOnMainSync(() -> screen[0] = Robolectric.buildActivity(EditMustInfoActivity.class,
                new Intent(app, EditMustInfoActivity.class).putExtra("nick", "Lin").putExtra("gender", 1)).setup().get());
        instrumentation.waitForIdleSync();
        Touch.pressLaidOut(screen[0].iv_avatar);
        // Pressing the avatar shows a MaterialDialog whose list offers the photo sources.
        ListView sources = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog is laid out so its first row has bounds to press.
        instrumentation.runOnMainSync(() -> Touch.layOut(sources.getRootView()));
        Touch.pressLaidOut(sources.getChildAt(0)); // the camera
        MainThread.waitFor(() -> {
            // Each poll moves the clock 50 ms, so the list's delayed click can run.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50)); // a list runs its row's click once the press has shown
            return shadowOf(screen[0]).peekNextStartedActivityForResult() != null;
        });
        // The capture intent names the photo file in EXTRA_OUTPUT; the result comes back as
        // RESULT_OK with no data.
        Intent capture = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        instrumentation.runOnMainSync(() -> shadowOf(screen[0]).receiveResult(capture, Activity.RESULT_OK, null));
        Intent crop = shadowOf(screen[0]).getNextStartedActivity();
        // The crop must receive the same file the camera wrote.
        assertEquals(photo.getLastPathSegment(), crop.getData().getLastPathSegment());
    }

    /** Waits until the app starts the given screen, and gives the intent it was started with. */
    private static Intent startedScreen(Class<?> screen) throws InterruptedException {
        // Drains every queued started intent on each poll and keeps the match; if the screen was
        // started twice, the last intent wins.
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        MainThread.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }
}
