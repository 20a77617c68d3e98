/*
 * Binds and unbinds login accounts (WeChat, Weibo, QQ, mail, phone) with the server and mirrors
 * the result in BindCache. Each method sends a UserAccountApi request and, in doOnNext, still on
 * the request's thread, writes or clears the matching token before the view is told on the main
 * thread. Unbinding WeChat, QQ or Weibo also calls ShareManager.removeAccount with the ShareSDK
 * platform name.
 */
package app.user.presenter;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.recommend.UserAccountApi;
import app.share.ShareManager;
import app.user.cache2.BindCache;
import app.user.view.BindResultView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import co.evterix.app.bean.authorization.MailToken;
import co.evterix.app.bean.authorization.MobileToken;
import co.evterix.app.bean.authorization.QQToken;
import co.evterix.app.bean.authorization.ThirdPartToken;
import co.evterix.app.bean.authorization.WechatToken;
import co.evterix.app.bean.authorization.WeiboToken;
import co.evterix.user.R;

import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;

public class ThirdPartBindPresenter extends BaseRxPresenter implements ThirdPartBindView {
    public UserAccountApi api;
    public BindResultView view;
    public LoadingView loading;
    public ShareManager shareHelper;
    public BindCache bindCache;

    public ThirdPartBindPresenter(BindResultView view, LoadingView loading) {
        this.loading = loading;
        this.view = view;
        this.api = ApiFactory.create(UserAccountApi.class);
        shareHelper = new ShareManager();
        bindCache = new BindCache();
    }

    @Override
    public void bind(String platform, String openid, String token, String userinfo) {

        loading.showFormattedProgress(R.string.user_binding, "");
        Observable<String> observable = null;
        // platform must not be null, since equals is called on it. WeChat and QQ use
        // bindOpenAccount with userinfo; "weibov2" uses unbindDevice with "bind" and no userinfo;
        // any other value leaves observable null and sends nothing.
        if (platform.equals("weixin")) {
            // 微信绑定
            observable = api.bindOpenAccount("bind", platform, openid, token, userinfo);
        } else if (platform.equals("weibov2")) {
            // 微博绑定
            observable = api.unbindDevice("bind", platform, openid, token);
        } else if (platform.equals("qq")) {
            // 腾迅绑定
            observable = api.bindOpenAccount("bind", platform, openid, token, userinfo);
        }

        if (observable != null) {
            // Runs after the server accepts and before the switch to the main thread, so the cache
            // already holds the new token when onBind fires.
            observable.doOnNext(s -> {
                // The token kind follows the same platform strings as the request choice above.
                ThirdPartToken thirdPartToken = null;
                if (platform.equals("weixin")) {
                    thirdPartToken = new WechatToken(openid, token);
                } else if (platform.equals("weibov2")) {
                    thirdPartToken = new WeiboToken(openid, token);
                } else if (platform.equals("qq")) {
                    thirdPartToken = new QQToken(openid, token);
                }
                if (thirdPartToken != null) {
                    bindCache.saveThirdPartToken(thirdPartToken);
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxObserver<String>(loading) {
                        @Override
                        public void onNext(String s) {
                            // Reports which platform was bound.
                            view.onBind(platform);

                        }
                    });
        }

    }

    @Override
    public void unbind(String platform) {
        loading.showCancelableProgressById(R.string.user_unbinding);
        // Unbind sends "ubind" with the platform exactly as given.
        api.queryAccount("ubind", platform)
                .doOnNext(s -> {
                    String shareName = "";
                    ThirdPartToken thirdPartToken = null;

                    // The platform strings here are "weibo", "qq", "weixin", "mail" and "cell";
                    // bind's "weibov2" is not among them. Each match saves an empty token, e.g.
                    // "qq" stores an empty openid and token over the bound values.
                    if (platform.equals("weibo")) {
                        shareName = SinaWeibo.NAME;
                        thirdPartToken = new WeiboToken("", "");
                    } else if (platform.equals("qq")) {
                        shareName = QQ.NAME;
                        thirdPartToken = new QQToken("", "");
                    } else if (platform.equals("weixin")) {
                        shareName = Wechat.NAME;
                        thirdPartToken = new WechatToken("", "");
                    } else if (platform.equals("mail")) {
                        thirdPartToken = new MailToken("");
                    } else if (platform.equals("cell")) {
                        thirdPartToken = new MobileToken("");
                    }

                    // Unmatched platforms leave the token null, which saveThirdPartToken ignores.
                    bindCache.saveThirdPartToken(thirdPartToken);
                    // Mail and phone have no share name, so only the social platforms are removed
                    // from ShareManager.
                    if (!TextUtils.isEmpty(shareName)) {
                        shareHelper.removeAccount(shareName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loading) {
                    @Override
                    public void onNext(String s) {
                        // Only the platform is passed to showMessage.
                        view.showMessage(platform);
                    }
                });

    }
}
