package co.evterix.middleware.viewmodel;

import android.content.Context;

import co.evterix.app.bean.User;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.message.Push;
import co.evterix.middleware.bean.message.PushData;
import co.evterix.middleware.bean.message.PushMessage;
import co.evterix.middleware.bean.message.UnreadMsg;
import co.evterix.middleware.bean.message.UnreadMsgNum;

import io.reactivex.ObservableEmitter;
import io.rong.imlib.RongIMClient;

import app.api.ApiFactory;
import app.push.db.PushMessageDao;
import app.remote.api.MessageApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Unread counts of the message centre (feed messages from the server, system pushes kept in the
 * local database, private chats from the IM), the feed message lists and the system pushes.
 * The last unread numbers fetched are kept for the whole process, so every screen reads the same.
 */
public class UnreadMsdViewModel extends RxViewModel {
    public static final int PAGE_SIZE = 20;

    /** No unread feed messages until the first fetch answers. */
    public static UnreadMsgNum cachedNum = new UnreadMsgNum();
    public static int chatUnread;

    public MessageApi messageApi = ApiFactory.create(MessageApi.class);
    public PushMessageDao pushMessageDao = new PushMessageDao();

    public RxLiveData<Integer> unreadCount = new RxLiveData<>();
    public RxLiveData<Integer> msgTotalCount = new RxLiveData<>();
    public RxLiveData<Integer> chatUnreadCount = new RxLiveData<>();
    public RxLiveData<Boolean> markReadResult = new RxLiveData<>();
    public RxLiveData<Void> markAllResult = new RxLiveData<>();
    public RxLiveData<List<Push>> pushList = new RxLiveData<>();
    public RxLiveData<PushData> pushData = new RxLiveData<>();
    public RxLiveData<List<UnreadMsg>> unreadMsgs = new RxLiveData<>();
    public RxLiveData<Integer> readTypeResult = new RxLiveData<>();
    public RxLiveData<User> userLive = new RxLiveData<>();

    public UnreadMsgNum getCachedNum() {
        return cachedNum;
    }

    public static int feedUnread(UnreadMsgNum num) {
        if (num == null) {
            return 0;
        }
        return num.getLikeNum() + num.getCommentNum() + num.getAtNum() + num.getFansNum();
    }

    /**
     * Feed messages plus system pushes, from the cached numbers.
     */
    public static void emitDefault(Emitter<Integer> emitter) {
        emitter.onNext(feedUnread(cachedNum) + new PushMessageDao().getUnreadCount());
        emitter.onCompleted();
    }

    public static void emitCount(int count, Emitter<Integer> emitter) {
        emitter.onNext(count + new PushMessageDao().getUnreadCount());
        emitter.onCompleted();
    }

    public static void subscribeUnread(ObservableEmitter<Integer> emitter) {
        emitter.onNext(feedUnread(cachedNum) + new PushMessageDao().getUnreadCount() + chatUnread);
        emitter.onComplete();
    }

    /**
     * Fetches the feed message numbers, then emits them with the system pushes.
     */
    public void emitUnread(Emitter<Integer> emitter) {
        UnreadMsgNum num = messageApi.getUnreadNum().toBlocking().first();
        cachedNum = num;
        emitCount(feedUnread(num), emitter);
    }

