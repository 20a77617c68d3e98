/*
 * Single-method listener that UserInfoPresenter calls on the main thread with the profile as it
 * stands after a load.
 */
package app.user.callback;

import co.evterix.app.bean.user.IMyInfo;

/**
 * 获取自己的个人信息，需要回调的接口
 *
 */
public interface MyInfoListener {
    void onMyInfo(IMyInfo userInfo);
}
