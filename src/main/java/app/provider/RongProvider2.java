/*
 * Declares chat and sharing calls: connecting, disconnecting and checking the connection with a
 * Context, opening a one-to-one chat, the conversation list or customer service, refreshing the
 * current user's info in chat, and clearing state on logout. Content can be shared as an image, as
 * JSON content with a ShareCallback, or as a typed URL with an ErrorCallback; a setter records
 * whether a URL was shared.
 */
package app.provider;

import android.content.Context;
import android.net.Uri;

import app.ui.callback.ErrorCallback;
import app.ui.callback.ShareCallback;

public interface RongProvider2 {

    /**
     * 连接
     */
    void connect(Context context);

    /**
     * 是否连接
     */
    boolean isConnected(Context context);

    /**
     * 与用户聊天
     */
    void openChat(Context context, String uid, String title);

    /**
     * 打开会话列表
     */
    void openConversationList(Context context);

    /**
     * 打开客服
     */
    void openCustomerService(Context context);

    /**
     * 当前用户资料变化后刷新聊天里的用户信息
     */
    void notifyUserInfoChanged();

    /**
     * 断开连接
     */
    void disconnect(Context context);

    /**
     * 退出登录
     */
    void clearRong();

    /**
     * 分享图片
     */
    void shareImage(String title, String desc, Uri coverUri);

    /**
     * 分享内容和回调
     */
    void shareContent(String json, ShareCallback callback);

    /**
     * 设置share
     */
    void setShared(int type, String shareUrl, boolean shared);

    /**
     * 分享 回调错误
     */
    void shareWithCallback(int type, String shareUrl, ErrorCallback callback);
}
