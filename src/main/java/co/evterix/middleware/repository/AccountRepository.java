/*
 * Declares the account logout call as an RxJava Observable of a JSON result, and carries a
 * serializable holder for registration and login data. Each setter fills only the fields of one
 * sign-up route or profile step and leaves the rest as they were, so a single RegisterInfo can
 * gather data over several steps.
 */
package co.evterix.middleware.repository;

import java.io.Serializable;

import org.json.JSONObject;

import rx.Observable;

public interface AccountRepository {



    Observable<JSONObject> logout();


    /**
     * All fields are public and start as null; nothing here checks or requires any of them.
     */
    class RegisterInfo implements Serializable {
        public String cellNumber;
        public String cellVerificationCode;

        public String mail;
        public String pwd;

        public String openid;
        public String token;
        public String bindtype;

        public String headerurl;
        public String nick;
        public String gender;
        public String height;
        public String weight;
        public String birthday;
        public String province;
        public String city;
        public String faceurl;

        public String loginToken;

        public String unionId;
        public String weibo_uid;

        public RegisterInfo() {
        }

        /**
         * pwd is shared with setMailRegister, so when both are called the later password wins.
         */
        public void setCellNumberRegister(String cellNumber, String pwd, String cellVerificationCode) {
            this.cellNumber = cellNumber;
            this.pwd = pwd;
            this.cellVerificationCode = cellVerificationCode;
        }

        public void setMailRegister(String mail, String pwd) {
            this.mail = mail;
            this.pwd = pwd;
        }

        public void setUserInfo(String headerurl, String nick, String gender, String height,
                                String weight, String birthday, String province, String city, String faceurl) {
            this.headerurl = headerurl;
            this.nick = nick;
            this.gender = gender;
            this.height = height;
            this.weight = weight;
            this.birthday = birthday;
            this.province = province;
            this.city = city;
            this.faceurl = faceurl;
        }

        public void setSimpleUserInfo(String headerurl, String nick, String faceurl) {
            this.headerurl = headerurl;
            this.nick = nick;
            this.faceurl = faceurl;
        }

        /**
         * Only the QQ route sets bindtype; the Weibo and WeChat setters leave it as it was.
         */
        public void setQQInfo(String openid, String token) {
            this.openid = openid;
            this.token = token;
            this.bindtype = "qq";
        }

        public void setWeiboInfo(String weibo_uid, String token) {
            this.weibo_uid = weibo_uid;
            this.token = token;
        }

        /**
         * openid and token are shared with setQQInfo, and token also with setWeiboInfo, so
         * whichever setter runs last decides their values.
         */
        public void setWeChatInfo(String openid, String token, String unionId) {
            this.openid = openid;
            this.token = token;
            this.unionId = unionId;
        }
    }
}
