// Stand-in for RongCloud IMKit's conversation screen. Its conversation comes from the activity's
// data uri (rong://<package>/conversation/<type>?targetId=...), as in IMKit. A plain list of the
// conversation's messages from the in-memory store, oldest first, with a text box and a send button;
// sending stores the message in the conversation, and the list follows every change. While shown,
// the conversation counts as read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Shows one conversation, taken from the activity's data uri, as plain text rows from the
 * in-memory store, outgoing ones aligned to the end, and sends only text typed into a bare input
 * bar. Each store change reloads the list and, while the fragment is resumed, clears that
 * conversation's unread count. Unlike RongCloud IMKit's fragment, which renders each message kind
 * through its own provider with avatars and bubbles and offers voice, emoji and plugin input,
 * every message here is a single line of text and only text can be sent.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    private boolean resumed;
    private final RongIMClient.OnChangedListener onChanged = new RongIMClient.OnChangedListener() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    /** One line for a message content: the text, or the kind of message. */
    static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof VoiceMessage) {
            return "[voice] " + ((VoiceMessage) content).getDuration() + "\"";
        }
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? "" : "[" + tag.value() + "]";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = requireActivity().getIntent().getData();
        if (data != null && data.getLastPathSegment() != null) {
            type = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
            targetId = data.getQueryParameter("targetId");
        }
        RongIMClient.getInstance().addOnChangedListener(onChanged);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView list = new ListView(context);
        adapter = new ArrayAdapter<Message>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                view.setText(summary(message.getContent()));
                view.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND
                        ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
                return view;
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (type == null || targetId == null || text.trim().isEmpty()) {
                    return;
                }
                RongIMClient.getInstance().sendMessage(type, targetId, TextMessage.obtain(text));
                input.setText("");
            }
        });
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refresh();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        RongIMClient.getInstance().removeOnChangedListener(onChanged);
        super.onDestroy();
    }

    /** Nothing (such as an open panel) to close first, so back is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }

    private void refresh() {
        if (type == null || targetId == null || adapter == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(RongIMClient.getInstance().getHistoryMessages(type, targetId));
        if (resumed) {
            for (Conversation conversation : RongIMClient.getInstance().getConversationList(type)) {
                if (conversation.getTargetId().equals(targetId) && conversation.getUnreadMessageCount() > 0) {
                    RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
                }
            }
        }
    }
}
