/*
 * Runs a whole sign-in on the main thread. The login call opens an AuthDialog whose WebView loads
 * the authorisation page, and the state is read from that page's URL. Two redirects are then
 * delivered to JDAuthActivity as VIEW intents. The listener records each outcome in order, so the
 * final list shows which redirect was refused and which accepted.
 */
package com.weltetia.auth.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.weltetia.auth.login.ui.AuthDialog;

import co.evterix.app.util.JDAuthHelper;

/**
 * A sign-in started from the app opens the authorisation page; the code that comes back to JDAuthActivity is taken
 * only with the state that page was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AuthLoginTest {

    @Test(timeout = 120000)
    public void theCodeIsTakenOnlyWithTheStateOfThisSignIn() {
        // The dialog and both activities are created on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(this::signIn);
    }

    private void signIn() {
        // Each outcome is appended as text, so the assertion checks results and their order
        // together.
        List<String> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JDAuthHelper.INSTANCE.getAuthLogin().login(activity, new JDAuthListener() {
            @Override
            public void onSuccess(JSONObject result) {
                results.add("ok " + result.optString("accCode"));
            }

            @Override
            public void onError(JSONObject result) {
                results.add("error " + result.optInt("errCode"));
            }
        });
        AuthDialog dialog = (AuthDialog) ShadowDialog.getLatestDialog();
        // The state the page was opened with is the state query parameter of the last URL the
        // WebView loaded.
        String state = Uri.parse(shadowOf(dialog.webView).getLastLoadedUrl()).getQueryParameter("state");

        // The redirect uses the app id as its scheme and carries code c1.
        String redirect = AppConfig.getAppId() + "://virtual?code=c1";
        // The first redirect has the code but no state. Creating the activity is enough to handle
        // it, and it must report error -101.
        Robolectric.buildActivity(JDAuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).create();
        // The second redirect adds the matching state, so the same code c1 is accepted.
        Robolectric.buildActivity(JDAuthActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(redirect + "&state=" + state))).create();
        // The refused redirect's error comes first, then the accepted code.
        assertEquals("[error -101, ok c1]", results.toString());
    }
}
