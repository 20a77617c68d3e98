/*
 * Fills the phone field with the cached bound number and locks it, sends an SMS code to it when
 * asked, and on commit passes the area-coded number, the code and the new password to
 * EditPasswdViewModel. The screen closes when the view model's password result emits.
 */
package co.evterix.user.activity.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.user.R;
import co.evterix.user.viewmodel.EditPasswdViewModel;
import co.evterix.user.widget.bind.InputPhoneAndCodeView;

import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.user.cache2.BindCache;

/**
 * Sets a new login password with an SMS code sent to the bound phone.
 */
@RouterActivity("edit_passwd_with_phone")
public class ProfileEditPwdWithPhoneActivity extends AppCompactBaseActivity {

    public InputPhoneAndCodeView inputPhoneAndCodeView;
    public EditText edt_new_pwd;

    public EditPasswdViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit_pwd_with_phone);
        setTitle("修改登录密码");

        inputPhoneAndCodeView = findViewById(R.id.inputPhoneAndPasswdView);
        edt_new_pwd = findViewById(R.id.edt_new_pwd);
        findViewById(R.id.btn_commit).setOnClickListener(v -> commit());

        viewModel = (EditPasswdViewModel) ViewModelProviders.of(this).get(EditPasswdViewModel.class).bindLifecycle(this, new BaseLoading(this));

        // The code goes to the bound number only, so the number is filled in and locked.
        inputPhoneAndCodeView.initPhoneWatcher();
        inputPhoneAndCodeView.setPhone(new BindCache().getBindInfo().getCell());
        inputPhoneAndCodeView.setPhoneEditEnable(false);
        inputPhoneAndCodeView.setListener(() -> {
            // The number goes out as area code, a dash, then the number, e.g. area 86 and
            // 13800000000 give "86-13800000000"; commit builds it the same way, so both calls must
            // stay alike.
            viewModel.sendSmsCode(inputPhoneAndCodeView.getAreaCode() + "-" + inputPhoneAndCodeView.getPhoneNumber());
            return false;
        });

        // Any emitted value closes the screen; its content is not read.
        viewModel.getPasswordResult().observe(this, s -> finish());
    }

    public final void commit() {
        String code = inputPhoneAndCodeView.getCode();
        String password = edt_new_pwd.getText().toString();
        // The code is checked before the password, so with both empty only the code toast shows.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        viewModel.changePassword(inputPhoneAndCodeView.getAreaCode() + "-" + inputPhoneAndCodeView.getPhoneNumber(), code, password);
    }
}
