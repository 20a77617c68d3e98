package co.evterix.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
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

import java.util.concurrent.atomic.AtomicReference;

import com.torvador.TorvaDor;

import co.evterix.pay.RxAlipay;
import co.evterix.wallet.activity.WalletRechageActivity;

/**
 * The recharge screen opens from its route link with the balance injected; pay waits for an amount; its Alipay
 * payment is answered unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalletRechargeRouteTest {

    @Test(timeout = 120000)
    public void rechargeOpensFromItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        TorvaDor.getInstance().startActivity(app, "priradex://activity/wallet_recharge?balance_amount=500");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletRechageActivity.class.getName(), intent.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            WalletRechageActivity activity = Robolectric.buildActivity(WalletRechageActivity.class, intent).setup().get();
            assertEquals(500, activity.balanceAmount);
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
            new RxAlipay(opened.get()).pay("order-sign").toBlocking().first();
            fail("paid");
        } catch (RuntimeException unpaid) {
            assertEquals("用户中途取消", unpaid.getMessage());
        }
    }
}
