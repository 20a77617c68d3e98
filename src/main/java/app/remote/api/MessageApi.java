package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.User;
import co.evterix.middleware.bean.message.PushData;
import co.evterix.middleware.bean.message.UnreadMsg;
import co.evterix.middleware.bean.message.UnreadMsgNum;

import java.util.List;

import rx.Observable;

import api.meta.MessageAnnotation;

/**
 * The write calls here carry MessageAnnotation and return String, while the list calls return
 * beans.
 */
@PriradexHost(PriradexHost.Host.api)
public interface MessageApi {
    /**
     * lastDateline is a long, the same type the list calls take for their paging cursor.
     */
    @MessageAnnotation
    @r.b0.l_2("/message/read")
    Observable<String> markMessagesRead(@r.b0.b("lastDateline") long lastDateline,
                                        @r.b0.b("type") int type);

    /**
     * Pages by the long lastDateline cursor together with size, not by page number.
     */
    @r.b0.e("/message/list")
    Observable<List<UnreadMsg>> getMessages(@r.b0.b("lastDateline") long lastDateline,
                                            @r.b0.b("size") int size,
                                            @r.b0.b("type") int type);

    @MessageAnnotation
    @r.b0.l_2("/message/del")
    Observable<String> deleteMessage(@r.b0.b("mid") long mid);

    /**
     * All messages to mark as read go in one String under the key "readMessages".
     */
    @MessageAnnotation
    @r.b0.l_2("/pushmessage/read")
    Observable<String> markPushMessagesRead(@r.b0.b("readMessages") String messagesToMarkRead);

    @r.b0.e("/pushmessage/list")
    Observable<PushData> getPushMessages(@r.b0.b("lastDateline") long lastDateline);

    @r.b0.e("/message/unreadNum")
    Observable<UnreadMsgNum> getUnreadNum();

    /**
     * Returns a single User despite the plural method name.
     */
    @r.b0.e("/pushmessage/getUnReadInteractiveUser")
    Observable<User> getUnreadInteractiveUsers();
}
