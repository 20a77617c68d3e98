// Stand-in for RongCloud's IM client. There is no IM server: conversations and messages are kept in
// memory on this device. A sent message is stored in its conversation (created on first use) and
// every change is told to the registered change listeners (the conversation list and conversation
// screens); a received message (from a test or another part of the app) counts as unread until its
// conversation is read.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                                   Collection<TypingStatus> typingStatusSet);
    }

    /** Told on the main thread after any change of the stored conversations or messages. */
    public interface OnChangedListener {
        void onChanged();
    }

    private static final RongIMClient instance = new RongIMClient();
    private static TypingStatusListener typingStatusListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final List<OnChangedListener> listeners = new CopyOnWriteArrayList<>();
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    public void addOnChangedListener(OnChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnChangedListener(OnChangedListener listener) {
        listeners.remove(listener);
    }

    private void changed() {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnChangedListener listener : listeners) {
                    listener.onChanged();
                }
            }
        });
    }

    /** The user leaves: the conversations and messages of the store are dropped. */
    public synchronized void logout() {
        conversations.clear();
        messages.clear();
        changed();
    }

    /** Sends a message from this device's user: stored at once in its conversation. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        store(message);
        return message;
    }

    /** Takes in a message that came from the other side; it counts as unread. */
    public Message insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                         MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        Conversation conversation = store(message);
        synchronized (this) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        return message;
    }

    private Conversation store(Message message) {
        Conversation conversation;
        synchronized (this) {
            String key = key(message.getConversationType(), message.getTargetId());
            conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation(message.getConversationType(), message.getTargetId());
                conversations.put(key, conversation);
                messages.put(key, new ArrayList<Message>());
            }
            message.setMessageId(nextMessageId++);
            messages.get(key).add(message);
            conversation.setLatestMessage(message);
        }
        changed();
        return conversation;
    }

    /** The conversations of the given types (all when none given), pinned ones first, then newest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (types == null || types.length == 0 || contains(types, conversation.getConversationType())) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** The messages of one conversation, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(key(type, targetId));
        }
        callback.onSuccess(conversation);
    }

    public boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) {
                return false;
            }
            conversation.setTop(isTop);
        }
        changed();
        return true;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) {
                return false;
            }
            conversation.setUnreadMessageCount(0);
        }
        changed();
        return true;
    }

    public synchronized int getTotalUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    /** No blacklist is kept on this device, so there is nothing to remove and removing succeeds. */
    public void removeFromBlacklist(String userId, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        MessageNotificationManager manager = MessageNotificationManager.getInstance();
        callback.onSuccess(manager.getQuietHoursStartTime(), manager.getQuietHoursSpanMinutes());
    }

    /** Tells the typing listener of the other side's typing state in one conversation. */
    public void onTypingStatus(Conversation.ConversationType type, String targetId, Collection<TypingStatus> statuses) {
        TypingStatusListener listener = typingStatusListener;
        if (listener != null) {
            listener.onTypingStatusChanged(type, targetId, statuses);
        }
    }
}
