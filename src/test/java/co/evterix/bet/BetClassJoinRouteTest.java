/*
 * Drives the bet class screens end to end under Robolectric against a LocalApiServer. Each test
 * follows a TorvaDor route link, builds the recorded intent's activity on the main thread, and
 * answers the app's HTTP requests by path with canned JSON. Answers come either from serveUntil or
 * from the server's own serve callback, while polling reads activity fields on the main thread
 * through onMain. openClassDetail and openClassList both go through started, which retries the
 * link, and each list opened must be closed with closeClassList before its server closes.
 */
package co.evterix.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.torvador.TorvaDor;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.function.BooleanSupplier;

import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;
import app.bet.cache.BetJoinStore;
import co.evterix.bet.activity.BetClassListL2Activity;
import co.evterix.bet.bean.BetJoin;
import co.evterix.bet.activity.BetClassDetailL2Activity;
import co.evterix.bet.activity.BetPayActivity;
import co.evterix.app.widget.dialog.ImageShareDialog;
import co.evterix.wallet.widget.VerifyCodeDialog;

/**
 * A bet class's detail opens from its route link with what the server sent, and joining it goes through the pay
 * screen to the server and on to the billing stand-in, whose unpaid answer leaves the class unjoined: the order's
 * result is never asked for. A joined class's settle time, kept from its detail, has the class list show its
 * diploma once after the class has settled.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BetClassJoinRouteTest {

    /**
     * Envelope prefix left open at its data field: every answer appends its data plus one closing
     * brace, so OK + "[]}" gives a complete object whose data is an empty array.
     */
    private static final String OK = "{\"ret\":\"0\",\"msg\":\"ok\",\"data\":";
    /**
     * Class 7 payload served for any detail request; its classId is the id the first test opens
     * and later expects in the pay request, and its title is the text checked on the detail
     * screen.
     */
    private static final String CLASS = OK + "{\"classId\":7,\"title\":\"Morning class\",\"classStatus\":21,"
            + "\"classType\":1,\"maxNum\":10,\"partinNum\":2,\"runNum\":3,\"runMeter\":3000,\"period\":7,"
            + "\"singleAmount\":1000,\"totalAmount\":3000,\"startRunTime\":1893456000,\"endRunTime\":1894060800,"
            + "\"sponsorList\":[]}}";

    /** Answers each request by its path until the condition holds on the main thread. */
    private static String serveUntil(LocalApiServer server, int rounds, BooleanSupplier done) throws IOException {
        // Collects each raw request text so the caller can assert on what was sent during this
        // call.
        StringBuilder seen = new StringBuilder();
        // With a 3000 ms socket timeout, takeRequest throws after three idle seconds, so the loop
        // can recheck the condition instead of blocking; an idle round still uses up one of the
        // rounds.
        server.server.setSoTimeout(3000);
        // The condition is checked on the main thread before each request, so a call ends as soon
        // as it holds or after the given number of rounds, whichever comes first.
        for (int i = 0; i < rounds && !onMain(done); i++) {
            String text;
            try {
                text = server.takeRequest();
            } catch (SocketTimeoutException idle) {
                continue;
            }
            seen.append(text);
            // Matching uses only the request line up to the first carriage return, that is,
            // method, path and query, so the text must contain one.
            String line = text.substring(0, text.indexOf('\r'));
            if (line.contains("/class/detail/info")) {
                server.answer(CLASS);
            } else if (line.contains("/user/class/info")) {
                server.answer(OK + "{\"classId\":0}}");
            } else if (line.contains("/wallet/getUserBalanceAmount")) {
                server.answer(OK + "{\"mobile\":\"13800000000\",\"balanceAmount\":100000,\"status\":1}}");
            } else if (line.contains("/class/partin/pay")) {
                server.answer(OK + "{\"classId\":7,\"orderId\":9,\"paymentType\":1,\"aliPay\":{\"signString\":\"sign\"}}}");
            } else {
                // Any other path, such as list or config calls, gets an empty array as data.
                server.answer(OK + "[]}");
            }
        }
        return seen.toString();
    }

    /**
     * runOnMainSync blocks until the lambda has run on the main thread; the one-element array
     * carries the result out, since the lambda cannot assign a local.
     */
    private static boolean onMain(BooleanSupplier condition) {
        boolean[] result = new boolean[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> result[0] = condition.getAsBoolean());
        return result[0];
    }

    /**
     * Detail, then pay screen, then the join request: each stage's server answers are served
     * before the next stage's taps run on the main thread.
     */
    @Test(timeout = 180000)
    public void aClassJoinedFromItsDetailReachesTheBillingStandInAndStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            BetClassDetailL2Activity detail = openClassDetail(app, 7);
            // betClass is set once the detail answer is parsed, which ends this serving phase.
            serveUntil(server, 30, () -> detail.betClass != null);

            BetPayActivity[] pay = new BetPayActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals("Morning class", detail.betClassInfoView.tv_class_title.getText().toString());
                assertEquals(app.getString(R.string.bet_join_class), detail.betClassInfoView.btn_run.getText().toString());
                detail.betClassInfoView.btn_run.performClick();
                // Robolectric only records the started intent, so the test builds the pay activity
                // from it itself.
                Intent payIntent = shadowOf(app).getNextStartedActivity();
                assertEquals(BetPayActivity.class.getName(), payIntent.getComponent().getClassName());
                pay[0] = Robolectric.buildActivity(BetPayActivity.class, payIntent).setup().get();
            });
            // The balance answer carries balanceAmount 100000, which makes the field non-null.
            serveUntil(server, 30, () -> pay[0].balanceAmount != null);

            // one tap at a time: ButterKnife's listeners drop a second tap within the same frame
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                assertEquals(7, pay[0].betClass.getClassId());
                // Choosing this method matches the pay answer's paymentType 1 and its signString,
                // and the request is later checked for paymentType=1.
                pay[0].payLayout.findViewById(co.evterix.app.base.R.id.layout_alipay_pay).performClick();
            });
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    pay[0].payLayout.findViewById(co.evterix.app.base.R.id.layout_pay_protocol).performClick());
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                // The pay button is expected to be enabled once a method and the protocol have
                // been tapped.
                assertTrue(pay[0].btn_pay.isEnabled());
                pay[0].btn_pay.performClick();
            });
            // 9 is the orderId from the /class/partin/pay answer, so this waits until the app has
            // read that answer.
            String sent = serveUntil(server, 30, () -> pay[0].orderId == 9);
            assertTrue(sent, sent.contains("/class/partin/pay"));
            assertTrue(sent, sent.contains("classId=7") && sent.contains("paymentType=1"));

            // The stand-in answers unpaid, so the pay screen never asks for the order's result.
            String after = serveUntil(server, 3, () -> false);
            // Three more rounds with a condition that never holds: up to three requests, or about
            // nine seconds when nothing is sent.
            assertTrue(after, !after.contains("/order/pay/result"));
            // After the unpaid answer the pay screen is no longer in its paying state and stays
            // open.
            assertTrue(onMain(() -> !pay[0].isPaying && !pay[0].isFinishing()));
            // No further screen was started after the pay screen.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    /** A bound mobile of its country code alone, as the wallet keeps an empty number, still gets the code's dialog. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void balancePayToAMobileOfItsPrefixAloneAsksForTheCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Answers by the full request text rather than the request line; the balance answer
            // carries the mobile "86-" that the dialog text is checked against.
            server.serve(text -> text.contains("/class/detail/info") ? CLASS : OK + (text.contains("/user/class/info")
                    ? "{\"classId\":0}}" : text.contains("/wallet/getUserBalanceAmount")
                    ? "{\"mobile\":\"86-\",\"balanceAmount\":100000,\"status\":1}}" : "[]}"));
            BetClassDetailL2Activity detail = openClassDetail(app, 7);
            // MainThread.waitFor replaces serveUntil here, since serve answers on its own.
            MainThread.waitFor(() -> detail.betClass != null);
            Touch.pressLaidOut(detail.betClassInfoView.btn_run);
            BetPayActivity[] pay = new BetPayActivity[1];
            // The next started intent is the one recorded by the run button press.
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> pay[0] = Robolectric.buildActivity(
                    BetPayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
            MainThread.waitFor(() -> pay[0].balanceAmount != null);
            // Balance pay instead of the other method, which is the path expected to ask for a
            // code.
            Touch.pressLaidOut(pay[0].payLayout.findViewById(co.evterix.app.base.R.id.layout_balance_pay));
            Touch.pressLaidOut(pay[0].payLayout.findViewById(co.evterix.app.base.R.id.layout_pay_protocol));
            Touch.pressLaidOut(pay[0].btn_pay);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Dialog shown = ShadowDialog.getLatestDialog();
                assertTrue(shown != null && shown.isShowing());
                // The cast fails the test if the latest dialog is not the code dialog.
                String message = ((VerifyCodeDialog) shown).tv_content.getText().toString();
                // The message must end with a line break followed by the mobile exactly as served.
                assertTrue(message, message.endsWith("\n86-"));
            });
        }
    }

    @Test(timeout = 120000)
    public void aSettledJoinedClassHasItsDiplomaShownOnceOnTheClassList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the join store with class 8 before anything opens, so the list has a joined class
        // to check.
        new BetJoinStore().saveBetJoin(new BetJoin(8, 0)); // as the pay screen keeps a paid join
        try (LocalApiServer server = new LocalApiServer()) {
            // The class 8 detail answer carries classStatus 61 and a settleTime; the diploma path
            // answers with class 8 and everything else with an empty array.
            server.serve(text -> text.contains("/class/detail/info") ? OK + "{\"classId\":8,\"title\":\"Done\","
                    + "\"classStatus\":61,\"settleTime\":1500000000}}" : text.contains("/user/class/info")
                    ? OK + "{\"classId\":8}}" : OK + (text.contains("/user/class/diploma") ? "{\"classId\":8}}" : "[]}"));
            BetClassDetailL2Activity detail = openClassDetail(app, 8);
            // Polls up to 100 times at 100 ms, about ten seconds, for the detail answer to be
            // parsed; settleTime is taken from it.
            for (int i = 0; i < 100 && !onMain(() -> detail.betClass != null); i++) {
                Thread.sleep(100);
            }
            ActivityController<?> first = openClassList(app);
            // Waits up to about ten seconds for the list to show any dialog.
            for (int i = 0; i < 100 && onMain(() -> ShadowDialog.getLatestDialog() == null); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.requests.toString(), server.requests.toString().contains("/user/class/diploma?classId=8"));
            // the diploma card comes up as an image the user can save or close
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Dialog shown = ShadowDialog.getLatestDialog();
                assertTrue(shown instanceof ImageShareDialog && shown.isShowing());
                // The cancel button must dismiss the diploma dialog.
                shown.findViewById(co.evterix.app.base.R.id.btn_cancel).performClick();
                assertTrue(!shown.isShowing());
            });
            // The first list is torn down before the second opens.
            closeClassList(first);

            // once popped up, the diploma is neither asked for nor shown again
            server.requests.clear();
            ActivityController<?> second = openClassList(app);
            // Waits up to about ten seconds for the second list's own list request, then a further
            // second for any late diploma request.
            for (int i = 0; i < 100 && !server.requests.toString().contains("/class/list"); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(1000);
            closeClassList(second);
            assertTrue(server.requests.toString(), !server.requests.toString().contains("/user/class/diploma"));
            // getShownDialogs counts every dialog shown in this test, so 1 means the second list
            // showed none.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        }
    }

    /** The router drops a second start of one screen within a second, so the link is followed until it opens. */
    private static Intent started(Application app, String link) throws InterruptedException {
        // Retries every 200 ms until the router records an intent; there is no retry limit of its
        // own, so only the calling test's timeout ends a link that never opens.
        Intent intent = null;
        while (intent == null) {
            TorvaDor.getInstance().startActivity(app, link);
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(intent == null ? 200 : 0);
        }
        return intent;
    }

    /** The class's detail, opened by its route link. */
    private static BetClassDetailL2Activity openClassDetail(Application app, int classId) throws InterruptedException {
        // class_id in the link selects which class the detail asks the server for.
        Intent intent = started(app, "priradex://activity/bet_class_detail_L2?class_id=" + classId);
        BetClassDetailL2Activity[] detail = new BetClassDetailL2Activity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                detail[0] = Robolectric.buildActivity(BetClassDetailL2Activity.class, intent).setup().get());
        return detail[0];
    }

    /**
     * Returns the controller rather than the activity, so closeClassList can drive its lifecycle
     * down.
     */
    private static ActivityController<?> openClassList(Application app) throws InterruptedException {
        Intent started = started(app, "priradex://activity/bet_class_list_L2");
        ActivityController<?>[] screen = new ActivityController<?>[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                screen[0] = Robolectric.buildActivity(BetClassListL2Activity.class, started).setup());
        return screen[0];
    }

    /** The list closes before the server does, so no late answer of its requests lays out a window in the next test. */
    private static void closeClassList(ActivityController<?> screen) {
        // pause, stop and destroy run in lifecycle order on the main thread.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> screen.pause().stop().destroy());
        // Lets work the teardown posted finish before the caller closes the server.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }
}
