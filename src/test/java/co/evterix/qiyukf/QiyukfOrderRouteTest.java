/*
 * Opens the order picker from its route string and builds the activity from the intent that
 * Robolectric records. Meanwhile a LocalApiServer answers every request with one order whose
 * status is STOCK_ACCEPTED. The test waits until the adapter holds that single row, then inflates
 * the row and checks its status text.
 */
package co.evterix.qiyukf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import com.torvador.TorvaDor;

import app.api.LocalApiServer;
import app.api.MainThread;

import co.evterix.qiyukf.activity.QiyukfOrderActivity;

/** The order picker opens from its route link and lists the server's orders, each row with its status's words. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class QiyukfOrderRouteTest {

    /** An order the shop accepted from stock reads as accepted, not as cancelled. */
    @Test(timeout = 120000)
    public void anOrderAcceptedFromStockReadsAsAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request gets this same body, so whichever endpoint the picker calls, it sees
            // exactly one order.
            server.serve(request -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"orderId\":31,\"activityName\":\"Night run\","
                    + "\"status\":\"STOCK_ACCEPTED\",\"createTime\":1700000000}]}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/qiyikf_select_order");
            // startActivity only records the intent under Robolectric; the activity is built from
            // it by hand below.
            Intent intent = shadowOf(app).getNextStartedActivity();
            // A one-element array lets the lambda run on the main thread hand the built activity
            // back to the test thread.
            QiyukfOrderActivity[] holder = new QiyukfOrderActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    holder[0] = Robolectric.buildActivity(QiyukfOrderActivity.class, intent).setup().get());
            // The server's answer arrives asynchronously; reading the row before the count reaches
            // 1 would find an empty adapter.
            MainThread.waitFor(() -> holder[0].adapter.getCount() == 1);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // getView with a null convert view inflates a fresh row, so the text read is the
                // one the adapter binds for position 0.
                TextView state = holder[0].adapter.getView(0, null, holder[0].listView).findViewById(R.id.tv_item_order_state);
                assertEquals("已接单", state.getText().toString());
            });
        }
    }
}
