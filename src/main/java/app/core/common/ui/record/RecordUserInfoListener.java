/*
 * Both the constructor and onMyInfo have empty bodies, so the activity is not kept and incoming
 * user info changes nothing.
 */
package app.core.common.ui.record;

import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.ui.record.RecordHistoryActivity;

import app.user.callback.MyInfoListener;

/**
 * 监听用户信息变化回调
 */
public class RecordUserInfoListener implements MyInfoListener {

    public RecordUserInfoListener(RecordHistoryActivity activity) {

    }

    @Override
    public void onMyInfo(IMyInfo info) {

    }
}
