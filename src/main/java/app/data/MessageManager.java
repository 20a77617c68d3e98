package app.data;

import co.evterix.middleware.bean.message.UnreadMsg;

import app.api.ApiFactory;
import app.remote.api.MessageApi;
import app.rx.SafeSubscriber;
import app.util.KeyValueStore;
import app.util.box.MessageUpdateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

/**
 * Which kinds of message the user has not read yet, kept per user. fetchMessages loads the
 * messages newer than the last one seen and marks their types as new; markRead clears a type.
 * Each change is announced with a MessageUpdateEvent carrying the type.
 */
public class MessageManager {

    public static MessageManager instance;

    public final KeyValueStore store = KeyValueStore.getUserStore("message");

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /** Dropped at login and logout, so the next user gets their own store. */
    public static synchronized void clearInstance() {
        instance = null;
    }

    public boolean hasNewMessage(int type) {
        return store.getBoolean("new_" + type, false);
    }

    public void markRead(int type) {
        store.putBoolean("new_" + type, false);
        EventBus.getDefault().post(new MessageUpdateEvent(type));
    }

    public void markNew(int type) {
        store.putBoolean("new_" + type, true);
        EventBus.getDefault().post(new MessageUpdateEvent(type));
    }

    /** When the user last opened the brand member page. */
    public void saveBrandNewTime() {
        store.putLong("brand_new_time", System.currentTimeMillis());
    }

    public void fetchMessages() {
        final long lastDateline = store.getLong("last_dateline", 0);
        ApiFactory.create(MessageApi.class)
                .getMessages(lastDateline, 20, 0)
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<List<UnreadMsg>>() {
                    @Override
                    public void onNext(List<UnreadMsg> messages) {
                        long newest = lastDateline;
                        for (UnreadMsg message : messages) {
                            if (message.getDateline() > lastDateline) {
                                markNew(message.getType());
                                newest = Math.max(newest, message.getDateline());
                            }
                        }
                        store.putLong("last_dateline", newest);
                    }
                });
    }
}
