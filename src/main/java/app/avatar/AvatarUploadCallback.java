/*
 * Continues account registration once an avatar upload ends, whatever the outcome. On success with
 * a non-null result, that result becomes the register info's face URL before the fragment's view
 * model registers. A failure, or a success with a null result, is logged, and registration goes
 * ahead with the register info unchanged.
 */
package app.avatar;

import app.api.misc2.ImageUrls;
import app.util.Logger;

import co.evterix.app.account.ui.VerifyCodeFragment;
import co.evterix.middleware.repository.AccountRepository;

public class AvatarUploadCallback extends ImageUrls.EmptyUploadCallback {
    public final VerifyCodeFragment fragment;
    public final AccountRepository.RegisterInfo registerInfo;


    public AvatarUploadCallback(VerifyCodeFragment fragment, AccountRepository.RegisterInfo registerInfo) {
        this.fragment = fragment;
        this.registerInfo = registerInfo;
    }

    @Override
    public void onFail(String result) {
        Logger.log("头像上传失败onFail，请注册后编辑  result=" + result);
        fragment.viewModel.register(registerInfo);
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            registerInfo.faceurl = result;
            fragment.viewModel.register(registerInfo);
        } else {
            Logger.log("头像上传失败，请检查网络重新选择  result=");
            fragment.viewModel.register(registerInfo);
        }
    }
}
