package co.evterix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.torvador.TorvaDor;

import app.api.FreshApp;
import app.api.LocalApiServer;
import app.api.MainThread;
import app.api.Touch;

import co.evterix.app.R;
import co.evterix.app.activity.more.AboutUsActivity;
import co.evterix.app.activity.tools.WebViewActivity;
import co.evterix.app.ui.more.priradexSecret.PriraDexSecretActivity;
import co.evterix.app.ui.more.setting.CommonFunctionActivity;
import co.evterix.app.ui.more.setting.SettingActivity;

/**
 * The settings screen opens from its route link under its own bar, and a touch on an entry opens that entry's screen; the
 * function page's top bar holds its 48dp back under the status bar's padding, and a touch on back closes the page. The
 * secret page's rows show the server's words and open their pages.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SettingsRouteTest {
    final Application app = RuntimeEnvironment.getApplication();
    final Instrumentation main = InstrumentationRegistry.getInstrumentation();

    /** A finger on the centre of a view that shows (a size, inside the window): down, then up; the screen it opens. */
    Intent tap(View view) {
        main.runOnMainSync(() -> assertTrue(Touch.inWindow(view)));
        Touch.press(view);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The settings screen, opened from its route link. */
    SettingActivity openSettings() {
        TorvaDor.getInstance().startActivity(app, "priradex://activity/setting");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity[] settings = new SettingActivity[1];
        main.runOnMainSync(() -> settings[0] = Robolectric.buildActivity(SettingActivity.class, intent).setup().get());
        main.waitForIdleSync();
        return settings[0];
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void settingsOpensFromItsRouteAndItsEntriesOpenTheirScreens() {
        SettingActivity[] settings = {openSettings()};
        main.runOnMainSync(() -> assertEquals(settings[0].getString(R.string.setting),
                ((TextView) settings[0].findViewById(R.id.toolbar_title)).getText().toString()));

        assertEquals(AboutUsActivity.class.getName(),
                tap(settings[0].findViewById(R.id.layout_more_about_us_r)).getComponent().getClassName());
        Intent function = tap(settings[0].findViewById(R.id.btn_function_page));
        assertEquals(CommonFunctionActivity.class.getName(), function.getComponent().getClassName());

        // the function page's top bar: its back keeps the bar's 48dp under the status bar's padding, and a touch closes the page
        CommonFunctionActivity[] page = new CommonFunctionActivity[1];
        main.runOnMainSync(() -> {
            page[0] = Robolectric.buildActivity(CommonFunctionActivity.class, function).setup().get();
            Touch.layOut(page[0].getWindow().getDecorView());
            View bar = page[0].findViewById(R.id.top_bar), back = page[0].findViewById(R.id.btn_top_left);
            assertTrue(bar.getPaddingTop() > 0);
            assertEquals(Math.round(48 * page[0].getResources().getDisplayMetrics().density), back.getHeight());
            assertEquals(bar.getPaddingTop() + back.getHeight(), bar.getHeight());
        });
        Touch.press(page[0].findViewById(R.id.btn_top_left));
        assertTrue(page[0].isFinishing());
    }

    /** About's share to a friend, through the sheet's other share, hands the chooser the app's picture as content. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aboutsOtherShareHandsThePictureAsContent() throws InterruptedException {
        Intent opened = tap(openSettings().findViewById(R.id.layout_more_about_us_r));
        AboutUsActivity[] about = new AboutUsActivity[1];
        main.runOnMainSync(() -> about[0] = Robolectric.buildActivity(AboutUsActivity.class, opened).setup().get());
        main.waitForIdleSync();
        tap(about[0].findViewById(R.id.tv_aboutus_share_to_friend_r));
        Touch.pressLaidOut(ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_other));
        // the sheet picks the share's data on a thread of its own, then opens the chooser
        Intent[] chooser = new Intent[1];
        MainThread.waitFor(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        Uri picture = chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
    }

    /** The secret page, opened from its settings entry, shows the server's items under their group; a touch on one opens its page. */
    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theSecretPagesRowsShowTheirWordsAndOpenTheirPages() throws Exception {
        try (LocalApiServer server = new LocalApiServer()) {
            server.serve(r -> "{\"ret\":\"0\",\"msg\":\"\",\"data\":[{\"group\":\"跑步\",\"items\":["
                    + "{\"title\":\"配速\",\"link_url\":\"https://a.example/pace\"},{\"title\":\"步频\",\"link_url\":\"https://a.example/cadence\"}]}]}");
            Intent opened = tap(openSettings().findViewById(R.id.layout_more_priradex_secret_r));
            assertEquals(PriraDexSecretActivity.class.getName(), opened.getComponent().getClassName());
            PriraDexSecretActivity[] secret = new PriraDexSecretActivity[1];
            main.runOnMainSync(() -> secret[0] = Robolectric.buildActivity(PriraDexSecretActivity.class, opened).setup().get());
            for (int i = 0; i < 100 && secret[0].adapter == null; i++) {
                Thread.sleep(100);
                main.waitForIdleSync();
            }
            // the group's title, its two items with a divider between them, and the gap
            View[] item = new View[1];
            main.runOnMainSync(() -> {
                Touch.layOut(secret[0].getWindow().getDecorView());
                assertEquals(5, secret[0].adapter.getItemCount());
                item[0] = secret[0].mRecyclerView.findViewHolderForAdapterPosition(3).itemView;
                assertEquals("步频", ((TextView) item[0]).getText().toString());
                // the divider between the items is a thin line, the gap after the group taller
                int line = secret[0].mRecyclerView.findViewHolderForAdapterPosition(2).itemView.getHeight();
                assertTrue(line > 0 && secret[0].mRecyclerView.findViewHolderForAdapterPosition(4).itemView.getHeight() > line);
            });
            Intent page = tap(item[0]);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://a.example/cadence", page.getStringExtra("url"));
        }
    }
}
