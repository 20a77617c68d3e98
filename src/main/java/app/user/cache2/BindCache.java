/*
 * Keeps the account binding record in sync: it reads and writes the shared IBindInfo through
 * BindInfoHolder, persists it, and folds a third-party login token into that record.
 * saveThirdPartToken reads the current record, sets the fields for the token's kind, then goes
 * through saveBindInfo, so the holder and the saved copy change together.
 */
package app.user.cache2;

import co.evterix.app.bean.IBindInfo;
import co.evterix.app.bean.authorization.MailToken;
import co.evterix.app.bean.authorization.MobileToken;
import co.evterix.app.bean.authorization.QQToken;
import co.evterix.app.bean.authorization.ThirdPartToken;
import co.evterix.app.bean.authorization.WechatToken;
import co.evterix.app.bean.authorization.WeiboToken;

import app.util.BindInfoHolder;

public class BindCache {

    public IBindInfo getBindInfo() {
        return BindInfoHolder.getBindInfo();
    }

    /**
     * The holder is updated even with null, which clears it; save() runs only for a non-null
     * record.
     */
    public void saveBindInfo(IBindInfo bindinfo) {
        BindInfoHolder.setBindInfo(bindinfo);
        if (bindinfo != null) {
            bindinfo.save();
        }
    }

    public void saveThirdPartToken(ThirdPartToken token) {
        // A null token changes nothing and saves nothing; ThirdPartBindPresenter.unbind relies on
        // this for platforms it does not map.
        if (token == null) {
            return;
        }

        IBindInfo bindInfo = getBindInfo();
        // Only the fields of the matching token kind change; a ThirdPartToken of any other subtype
        // leaves the record as it is, yet it is still saved below.
        if (token instanceof WechatToken) {
            WechatToken wechatToken = (WechatToken) token;
            bindInfo.setWeixinopenid(wechatToken.getOpenid());
            bindInfo.setWeixinToken(wechatToken.getToken());
        } else if (token instanceof WeiboToken) {
            WeiboToken weiboToken = (WeiboToken) token;
            bindInfo.setWeibo_uid(weiboToken.getDuid());
            bindInfo.setWeiboToken(weiboToken.getToken());
        } else if (token instanceof QQToken) {
            QQToken qqToken = (QQToken) token;
            bindInfo.setQqopenid(qqToken.getOpenid());
            bindInfo.setQqToken(qqToken.getToken());
        } else if (token instanceof MailToken) {
            MailToken mailToken = (MailToken) token;
            bindInfo.setMail(mailToken.getMail());
        } else if (token instanceof MobileToken) {
            MobileToken mobileToken = (MobileToken) token;
            bindInfo.setCell(mobileToken.getMobile());
        }

        saveBindInfo(bindInfo);
    }
}
