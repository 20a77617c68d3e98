package co.evterix.user.activity;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.UserInfo;
import co.evterix.user.widget.dialog.UserSettingDialog;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.user.cache.UserInfoCache;

/**
 * Chat settings of a private conversation (target_id is the other user's uid): the user's
 * settings (blacklist, pin the chat, remark, report) in UserSettingDialog's mode 1. Closing the
 * settings closes the screen.
 */
@RouterActivity("user_setting")
public class UserInfoSettingActivity extends AppCompactBaseActivity {

    @RouterField("target_id")
    public String mTargetId;

    public UserSettingDialog settingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);

        UserInfo userInfo = new UserInfoCache().getUserInfo(Integer.parseInt(mTargetId));
        settingDialog = new UserSettingDialog(this, userInfo, 1);
        settingDialog.setOnDismissListener(dialog -> finish());
        settingDialog.show();
    }
}
