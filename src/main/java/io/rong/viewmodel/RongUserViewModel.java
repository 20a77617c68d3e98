/*
 * Supplies user info for conversation lists through the globally set RongUserHook. loadUsers picks
 * out the target ids of private and system conversations and hands them to loadUserList. That
 * method observes the hook's LiveData forever and posts every emission, converted by
 * RongUserUtils.parse, to mUserListLiveData. Only the latest source stays observed, and onCleared
 * detaches it; getUser and hasCache pass single lookups to the hook.
 */
package io.rong.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import io.rong.bean.RongUser;
import io.rong.imlib.model.Conversation;
import io.rong.utils.RongUserHook;
import io.rong.utils.RongUserUtils;

import java.util.ArrayList;
import java.util.List;

public class RongUserViewModel extends ViewModel {

    public MutableLiveData<List<RongUser>> mUserListLiveData = new MutableLiveData<>();
    public RongUserHook mRongUserHook;
    public Gson mGson;
    private LiveData mUserListSource;
    private Observer<List> mUserListObserver;

    public RongUserViewModel() {
        // The hook is read once here, so setInstance must run before this view model is built; a
        // hook set later is not seen.
        this.mRongUserHook = RongUserHook.getInstance();
        this.mGson = new Gson();
    }

    /**
     * 提取出私聊和系统会话的 targetId
     */
    private List<Integer> parseTargetIdList(List<Conversation> conversationList){
        List<Integer> targetIdList = new ArrayList<>();
        for(Conversation conversation : conversationList){
            if(conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                    || conversation.getConversationType() == Conversation.ConversationType.SYSTEM){
                // Target ids must be numeric strings: Integer.valueOf throws NumberFormatException
                // otherwise, and it escapes loadUsers and preloadUsers.
                targetIdList.add(Integer.valueOf(Integer.valueOf(conversation.getTargetId())));
            }
        }
        return targetIdList;
    }

    /**
     * 根据单个 uid 返回用户信息
     */
    public RongUser getUser(int uid){
        String json = mRongUserHook.getUserJson(uid);
        // Gson returns null for a null JSON string, so a null from the hook gives a null user.
        return mGson.fromJson(json, RongUser.class);
    }

    /**
     * 是否有缓存
     */
    public boolean hasCache(int uid){
        return mRongUserHook.hasCache(uid);
    }

    /**
     * 加载用户数据列表
     *
     * @param targetIdList 用户 ids
     */
    public void loadUserList(List<Integer> targetIdList) {
        try {
            // Each call replaces the forever observer of the previous call on the returned
            // LiveData. Every emission is parsed and posted, so results reach observers on the
            // main thread even when emitted elsewhere.
            removeUserListObserver();
            mUserListObserver = new androidx.lifecycle.Observer<List>() {
                @Override
                public void onChanged(@Nullable List list) {
                    // 解析为 RongUser
                    mUserListLiveData.postValue(RongUserUtils.parse(list));
                }
            };
            mUserListSource = mRongUserHook.loadUserList(targetIdList);
            mUserListSource.observeForever(mUserListObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载用户信息
     */
    public void loadUsers(List<Conversation> conversationList){
        if(conversationList == null) return;
        List<Integer> targetIdList = parseTargetIdList(conversationList);
        // An empty id list skips loading, leaving any earlier source and observer attached.
        if(targetIdList.size() > 0){
            loadUserList(targetIdList);
        }
    }

    /**
     * 预先加载用户数据
     */
    public void preloadUsers(List<Conversation> conversations){
        // Unlike loadUsers, there is no null check, so a null list throws NullPointerException in
        // parseTargetIdList.
        List<Integer> targetIdList = parseTargetIdList(conversations);
        mRongUserHook.preloadUsers(targetIdList);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        removeUserListObserver();
    }

    private void removeUserListObserver() {
        if (mUserListSource != null) {
            mUserListSource.removeObserver(mUserListObserver);
            mUserListSource = null;
        }
    }

}
