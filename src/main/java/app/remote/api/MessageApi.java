/*
 * Reads, marks and deletes in-app and push messages on the api-tagged host. getMessages,
 * getPushMessages and markMessagesRead all take a long lastDateline, and each call carrying
 * MessageAnnotation is a POST that emits a plain String.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.User;
import co.evterix.middleware.bean.message.PushData;
import co.evterix.middleware.bean.message.UnreadMsg;
import co.evterix.middleware.bean.message.UnreadMsgNum;

import java.util.List;

import rx.Observable;

import api.meta.MessageAnnotation;

@PriradexHost(PriradexHost.Host.api)
public interface MessageApi {
    @MessageAnnotation
    @retrofit2.http.POST("/message/read")
    Observable<String> markMessagesRead(@retrofit2.http.Field("lastDateline") long lastDateline,
                                        @retrofit2.http.Field("type") int type);

    /**
     * Sends the same lastDateline and type keys as markMessagesRead, plus an int size.
     */
    @retrofit2.http.GET("/message/list")
    Observable<List<UnreadMsg>> getMessages(@retrofit2.http.Field("lastDateline") long lastDateline,
                                            @retrofit2.http.Field("size") int size,
                                            @retrofit2.http.Field("type") int type);

    @MessageAnnotation
    @retrofit2.http.POST("/message/del")
    Observable<String> deleteMessage(@retrofit2.http.Field("mid") long mid);

    /**
     * All messages to mark go in one String field keyed readMessages, not one field per message.
     */
    @MessageAnnotation
    @retrofit2.http.POST("/pushmessage/read")
    Observable<String> markPushMessagesRead(@retrofit2.http.Field("readMessages") String messagesToMarkRead);

    @retrofit2.http.GET("/pushmessage/list")
    Observable<PushData> getPushMessages(@retrofit2.http.Field("lastDateline") long lastDateline);

    @retrofit2.http.GET("/message/unreadNum")
    Observable<UnreadMsgNum> getUnreadNum();

    /**
     * Emits a single User despite the plural method name.
     */
    @retrofit2.http.GET("/pushmessage/getUnReadInteractiveUser")
    Observable<User> getUnreadInteractiveUsers();
}
