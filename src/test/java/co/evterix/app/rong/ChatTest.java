/*
 * Robolectric tests that call the chat provider's openChat, take the intent it records and build
 * the named activity by hand on the main thread, because Robolectric records activity starts
 * instead of launching them. One test sends a message through the conversation's input bar and
 * then reads the message centre's list. Another builds a chat under the Turkish locale qualifier.
 * The third touches the toolbar's "more" and checks the settings intent it starts. In
 * instrumentation looper mode, UI work goes through runOnMainSync, and waitForIdleSync drains what
 * that work posted.
 */
package co.evterix.app.rong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import java.util.concurrent.atomic.AtomicReference;

import com.torvador.TorvaDor;

import app.api.Touch;
import app.provider.ProviderManager;
import co.evterix.app.R;
import co.evterix.app.rong.activity.ConversationActivity;
import co.evterix.middleware.activity.MsgCollectActivity;
import io.rong.imlib.model.Conversation;

/**
 * A message sent in a chat the app opens is listed in the message centre's conversations; the chat's "more" in its
 * toolbar, touched, opens the chat partner's settings; a chat opens on a phone set to Turkish too.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ChatTest {

    @Test(timeout = 120000)
    public void aMessageSentInAChatIsListedInTheConversations() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderManager.rongProvider().openChat(app, "42", "Runner");
        // Pops the start that openChat recorded; the same call later returns the next start, so
        // the order of pops matters.
        Intent chat = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager maps the intent to its manifest activity even when
        // the intent carries no explicit component.
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
            // The input bar is the fragment view's second child, and within it child 0 is the text
            // box and child 1 the send button, so a reordered layout breaks these casts.
            ViewGroup inputBar = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.conversation).getView()).getChildAt(1);
            ((EditText) inputBar.getChildAt(0)).setText("see you at the track");
            inputBar.getChildAt(1).performClick();
        });

        // The message centre is opened by route string, and its start is recorded like the chat's.
        TorvaDor.getInstance().startActivity(app, "priradex://activity/MsgCollect");
        Intent messages = shadowOf(app).getNextStartedActivity();
        AtomicReference<MsgCollectActivity> opened = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened.set(Robolectric.buildActivity(MsgCollectActivity.class, messages).setup().get()));
        // Lets the work posted by the message centre's setup finish before its list is read.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ListView list = (ListView) opened.get().conversationFragment.getView();
            // Exactly one conversation row is expected, the chat with target "42" opened above.
            assertEquals(1, list.getAdapter().getCount());
            // Passing a null convertView makes the adapter build a fresh row.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
            assertEquals("42", ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals("see you at the track", ((TextView) row.getChildAt(1)).getText().toString());
        });
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "tr")
    public void aChatOpensOnAPhoneSetToTurkish() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderManager.rongProvider().openChat(app, "42", "Runner");
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The assertion runs inside the main-thread block, so setup under the tr qualifier must
        // still leave the activity reading the chat as private.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> assertEquals(Conversation.ConversationType.PRIVATE,
                Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().conversationType));
    }

    @Test(timeout = 120000)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theChatsMoreInItsToolbarOpensThePartnersSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderManager.rongProvider().openChat(app, "42", "Runner");
        Intent chat = shadowOf(app).getNextStartedActivity();
        ConversationActivity[] opened = new ConversationActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                opened[0] = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ArrayList<View> more = new ArrayList<>();
            // Matches views by content description "more"; exactly one toolbar view must carry it.
            opened[0].getToolbar().findViewsWithText(more, "more", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertEquals(1, more.size());
            Touch.tap(more.get(0));
        });
        // Drains the click's posted work so the settings start is recorded before it is popped.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("co.evterix.user.activity.UserInfoSettingActivity",
                app.getPackageManager().resolveActivity(settings, 0).activityInfo.name);
        // The target id may come as an extra or as a query parameter of the intent's data URI; the
        // URI is read only when the extra is null.
        assertEquals("42", settings.getStringExtra("target_id") != null ? settings.getStringExtra("target_id")
                : settings.getData().getQueryParameter("target_id"));
    }
}