    /**
     * The badge of the profile tab: feed messages, system pushes and chats. With refresh the feed
     * numbers come from the server, otherwise from the cache.
     */
    public void loadUnreadCount(boolean refresh, Context context) {
        Observable<Integer> count = refresh
                ? Observable.create(this::emitUnread, Emitter.BackpressureMode.LATEST)
                : Observable.create(UnreadMsdViewModel::emitDefault, Emitter.BackpressureMode.LATEST);
        count.subscribeOn(Schedulers.io()).subscribe(new RequestSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                unreadCount.postValue(integer + chatUnread);
            }
        });
        loadChatUnread(context);
    }

    /**
     * Feed messages plus system pushes, for the first tab of the message centre.
     */
    public void loadTotalCount() {
        Observable.create(this::emitUnread, Emitter.BackpressureMode.LATEST)
                .subscribeOn(Schedulers.io())
                .subscribe(new RequestSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        msgTotalCount.postValue(integer);
                    }
                });
    }

    /**
     * Unread messages of every private chat and group.
     */
    public void loadChatUnread(Context context) {
        chatUnread = RongIMClient.getInstance().getTotalUnreadCount();
        chatUnreadCount.postValue(chatUnread);
    }

    /**
     * Marks one kind of feed message read up to lastDateline and clears its cached number.
     */
    public void clearUnread(long lastDateline, int type) {
        messageApi.markMessagesRead(lastDateline, type).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                clearCached(type);
                markReadResult.postValue(true);
            }
        });
    }

    public static void clearCached(int type) {
        if (cachedNum == null) {
            return;
        }
        if (type == UnreadMsgNum.UNREADMSG_LIKE || type == UnreadMsgNum.UNREADMSG_ALL) {
            cachedNum.setLikeNum(0);
        }
        if (type == UnreadMsgNum.UNREADMSG_COMMENT || type == UnreadMsgNum.UNREADMSG_ALL) {
            cachedNum.setCommentNum(0);
        }
        if (type == UnreadMsgNum.UNREADMSG_AT || type == UnreadMsgNum.UNREADMSG_ALL) {
            cachedNum.setAtNum(0);
        }
        if (type == UnreadMsgNum.UNREADMSG_FANS || type == UnreadMsgNum.UNREADMSG_ALL) {
            cachedNum.setFansNum(0);
        }
    }

    /**
     * Every kind of feed message up to its newest dateline, and every system push.
     */
    public void markAllRead(UnreadMsgNum num) {
        long lastDateline = Math.max(Math.max(num.getLikeLastDateline(), num.getCommentLastDateline()),
                Math.max(num.getAtLastDateline(), num.getFansLastDateline()));
        clearUnread(lastDateline, UnreadMsgNum.UNREADMSG_ALL);
        pushMessageDao.markAllRead();
    }

    public void loadUnreadMsgs(long lastTime, int type) {
        messageApi.getMessages(lastTime, PAGE_SIZE, type).subscribe(new RequestSubscriber<List<UnreadMsg>>() {
            @Override
            public void onNext(List<UnreadMsg> messages) {
                unreadMsgs.postValue(messages);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                unreadMsgs.postValue(null);
            }
        });
    }

    /**
     * The sender of the newest feed message, for the message bar of the community tab; null when
     * there is none.
     */
    public void loadUser() {
        messageApi.getMessages(0, 1, UnreadMsgNum.UNREADMSG_ALL).subscribe(new RequestSubscriber<List<UnreadMsg>>() {
            @Override
            public void onNext(List<UnreadMsg> messages) {
                userLive.postValue(messages == null || messages.isEmpty() ? null : messages.get(0).getUser());
            }
        });
    }

    /**
     * Deletes one message; the row position comes back through readTypeResult.
     */
    public void markRead(long mid, int position) {
        messageApi.deleteMessage(mid).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                readTypeResult.postValue(position);
            }
        });
    }

    /**
     * System pushes from the local database.
     */
    public void loadPushes() {
        Observable.fromCallable(() -> pushMessageDao.getPushes())
                .subscribeOn(Schedulers.io())
                .subscribe(new RequestSubscriber<List<Push>>() {
                    @Override
                    public void onNext(List<Push> pushes) {
                        pushList.postValue(pushes);
                    }
                });
    }

    /**
     * Fetches the pushes newer than the newest stored one, stores them, then reloads the list.
     */
    public void refreshPushes() {
        long lastDateline = 0;
        for (Push push : pushMessageDao.getPushes()) {
            lastDateline = Math.max(lastDateline, push.getPushMessage().getDateline());
        }
        messageApi.getPushMessages(lastDateline).subscribeOn(Schedulers.io()).subscribe(new RequestSubscriber<PushData>() {
            @Override
            public void onNext(PushData data) {
                if (data != null) {
                    if (data.getMessages() != null) {
                        for (PushMessage message : data.getMessages()) {
                            pushMessageDao.savePushMessage(message);
                        }
                    }
                    if (data.getPushers() != null) {
                        for (Push push : data.getPushers()) {
                            pushMessageDao.savePush(push);
                        }
                    }
                }
                loadPushes();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadPushes();
            }
        });
    }

    /**
     * The pusher and its messages, newest first.
     */
    public void loadPushData(int pushId) {
        Observable.fromCallable(() -> {
            PushData data = new PushData();
            List<Push> pushers = new ArrayList<>();
            Push push = pushMessageDao.getPushById(pushId);
            if (push != null) {
                pushers.add(push);
            }
            data.setPushers(pushers);
            data.setMessages(pushMessageDao.getMessagesByPushId(pushId));
            return data;
        }).subscribeOn(Schedulers.io()).subscribe(new RequestSubscriber<PushData>() {
            @Override
            public void onNext(PushData data) {
                pushData.postValue(data);
            }
        });
    }

    /**
     * Tells the server the newest message of each push is read, then clears their counts.
     */
    public void markPushesRead(List<Push> pushes) {
        JSONArray readMessages = new JSONArray();
        try {
            for (Push push : pushes) {
                JSONObject item = new JSONObject();
                item.put("pushId", push.getPushId());
                item.put("msgId", push.getMsgId());
                readMessages.put(item);
            }
        } catch (JSONException e) {
            return;
        }
        messageApi.markPushMessagesRead(readMessages.toString()).subscribeOn(Schedulers.io()).subscribe(new RequestSubscriber<String>() {
            @Override
            public void onNext(String s) {
                for (Push push : pushes) {
                    push.setUnreadCount(0);
                    pushMessageDao.savePush(push);
                }
                markAllResult.postValue(null);
            }
        });
    }
}
