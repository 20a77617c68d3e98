/*
 * Keeps path fragments of requests that need no login, such as password reset, sign-up, login
 * variants and code requests, and checks a request path against them. The list is a public mutable
 * static, so any code can change it.
 */
package app.api.misc;

import java.util.ArrayList;
import java.util.List;

public class NoAuthPaths {
    public static List<String> paths = new ArrayList<>();

    static {
        paths.add("resetpwd");
        paths.add("loginWithWeiBo");
        paths.add("loginWithQQ");
        paths.add("loginWithWeiXin");
        paths.add("register");
        paths.add("loginv2");
        paths.add("getCellVerificationCode");
        paths.add("GetTimestamp");
        paths.add("notify-list");
        paths.add("registered");
        paths.add("register/fast");
        paths.add("validate/otp");
        paths.add("/user/login/phonecode");
        paths.add("/user/login/WeiBo"); // 微博登录
        paths.add("/user/login/WeChat"); // 微信登录
        paths.add("/user/login/QQ"); // QQ登录
        paths.add("/user/login/normal"); // 普通登录
        paths.add("phone/getVerificationCode"); // 获取验证码
        paths.add("sensors/saveProperties");
    }

    // true when the request path contains any of the listed fragments
    public static boolean isNoAuthPath(String requestPath) {
        // Matching is by substring, so "register" also matches "registered" and "register/fast"; a
        // null requestPath throws NullPointerException.
        for (String path : paths) {
            if (requestPath.contains(path)) {
                return true;
            }
        }

        return false;
    }
}
