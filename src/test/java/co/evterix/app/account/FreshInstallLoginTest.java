package co.evterix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.api.LocalApiServer;
import app.feed.manager.PostFeedManager;
import app.livedata.Result2;
import app.util.PackageInfoUtils;
import app.util.StringResources;
import co.evterix.app.account.viewmodel.AccountViewModel;
import co.evterix.app.db.MyInfo;

/**
 * A fresh install logs in with a password: the request goes to the server the api_host setting names, and its
 * answer is handled as the login screen hands it on (StringResources.handleLoginData), saving the user with no
 * stored lists yet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FreshInstallLoginTest {

    @Test(timeout = 120000)
    public void aPasswordLoginReachesTheServerAndItsAnswerSavesTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            AccountViewModel viewModel = new AccountViewModel(app);
            viewModel.loginWith(new String[]{"account", "13800000000", PackageInfoUtils.encode("secret")});

            String text = server.takeRequest();
            assertTrue(text, text.contains("/user/login/normal"));
            assertTrue(text, text.contains("username=13800000000"));
            server.answer("{\"ret\":\"0\",\"data\":{\"sid\":\"s42\",\"user\":{\"uid\":42,\"nick\":\"runner\",\"gender\":1,"
                    + "\"verType\":0,\"faceurl\":\"\"}}}");
            for (int i = 0; i < 100 && viewModel.getLoginResult().getValue() == null; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            Result2<JSONObject> result = viewModel.getLoginResult().getValue();
            assertNotNull(result);
            assertFalse(result.isError());

            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    StringResources.handleLoginData(app, result.data.toString()));
            assertEquals(42, MyInfo.getInstance().getUid());
            assertEquals(0, PostFeedManager.getInstance().getPosts().size());
        }
    }
}
