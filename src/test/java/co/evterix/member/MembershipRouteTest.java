/*
 * Exercises three member screens under Robolectric. Each is opened from its route link through
 * TorvaDor and built from the started intent on the main thread, with a LocalApiServer giving
 * canned JSON answers chosen by the request text. The tests press views, then poll the server's
 * recorded requests and the main looper until the screen reacts. They judge the outcome by toasts,
 * dialogs, the finishing state or the page numbers the requests carried. Every poll has a bounded
 * number of passes or a deadline, so a screen that never reacts ends in a failed assertion rather
 * than a hang.
 */
package co.evterix.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.Touch;
import co.evterix.member.mvvm.view.activity.AutomaticRenewalActivity;
import co.evterix.member.mvvm.view.activity.SearchUserActivity;
import co.evterix.member.mvvm.view.activity.SendVipActivity;
import co.evterix.user.R;

/**
 * The auto-renewal screen opens from its route link with the member; its close button shows its words inside the
 * window under the 56dp avatar, a touch on it asks for confirmation, and confirming sends the close to the server;
 * its answer with no data says the renewal is off and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MembershipRouteTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void closingAutoRenewalIsTouchedConfirmedAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Every request, whatever its path, gets the same ret 0 answer with null data.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":null}");
            // The member JSON travels as the memberJson query parameter, so Uri.encode escapes its
            // braces, quotes and colons to keep the link parseable.
            TorvaDor.getInstance().startActivity(app, "priradex://activity/AutomaticRenewalActivity?memberJson=" + Uri.encode(
                    "{\"expireTime\":1767139200000,\"nick\":\"跑者\",\"faceUrl\":\"\",\"isAutoPay\":1,\"uid\":\"7\"}"));
            Intent intent = shadowOf(app).getNextStartedActivity();
            AutomaticRenewalActivity[] page = new AutomaticRenewalActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(AutomaticRenewalActivity.class, intent).setup().get());
            Button close = page[0].findViewById(R.id.btn_close_renewal);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                Touch.layOut(page[0].getWindow().getDecorView());
                // The avatar height is compared in pixels: at xxhdpi the density is 3, so 56dp is
                // 168 px, and a difference of up to 1 px is allowed for rounding.
                assertEquals(page[0].getResources().getDisplayMetrics().density * 56,
                        page[0].findViewById(R.id.iv_avatar).getHeight(), 1);
                assertTrue(Touch.inWindow(close) && Touch.inWindow(page[0].findViewById(R.id.tv_nickname)));
                assertEquals("关闭自动续费", close.getText().toString());
            });
            Touch.press(close);
            // ShadowDialog keeps the most recently created dialog, so the confirmation the press
            // opened is the one read here.
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm != null && confirm.isShowing());
            Touch.pressLaidOut(confirm.findViewById(R.id.btn_confirm));
            // The close call is awaited by polling the recorded requests every 50 ms until it
            // appears or a 10 second deadline passes.
            long until = System.currentTimeMillis() + 10000;
            // Method and path are matched as a prefix of each recorded request's text.
            while (server.requests.stream().noneMatch(r -> r.startsWith("POST /member/autoPay/close"))
                    && System.currentTimeMillis() < until) {
                Thread.sleep(50);
            }
            assertTrue(server.requests.toString(),
                    server.requests.stream().anyMatch(r -> r.startsWith("POST /member/autoPay/close")));
            // Up to 100 passes of 50 ms (about 5 seconds) give the answer's handling time to
            // finish the screen; the toast and finishing checks follow once the loop ends either
            // way.
            for (int i = 0; i < 100 && !page[0].isFinishing(); i++) {
                Thread.sleep(50);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals("取消成功", ShadowToast.getTextOfLatestToast()); // the answer has no data
            assertTrue(page[0].isFinishing());
        }
    }

    /**
     * Sending membership when the server offers one gift: the recipient's id typed and the send button touched before
     * the gift is, the screen asks for the gift to be picked.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sendingWithTheOneGiftNotPickedAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only the goodsList request gets a one-element array, the single gift g1; every other
            // request gets an empty object as data.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (r.contains("/member/give/goodsList")
                    ? "[{\"goodsId\":\"g1\",\"iosGoodsId\":\"\",\"price\":1990,\"type\":1,\"weight\":1}]" : "{}") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/SendVipActivity");
            Intent intent = shadowOf(app).getNextStartedActivity();
            SendVipActivity[] page = new SendVipActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(SendVipActivity.class, intent).setup().get());
            RecyclerView gifts = page[0].findViewById(R.id.rv_give_goods);
            // The gift list fills from the server answer, so its item count is polled up to 100
            // times, 50 ms apart, until at least one row exists.
            for (int i = 0; i < 100 && gifts.getAdapter().getItemCount() < 1; i++) {
                Thread.sleep(50);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> // the recipient's id, typed
                    ((EditText) page[0].findViewById(R.id.et_priradex_id)).setText("2002"));
            // The send button is pressed with the id typed and no gift picked, which is the case
            // under test.
            Touch.pressLaidOut(page[0].findViewById(R.id.btn_immediately_exchange));
            // A checkSensitiveWords request shows the press reached the server; up to 100 polls of
            // 50 ms wait for it.
            for (int i = 0; i < 100 && server.requests.stream().noneMatch(r -> r.contains("checkSensitiveWords")); i++) {
                Thread.sleep(50);
            }
            // Twenty more idle passes, about a second, give the server's answer time to reach the
            // screen and raise its toast before the text is read.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                InstrumentationRegistry.getInstrumentation().waitForIdleSync();
            }
            assertEquals("请选择赠送商品", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The recipient's search: after the first page of runners and the next one the list asked for, searching the
     * same word again asks the server for the first page.
     */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchingAgainAfterMoreRunnersAsksTheFirstPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalApiServer server = new LocalApiServer()) {
            // Only a request carrying page=0 gets the one runner, Ann. Any other page gets an
            // empty object, so the list has nothing more to add after its first page.
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":" + (!r.contains("page=0") ? "{}"
                    : "{\"user\":[{\"type\":\"user\",\"name\":\"Ann\",\"itemId\":4,\"extraInfo\":\"{}\"}]}") + "}");
            TorvaDor.getInstance().startActivity(app, "priradex://activity/UserSearchActivity");
            Intent intent = shadowOf(app).getNextStartedActivity();
            SearchUserActivity[] page = new SearchUserActivity[1];
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                    page[0] = Robolectric.buildActivity(SearchUserActivity.class, intent).setup().get());
            EditText field = page[0].findViewById(R.id.et_search);
            // The same word is searched twice, and the pass number drives the request total
            // awaited below.
            for (int search = 1; search <= 2; search++) {
                InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
                    field.setText("Ann");
                    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
                });
                // Each search is expected to cost two searchByTypes requests: the first page and
                // the next one the list asks for. The wait therefore ends at 2 requests for the
                // first search and 4 in all for the second.
                for (int i = 0; i < 100 && server.requests.stream().filter(r -> r.contains("searchByTypes")).count() < 2 * search; i++) {
                    Thread.sleep(50);
                    // Laying out the root on each pass lets the list run its layout while the
                    // answers arrive.
                    InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> Touch.layOut(field.getRootView()));
                }
            }
            List<String> pages = new ArrayList<>();
            for (String r : server.requests) {
                // Only the first page= value in each request is taken; requests of other kinds are
                // skipped even when they carry one.
                Matcher m = Pattern.compile("page=(\\d+)").matcher(r);
                if (r.contains("searchByTypes") && m.find()) {
                    pages.add(m.group(1));
                }
            }
            // Only the first three values are compared: 0 and 1 from the first search, then 0,
            // showing the second search started again from the first page rather than going on to
            // page 2.
            assertEquals(Arrays.asList("0", "1", "0"), pages.subList(0, 3));
        }
    }
}
