/*
 * Bridges the app's provider interface to the Rong IM SDK. It clears and checks the IM connection
 * through RongHelper and opens private chats and the conversation list. It also removes users from
 * the blacklist, reads and sets a conversation's pinned state, and pushes user details into the
 * SDK's user cache. Conversation types arrive as ints and pass through toConversationType before
 * any SDK call that needs a type. Every call made through RongIMClient first checks that its
 * instance is non-null and otherwise does nothing, so the callbacks are then never invoked. Both
 * disconnect and the customer-service request open the support chat.
 */
package co.evterix.app.rong.provider;

import android.content.Context;
import android.net.Uri;

import co.evterix.app.db.MyInfo;
import co.evterix.app.model.SimpleProvider;
import co.evterix.app.util.RxJavaPluginUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import app.provider.RongProvider2;
import app.im.RongHelper;
import app.ui.callback.ErrorCallback;
import app.ui.callback.ShareCallback;
import app.util.DeviceUtils;
import app.support.chat.SupportChatHelper;

/**
 * 容云provider接口
 */
public class RongProvider extends SimpleProvider implements RongProvider2 {

    @Override
    public void clearRong() {
        RongHelper.clear();
    }

    /**
     * 将目标移出黑名单
     *
     * @param targetId 目标id
     * @param callback 回调
     */
    @Override
    public void shareContent(String targetId, ShareCallback callback) {
        if (RongIMClient.getInstance() != null) {
            // Removes targetId from the SDK blacklist; success reports onShared with the same id,
            // failure reports onSharedDetail with the SDK's numeric error code and message.
            RongIMClient.getInstance().removeFromBlacklist(targetId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    callback.onShared(targetId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    callback.onSharedDetail(targetId, errorCode.getValue(), errorCode.getMessage());
                }
            });
        }
    }

    @Override
    public void connect(Context context) {
        // Returns without connecting when DeviceUtils.isSupported() is true; shareImage uses the
        // same check to skip its cache update.
        if (DeviceUtils.isSupported()) {
            return;
        }
        // An Exception from the connection check or from opening the list is caught and passed to
        // RxJavaPluginUtils.b rather than propagated to the caller.
        try {
            RongHelper.checkConnection(context);
            RongIM.getInstance().startConversationList(context);
        } catch (Exception ex) {
            RxJavaPluginUtils.b(ex);
        }
    }

    @Override
    public void disconnect(Context context) {
        SupportChatHelper.openSupport(context);
    }

    @Override
    public boolean isConnected(Context context) {
        // Reports whatever RongHelper.checkConnection returns; connect calls the same method
        // before opening the conversation list.
        return RongHelper.checkConnection(context);
    }

    /**
     * 会话类型转换,因为得到的参数是int
     */
    public Conversation.ConversationType toConversationType(int type) {
        // Maps 0 through 9 to SDK types in the order shown; any other value, for example -1 or 10,
        // falls back to PRIVATE rather than NONE.
        switch (type) {
            case 0:
                return Conversation.ConversationType.NONE;
            case 1:
                return Conversation.ConversationType.PRIVATE;
            case 2:
                return Conversation.ConversationType.DISCUSSION;
            case 3:
                return Conversation.ConversationType.GROUP;
            case 4:
                return Conversation.ConversationType.CHATROOM;
            case 5:
                return Conversation.ConversationType.CUSTOMER_SERVICE;
            case 6:
                return Conversation.ConversationType.SYSTEM;
            case 7:
                return Conversation.ConversationType.APP_PUBLIC_SERVICE;
            case 8:
                return Conversation.ConversationType.PUBLIC_SERVICE;
            case 9:
                return Conversation.ConversationType.PUSH_SERVICE;
            default:
                return Conversation.ConversationType.PRIVATE;
        }
    }

    @Override
    public void shareWithCallback(final int conversationType, final String targetId, final ErrorCallback callback) {
        if (RongIMClient.getInstance() != null) {
            Conversation.ConversationType type = toConversationType(conversationType);
            // The lookup is asynchronous: the callback receives the conversation's own target id,
            // the caller's original int type and the conversation's pinned flag.
            RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        callback.onProgress(conversation.getTargetId(), conversationType, conversation.isTop());
                    } else {
                        // A successful lookup that finds no conversation is reported to the caller
                        // as error code -1.
                        callback.onError(-1, "没有对话");
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    callback.onError(errorCode.getValue(), errorCode.getMessage());
                }
            });
        }
    }

    /**
     * 设置会话置顶
     *
     * @param type    int 的会话类型
     * @param userId  会话id
     * @param isShare true是置顶
     */
    @Override
    public void setShared(int type, String userId, boolean isShare) {
        if (RongIMClient.getInstance() != null) {
            // isShare is passed straight through as the pinned flag, and the int type is converted
            // the same way as in shareWithCallback.
            RongIMClient.getInstance().setConversationToTop(toConversationType(type), userId, isShare);
        }
    }

    @Override
    public void setupDatabase() {

    }

    @Override
    public String getTableName() {
        return "rong";
    }

    @Override
    public void shareImage(String id, String route, Uri uri) {
        if (RongIM.getInstance() != null && !DeviceUtils.isSupported()) {
            // Builds a UserInfo from id, route and uri in that order and replaces the SDK's cached
            // entry for that id.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, route, uri));
        }
    }

    @Override
    public void openChat(Context context, String target, String title) {
        RongIM.getInstance().startPrivateChat(context, target, title);
    }

    @Override
    public void openConversationList(Context context) {
        RongIM.getInstance().startConversationList(context);
    }

    @Override
    public void openCustomerService(Context context) {
        SupportChatHelper.openSupport(context);
    }

    @Override
    public void notifyUserInfoChanged() {
        MyInfo me = MyInfo.getInstance();
        // Sends the current user's uid (as a string), nick and parsed face url through shareImage,
        // so the same device check applies here.
        shareImage(String.valueOf(me.getUid()), me.getNick(), Uri.parse(me.getFaceurl()));
    }
}
