// Stand-in for RongCloud IMKit's conversation list screen (with the app's additions: the unread
// listener and clearing all unread). A plain list of the in-memory store's conversations of the
// types named in its uri (all when none), pinned first then newest first: title, latest message and
// unread count. A tap opens the conversation; every change of the store refreshes the list and tells
// the listener the total unread count.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Lists the store's conversations of the types named as query keys of the uri given to setUri. On
 * each store change and on resume it rebuilds the list and reports the total unread count to the
 * listener. A tap opens the conversation, titled by its own title, else the cached user name, else
 * the target id. Only a key's presence counts, so its value never gathers a type into one row as
 * IMKit's list does. Rows show no avatar or time, and there is no long-press menu.
 */
public class ConversationListFragment extends Fragment {

    public interface OnMessageChangedListener {
        void onMessageChanged(int count);
    }

    private final List<Conversation> shown = new ArrayList<>();
    private Conversation.ConversationType[] types = new Conversation.ConversationType[0];
    private OnMessageChangedListener onMessageChangedListener;
    private BaseAdapter adapter;
    private final RongIMClient.OnChangedListener onChanged = new RongIMClient.OnChangedListener() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        List<Conversation.ConversationType> listed = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                listed.add(type);
            }
        }
        types = listed.toArray(new Conversation.ConversationType[0]);
        refresh();
    }

    public void setOnMessageChangedListener(OnMessageChangedListener listener) {
        this.onMessageChangedListener = listener;
    }

    public void clenAllMessageUnread() {
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(types)) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        ListView list = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Conversation getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.VERTICAL);
                    int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                    row.setPadding(padding, padding, padding, padding);
                    TextView title = new TextView(context);
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                    row.addView(title);
                    row.addView(new TextView(context));
                }
                Conversation conversation = getItem(position);
                int unread = conversation.getUnreadMessageCount();
                ((TextView) row.getChildAt(0)).setText(titleOf(conversation) + (unread > 0 ? " (" + unread + ")" : ""));
                ((TextView) row.getChildAt(1)).setText(ConversationFragment.summary(conversation.getLatestMessage()));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = shown.get(position);
                RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                        conversation.getTargetId(), titleOf(conversation));
            }
        });
        return list;
    }

    private static String titleOf(Conversation conversation) {
        if (conversation.getConversationTitle() != null) {
            return conversation.getConversationTitle();
        }
        RongContext context = RongContext.getInstance();
        UserInfo info = context == null ? null : context.getUserInfoFromCache(conversation.getTargetId());
        return info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongIMClient.getInstance().addOnChangedListener(onChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        RongIMClient.getInstance().removeOnChangedListener(onChanged);
        super.onDestroy();
    }

    private void refresh() {
        shown.clear();
        shown.addAll(RongIMClient.getInstance().getConversationList(types));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (onMessageChangedListener != null) {
            onMessageChangedListener.onMessageChanged(RongIMClient.getInstance().getTotalUnreadCount(types));
        }
    }
}
