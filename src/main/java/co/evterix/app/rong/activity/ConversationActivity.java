/*
 * Hosts a ConversationFragment and reads the conversation from the intent's data URI: the last
 * path segment gives the conversation type, and the query parameters give the title and targetId.
 * A typing-status listener sends codes 1, 2 or 3 to the handler, which rewrites the screen title,
 * and code 3 restores the saved title. The type also decides the menu: private chats get a "more"
 * item that opens chat settings, and service, system and public-service chats get an FAQ item that
 * opens a web page. The home button and the back key both let the fragment handle back first.
 */
package co.evterix.app.rong.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import j.b.b.launch.ChatSettingsLinks;
import app.util.WeakHandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

@RouterActivity("conversation")
public class ConversationActivity extends AppCompactBaseActivity {

    /**
     * Holds the title from the URI so that handler code 3 can restore it once typing stops.
     */
    public String title;
    public String targetId;
    public Conversation.ConversationType conversationType;

    /**
     * Message codes: 1 means text is being typed, 2 means voice is being recorded, and 3 means the
     * typing status set became empty. Any other code blanks the title.
     */
    public WeakHandler handler = new WeakHandler(this) {
        @Override
        public void dispatchMessage(Message msg, Object callback) {
            super.dispatchMessage(msg, callback);
            String title;
            switch (msg.what) {
                case 1: //其他人正在给当前用户发送消息
                    title = "对方正在输入";
                    break;
                case 2: //其他人正在给当前用户发送语音
                    title = "对方正在讲话";
                    break;
                case 3: //其他人没有操作了
                    title = ConversationActivity.this.title == null ? "" : ConversationActivity.this.title;
                    break;
                default:
                    title = "";
            }
            setTitle(title);
        }
    };

    @Override
    public void onBackPressed() {
        // The layout must contain this fragment. If the fragment does not consume the back press,
        // the activity finishes.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.conversation);
        // The swipe-back gesture is turned off for this screen.
        getSwipeBackLayout().setEnableGesture(false);

        // Parsing has to happen before the options menu is built, because onCreateOptionsMenu
        // reads conversationType.
        parseIntent(getIntent());

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.topbar_black));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (conversationType == Conversation.ConversationType.PRIVATE) {
            // Menu items are matched later by their title text, not by id, so the title "more" has
            // to stay the same as the string checked in onOptionsItemSelected.
            menu.add("more").setIcon(R.drawable.item_menu_more).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE
                || conversationType == Conversation.ConversationType.SYSTEM || conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            menu.add(R.string.frequently_asked_questions).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Other types, such as group chats or chatrooms, get no extra item.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals("more")) {
            // The last path segment is the type as it appears in the URI, for example "private".
            // It is passed to the chat settings link together with targetId.
            String lastPathSegment = getIntent().getData().getLastPathSegment();
            TorvaDor.getInstance().startActivity(this, ChatSettingsLinks.buildChatSettingsUri(targetId, lastPathSegment));
            return true;
        }

        if (title.equals(getString(R.string.frequently_asked_questions))) {
            String url = "";
            // Only targetId "1001" gets its own page. "1000" and every other id open the same help
            // page.
            if ("1000".equals(targetId)) {
                url = "https://u.sporthub.example/apphelp";
            } else if ("1001".equals(targetId)) {
                url = "https://url.sporthub.example/lexaccr";
            } else {
                url = "https://u.sporthub.example/apphelp";
            }
            GActivityCenter.WebViewActivity().url(url)
                    .fromActivity("home_me_qiyukf")
                    .topRightIconResId(R.drawable.custom_service)
                    .start(getContext());
            return true;
        }

        return super.onOptionsItemSelected(title);
    }

    public final void parseIntent(Intent intent) {
        // The intent must carry data. If the title parameter is missing, the screen keeps the
        // title it already had.
        title = intent.getData().getQueryParameter("title");
        if (title != null) {
            setTitle(title);
        }
        targetId = intent.getData().getQueryParameter("targetId");
        String targetIds = intent.getData().getQueryParameter("targetIds");
        // Locale.US makes the upper-casing the same on every device locale, so "private" becomes
        // "PRIVATE". A segment that names no enum constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

        // Chatrooms get no typing listener. Every other type registers a new one on each parse,
        // including parses from onNewIntent.
        if (conversationType != Conversation.ConversationType.CHATROOM) {
            RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
                @Override
                public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                    // Shows the other side's typing state in the title

                    if (type.equals(conversationType) && targetId.equals(ConversationActivity.this.targetId)) {

                        // Only the first status in the set is examined. A content type that is
                        // neither text nor voice sends no message, so the title stays as it is.
                        int count = typingStatusSet.size();
                        if (count > 0) {
                            Iterator iterator = typingStatusSet.iterator();
                            TypingStatus status = (TypingStatus) iterator.next();
                            String objectName = status.getTypingContentType();
                            MessageTag text = TextMessage.class.getAnnotation(MessageTag.class);
                            MessageTag voice = VoiceMessage.class.getAnnotation(MessageTag.class);

                            if (objectName.equals(text.value())) {
                                handler.sendEmptyMessage(1);
                            } else if (objectName.equals(voice.value())) {
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
            if (!fragment.onBackPressed()) {
                finish();
            }
            // The menu click is tracked on both paths before the result is returned.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }
}
