/*
 * Checks the three password fields locally and, only when they pass, asks UserEditPresenter to
 * change the password from old to new. The presenter answers through onMyInfo, which closes the
 * screen.
 */
package co.evterix.user.activity.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.user.R;

import app.loading.BaseLoading;
import app.user.callback.MyInfoCallback;
import app.user.info.UserEditPresenter;
import app.user.info.UserEditor;

/**
 * Changes the login password from the old one, for accounts with no bound phone.
 */
public class ProfileEditPwdActivity extends AppCompactBaseActivity implements MyInfoCallback {

    public EditText edt_old_pwd;
    public EditText edt_new_pwd;
    public EditText edt_confirm_pwd;

    public UserEditor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit_pwd);
        setTitle("修改登录密码");

        edt_old_pwd = findViewById(R.id.edt_old_pwd);
        edt_new_pwd = findViewById(R.id.edt_new_pwd);
        edt_confirm_pwd = findViewById(R.id.edt_confirm_pwd);
        findViewById(R.id.btn_commit).setOnClickListener(v -> commit());

        editor = new UserEditPresenter(this, new BaseLoading(this));
    }

    public final void commit() {
        String oldPwd = edt_old_pwd.getText().toString();
        String newPwd = edt_new_pwd.getText().toString();
        // An empty old or new password stops here with a toast; the confirm field is only compared
        // below, so an empty confirm fails the equality test whenever the new password is not
        // empty.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            showToast("请输入密码");
            return;
        }
        if (!newPwd.equals(edt_confirm_pwd.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        editor.editUser(oldPwd, newPwd);
    }

    @Override
    public void onMyInfo(IMyInfo userInfo) {
        // Any user info back from the editor is taken as success and ends the screen; the info
        // itself is not read.
        finish();
    }
}
