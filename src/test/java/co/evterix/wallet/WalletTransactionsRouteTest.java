/*
 * Opens the transaction list from its route link and checks, on the main thread, that the
 * transType query value reached the activity and selected the matching filter button. It then
 * reads the first request the local server received to check it asks for that type.
 */
package co.evterix.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import co.evterix.wallet.activity.WalletTransactionsActivity;

/**
 * The transaction list opens from its route link with the type filter injected and selected, and asks the server
 * the api_host setting names for that type's transactions.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WalletTransactionsRouteTest {

    @Test(timeout = 120000)
    public void transactionListOpensFromItsRouteAndAsksForItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // transType=1 in the query must come back as the activity's int field and go out again
            // as transType=1 in the request.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/wallet_transaction_list?transType=1");
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WalletTransactionsActivity.class.getName(), intent.getComponent().getClassName());

            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                WalletTransactionsActivity activity = Robolectric.buildActivity(WalletTransactionsActivity.class, intent).setup().get();
                assertEquals(1, activity.transType);
                // The button at index 1 is selected for transType 1, so the button index follows
                // the type value.
                assertTrue(activity.transTypeSelectView.typeButtons.get(1).isSelected());
                assertNotNull(activity.recyclerview.getRootListView().getAdapter());
            });

            // takeRequest returns the first request received. It must be the list load, and its
            // text serves as the failure message.
            String text = server.takeRequest();
            assertTrue(text, text.contains("/wallet/listUserTransDetails"));
            assertTrue(text, text.contains("transType=1"));
        }
    }
}
