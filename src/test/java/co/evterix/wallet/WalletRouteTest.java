/*
 * Drives three wallet screens under Robolectric. A route link or a click yields an Intent, and
 * Robolectric builds that Intent into the activity on the main thread. A LocalApiServer opened
 * around each screen answers its API calls, either one request at a time or through a function of
 * the request text. The tests poll with short sleeps until the screen shows what the server
 * answered. Touch lays views out and presses them where they sit, so the assertions check position
 * as well as state.
 */
package co.evterix.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.api.Touch;

import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.wallet.activity.WalletActivity;
import co.evterix.wallet.activity.withdraw.WithdrawAccountsActivity;
import co.evterix.wallet.activity.withdraw.WithdrawActivity;

/**
 * The me tab's wallet row opens the wallet, which shows the balance the server answers; the withdraw screen,
 * touched at 1080x1920, takes an amount below its bar and withdraws it to the chosen WeChat account; the accounts
 * screen keeps its add-WeChat row in the window below a long list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalletRouteTest {

    /**
     * Opens home on its me tab and clicks the wallet row in the fourth fragment. It checks that
     * the click starts WalletActivity, then builds that activity against the local server and
     * reads its balance text.
     */
    @Test(timeout = 120000)
    public void theMeTabsWalletRowOpensTheWalletWithTheServersBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, startActivity on the application only records the Intent;
        // getNextStartedActivity takes it off that queue, and the activity is built separately
        // below.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/home?tab=me");
        Intent homeIntent = shadowOf(app).getNextStartedActivity();
        // A one-element array, so the lambda run on the main thread can hand the built activity
        // back to the test thread.
        HomeActivityV5[] home = new HomeActivityV5[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                home[0] = Robolectric.buildActivity(HomeActivityV5.class, homeIntent).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                home[0].fragments[3].getView().findViewById(co.evterix.middleware.R.id.layout_wallet).performClick());
        Intent intent = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());

        // try-with-resources closes the server when the test ends, pass or fail.
        try (LocalApiServer server = new LocalApiServer()) {
            WalletActivity[] wallet = new WalletActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    wallet[0] = Robolectric.buildActivity(WalletActivity.class, intent).setup().get());
            // takeRequest hands back requests one at a time. Each request before the balance call
            // gets an ok answer with an empty data list, so the screen's other loads settle. The
            // loop stops with the balance request taken but not yet answered.
            for (String request = server.takeRequest(); !request.contains("/wallet/getUserBalanceAmount");
                 request = server.takeRequest()) {
                server.answer("{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}");
            }
            // The balance is in hundredths: 12345 is shown below as 12345 / 100 = 123.45.
            server.answer("{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"balanceAmount\":12345,\"withdrawAmount\":2000,\"mobile\":\"13800000000\"}}");
            // Polls up to 50 times at 100 ms, about five seconds, until the parsed balance is
            // non-zero. On timeout it falls through to the text assertion, which then fails and
            // shows the text on screen.
            for (int i = 0; i < 50 && wallet[0].balance.getBalanceAmount() == 0; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            // The TextView is read on the main thread, where the screen set it.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    assertEquals("123.45", wallet[0].tv_balance.getText().toString()));
        }
    }

    /** Withdraw: the amount field lies below the screen's bar; the WeChat account, touched, is chosen and the amount withdrawn to it. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anAmountIsWithdrawnToTheChosenWechatAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // One function answers every request, all in the same ret/msg/data envelope. The
            // account list gets two accounts, id 5 on platform 1 and id 6 on platform 2. The
            // withdraw call gets "ok", and anything else gets an empty list.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":" + (r.contains("/withdrawAccount/list")
                    ? "[{\"withdrawAccountId\":5,\"withdrawPlatform\":1,\"nickname\":\"支付宝号\",\"withdrawFee\":0.6},"
                    + "{\"withdrawAccountId\":6,\"withdrawPlatform\":2,\"nickname\":\"微信号\",\"withdrawFee\":0}]"
                    : r.contains("/wallet/withdrawRequest") ? "\"ok\"" : "[]") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/wallet_withdraw?withdrawAmount=2000");
            Intent intent = shadowOf(app).getNextStartedActivity();
            WithdrawActivity[] withdraw = new WithdrawActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    withdraw[0] = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get());
            // The WeChat row becomes visible once the accounts have loaded; the loop waits up to
            // ten seconds (100 × 100 ms) for that.
            View wechat = withdraw[0].findViewById(R.id.select_wechat);
            for (int i = 0; i < 100 && wechat.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            EditText amount = withdraw[0].findViewById(R.id.edt_withdraw_amount);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // Measures and lays out the whole window at the configured 1080x1920 pixels (360
                // dp by 640 dp times xxhdpi's factor of 3), so the window positions read below are
                // real.
                Touch.layOut(withdraw[0].getWindow().getDecorView());
                assertNotNull(withdraw[0].getSupportActionBar());
                View bar = withdraw[0].findViewById(R.id.toolbar);
                int[] barAt = new int[2], amountAt = new int[2];
                bar.getLocationInWindow(barAt);
                amount.getLocationInWindow(amountAt);
                // The field's top must be at or below the toolbar's bottom edge, so it is not
                // covered by the action bar. The message gives both figures if it fails.
                assertTrue(amountAt[1] + " under the bar " + barAt[1] + "+" + bar.getHeight(),
                        amountAt[1] >= barAt[1] + bar.getHeight());
            });
            // Presses the field where it was laid out; the focus check below shows the press
            // reached it.
            Touch.pressLaidOut(amount);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertTrue(amount.isFocused());
                // The 15 entered here is sent as amount=1500, the entry times 100.
                amount.setText("15");
            });
            // Choosing the WeChat row before confirming is what makes the request carry account 6
            // rather than account 5.
            Touch.pressLaidOut(wechat);
            Touch.pressLaidOut(withdraw[0].findViewById(R.id.btn_withdraw_confirm));
            // Waits up to ten seconds for the withdraw call; server.requests holds the text of
            // every request the server has received.
            for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.contains("/wallet/withdrawRequest")); i++) {
                Thread.sleep(100);
            }
            // The account id and the amount must be in the same request; the failure message lists
            // every request seen.
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/wallet/withdrawRequest")
                    && r.contains("withdrawAccountId=6&amount=1500")));
        }
    }

    /** Accounts: below twenty Alipay accounts the row that binds a WeChat account stays in the window. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theAddWechatRowStaysBelowALongAccountList() throws Exception {
        // Builds twenty accounts with ids 1 to 20, all on platform 1, comma-separated so they can
        // sit inside the data array below.
        StringBuilder accounts = new StringBuilder();
        for (int id = 1; id <= 20; id++) {
            accounts.append(id > 1 ? "," : "").append("{\"withdrawAccountId\":").append(id).append(",\"withdrawPlatform\":1,\"nickname\":\"支付宝号\"}");
        }
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[" + (r.contains("/withdrawAccount/list") ? accounts : "") + "]}");
            Application app = RuntimeEnvironment.getApplication();
            TorvaDor.getInstance().startActivity(app, "priradex://activity/wallet_withdraw_accounts");
            Intent intent = shadowOf(app).getNextStartedActivity();
            WithdrawAccountsActivity[] screen = new WithdrawAccountsActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    screen[0] = Robolectric.buildActivity(WithdrawAccountsActivity.class, intent).setup().get());
            // Waits until the adapter holds all 20 accounts, so the list is at full length when
            // the window is laid out.
            for (int i = 0; i < 100 && screen[0].mRecyclerView.getAdapter().getItemCount() < 20; i++) {
                Thread.sleep(100);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(screen[0].getWindow().getDecorView());
                // inWindow checks the add-WeChat row against the laid-out window, so a list long
                // enough to push it off screen fails here.
                assertTrue(Touch.inWindow(screen[0].findViewById(R.id.btn_add_wechat)));
            });
        }
    }
}
