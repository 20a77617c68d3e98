/*
 * Declares the one-key sign-up requests as annotated methods, each mapped to a server page and
 * named parameters and returning an RxJava Observable. Loading details and submitting or changing
 * info share the oneclickdetails.aspx page and are told apart by the option argument. Password
 * verification uses its own page with a pwd and sign pair.
 */
package marathon.onekey.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.marathon.bean.one_key.OneKeyInfo;

import api.meta.DataAnnotation;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;
import api.meta.MessageAnnotation;

import rx.Observable;

/**
 * The whole interface is bound to the api host. Loading is annotated with the datas field and an
 * OneKeyInfo result; posting and password verification are annotated with the msg field and a
 * String result.
 */
@PriradexHost(PriradexHost.Host.api)
public interface OneKeyApi {
    // 获取信息
    @DataAnnotation("datas")
    @SyncMethodAnnotation("oneclickdetails.aspx")
    Observable<OneKeyInfo> loadOneKeyDetails(@ParamAnnotation("option") String s);

    // 提交一键报名的信息 和 修改信息
    @SyncMethodAnnotation("oneclickdetails.aspx")
    @MessageAnnotation("msg")
    Observable<String> postOneKeyInfo(@ParamAnnotation("option") String option,
                                      @ParamAnnotation("name") String name,
                                      @ParamAnnotation("identificationtype") String identificationtype,
                                      @ParamAnnotation("Identification") String Identification,
                                      @ParamAnnotation("celltype") String celltype,
                                      @ParamAnnotation("cellnumber") String cellnumber,
                                      @ParamAnnotation("province") String province,
                                      @ParamAnnotation("city") String city,
                                      @ParamAnnotation("address") String address,
                                      @ParamAnnotation("email") String email,
                                      @ParamAnnotation("bloodtype") String bloodtype,
                                      @ParamAnnotation("clothssize") String clothssize,
                                      @ParamAnnotation("emergencycontact") String emergencycontact,
                                      @ParamAnnotation("emergencycontactcelltype") String emergencycontactcelltype,
                                      @ParamAnnotation("emergencycontactcell") String emergencycontactcell);

    // 验证密码
    @SyncMethodAnnotation("pwdVerification.aspx")
    @MessageAnnotation("msg")
    Observable<String> verifyPwd(@ParamAnnotation("pwd") String pwd,
                         @ParamAnnotation("sign") String sign);
}
