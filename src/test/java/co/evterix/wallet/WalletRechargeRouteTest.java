/*
 * Tests the wallet recharge screen and the membership pay screen, each built on the main thread
 * from an intent. Recharge is opened from its route link with a balance, or built directly with
 * one. A LocalApiServer holds the recharge order on a latch, so a second press can land while the
 * first order is still outstanding. The pay-screen test lays out the window, checks where the
 * title and goods sit, and taps the bar's back button.
 */
package co.evterix.wallet;

import static app.api.MainThread.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.member.mvvm.view.activity.SelectPayActivity;
import co.evterix.pay.RxAlipay;
import co.evterix.wallet.activity.WalletRechageActivity;

/**
 * The recharge screen opens from its route link with the balance injected; pay waits for an amount; its Alipay
 * payment is answered unpaid. The membership's pay screen shows its title in its bar over the goods, and the bar's
 * back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalletRechargeRouteTest {

    @Test(timeout = 120000)
    public void rechargeOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // The balance arrives as the query value 500, and the activity reads it as the int 500.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/wallet_recharge?balance_amount=500");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletRechageActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            WalletRechageActivity activity = Robolectric.buildActivity(WalletRechageActivity.class, intent).setup().get();
            assertEquals(500, activity.balanceAmount);
            // No amount has been typed, so updatePayButton leaves pay disabled.
            activity.updatePayButton();
            assertFalse(activity.btn_pay.isEnabled());
        });
    }

    @Test(timeout = 120000)
    public void anAlipayPaymentOfTheRechargeIsAnsweredUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<WalletRechageActivity> opened = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> opened.set(Robolectric.buildActivity(
                WalletRechageActivity.class, new Intent(app, WalletRechageActivity.class)).setup().get()));
        try {
            // This uses no LocalApiServer. The blocking call either returns or throws, and the
            // test expects it to throw with the message checked below.
            new RxAlipay(opened.get()).pay("order-sign").toBlocking().first();
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // does not swallow it.
            fail("paid");
        } catch (RuntimeException unpaid) {
            assertEquals("用户中途取消", unpaid.getMessage());
        }
    }

    /** Pay tapped again while its order is asked for orders once; once Alipay answers unpaid, pay can be tapped again. */
    @Test(timeout = 120000)
    public void aSecondTapWhileOrderingOrdersOnceAndAnUnpaidAnswerLetsPayAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch ordered = new CountDownLatch(1);
        try (LocalApiServer server = new LocalApiServer()) {
            // Requests other than /wallet/recharge/pay get an empty list. The pay request blocks
            // in hold until the latch opens, then answers with an Alipay order.
            server.serve(r -> {
                if (!r.contains("/wallet/recharge/pay")) {
                    return "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":[]}";
                }
                LocalApiServer.hold(ordered);
                return "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":{\"paymentType\":1,\"orderId\":7,\"aliPay\":{\"signString\":\"s\"}}}";
            });
            WalletRechageActivity[] pay = new WalletRechageActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                pay[0] = Robolectric.buildActivity(WalletRechageActivity.class,
                        new Intent(app, WalletRechageActivity.class).putExtra("balance_amount", 500)).setup().get();
                // With the protocol selected and an amount of 1, pay can be enabled.
                pay[0].payLayout.setPayProtocolSelected(true);
                pay[0].edt_recharge_amount.setText("1");
            });
            Touch.pressLaidOut(pay[0].btn_pay);
            // This second press lands while the first order request is still held by the server.
            Touch.press(pay[0].btn_pay);
            // The one-second pause gives any second order request time to reach the server before
            // the count is taken.
            Thread.sleep(1000);
            long orders = server.requests.stream().filter(r -> r.contains("/wallet/recharge/pay")).count();
            // The latch opens before the assertion so the held server thread can finish even if
            // the assertion fails.
            ordered.countDown();
            assertEquals(1, orders);
            // Once the order returns, the Alipay step answers unpaid, and pay is expected to turn
            // back on.
            waitFor(() -> pay[0].btn_pay.isEnabled());
        }
    }

    @Test(timeout = 120000)
    public void theMembershipPayScreensBarShowsItsTitleAndItsBackClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets null data, so the screen is built from the goods passed in the
            // link alone.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":null}");
            // Uri.encode keeps the braces, quotes and characters of the goods JSON intact inside
            // the query parameter.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/SelectPayActivity?goodsDataJson="
                    + Uri.encode("{\"goodsId\":\"g1\",\"price\":1800,\"title\":\"连续包月\"}"));
            Intent intent = shadowOf(app).getNextStartedActivity();
            SelectPayActivity[] pay = new SelectPayActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    pay[0] = Robolectric.buildActivity(SelectPayActivity.class, intent).setup().get());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(pay[0].getWindow().getDecorView());
                Toolbar bar = pay[0].findViewById(R.id.toolbar);
                TextView title = bar.findViewById(R.id.toolbar_title);
                TextView goods = pay[0].findViewById(R.id.tv_goods_title);
                assertEquals("选择支付方式", title.getText().toString());
                assertTrue(title.getWidth() > 0 && goods.getText().toString().equals("连续包月"));
                // Holds the goods title's x and y in the window. A y at or below the bar's bottom
                // means the title is not hidden under the bar.
                int[] below = new int[2];
                goods.getLocationInWindow(below);
                assertTrue(below[1] >= bar.getBottom());
                // Every ImageButton child of the toolbar is tapped. That is where the bar's
                // navigation button lives.
                for (int i = 0; i < bar.getChildCount(); i++) {
                    if (bar.getChildAt(i) instanceof ImageButton) {
                        Touch.tap(bar.getChildAt(i));
                    }
                }
            });
            // Finishing is posted through the main looper, so the test waits for idle before it
            // checks isFinishing.
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            assertTrue(pay[0].isFinishing());
        }
    }
}
