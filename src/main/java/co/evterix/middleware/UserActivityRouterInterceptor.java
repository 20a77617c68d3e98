/*
 * Handles router requests for UserActivityV2 made from an Activity context when they carry no
 * usable uid but do carry a nick. In that case it shows a progress dialog and searches the user by
 * nick through UserDetailRepo. It handles the result on the Android main thread and launches
 * UserActivityV2 again with the uid that was found. The original request is interrupted at once.
 * Every other request falls through to the superclass handling.
 */
package co.evterix.middleware;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.loading.ActivityProgress;
import app.loading.ProgressView;
import app.user.cache.UserDetailRepo;

import co.evterix.app.bean.user.UserDetail;
import co.evterix.middleware.activity.user.UserActivityV2;

import com.torvador.ActivityRequest;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDorInterceptor;
import com.torvador.RouterInterceptor;

import rx.android.schedulers.AndroidSchedulers;

import rx.Subscriber;

/**
 * 个人中心路由处理器，支持跳转个人中心
 * - 跳转个人中心，未指定uid，只传入nick是，显示加载框，搜索用户
 */
@RouterInterceptor(priority = 1)
public class UserActivityRouterInterceptor extends TorvaDorInterceptor {

    @Override
    public boolean process(@NonNull ActivityRequest request) {
        Object uid = null;
        Object nick = null;
        //从路由跳转过来，并且不带uid
        if (request.getContext() instanceof Activity && request.isActivity(UserActivityV2.class)) {
            uid = request.getParam("uid");
            nick = request.getParam("nick");
            // A missing uid, or a uid whose string form is "0", counts as unspecified. For
            // example, uid "0" with nick "abc" takes the search path, while uid "123" falls
            // through to super.
            if (uid == null || uid.toString().equals("0")) {
                if (nick != null) {
                    ProgressView progressView = new ActivityProgress((Activity) request.getContext());
                    progressView.showProgressDialog();
                    new UserDetailRepo().searchUserDetail(nick.toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<UserDetail>() {
                                // onNext does not close the dialog. Only onCompleted or onError
                                // close it.
                                @Override
                                public void onCompleted() {
                                    progressView.dismissProgressDialog();
                                }

                                @Override
                                public void onNext(UserDetail user) {
                                    GActivityCenter.UserActivityV2()
                                            .uid(user.uid)
                                            .start(request.getContext());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    progressView.dismissProgressDialog();
                                    progressView.showToast(e.getMessage());
                                }
                            });
                    // The request is interrupted and true is returned before the search finishes,
                    // so navigation happens later from onNext, not through this request.
                    request.onInterrupt();
                    return true;
                }
            }
        }
        return super.process(request);
    }
}
