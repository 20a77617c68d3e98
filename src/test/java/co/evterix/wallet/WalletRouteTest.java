package co.evterix.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;

import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.wallet.activity.WalletActivity;

/** The me tab's wallet row opens the wallet, which shows the balance the server answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalletRouteTest {

    @Test(timeout = 120000)
    public void theMeTabsWalletRowOpensTheWalletWithTheServersBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=me");
        Intent homeIntent = shadowOf(app).getNextStartedActivity();
        HomeActivityV5[] home = new HomeActivityV5[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                home[0] = Robolectric.buildActivity(HomeActivityV5.class, homeIntent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                home[0].fragments[3].getView().findViewById(co.evterix.middleware.R.id.layout_wallet).performClick());
        Intent intent = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());

        try (LocalApiServer server = new LocalApiServer()) {
            WalletActivity[] wallet = new WalletActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    wallet[0] = Robolectric.buildActivity(WalletActivity.class, intent).setup().get());
            for (String request = server.takeRequest(); !request.contains("/wallet/getUserBalanceAmount");
                 request = server.takeRequest()) {
                server.answer("{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            }
            server.answer("{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"balanceAmount\":12345,\"withdrawAmount\":2000,\"mobile\":\"13800000000\"}}");
            for (int i = 0; i < 50 && wallet[0].balance.getBalanceAmount() == 0; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    assertEquals("123.45", wallet[0].tv_balance.getText().toString()));
        }
    }
}
