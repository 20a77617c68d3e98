/*
 * Gives read and write access to the account's bound logins, with a getter and a setter for each
 * one except the password.
 */
package co.evterix.app.bean;

/**
 * The account's bound logins: phone, mail and the third-party openids with their tokens.
 */
public interface IBindInfo {
    String getCell();

    void setCell(String cell);

    String getMail();

    void setMail(String mail);

    /**
     * The password can only be read here, because no setter exists for it.
     */
    String getPwd();

    String getQqopenid();

    void setQqopenid(String qqopenid);

    String getQqToken();

    void setQqToken(String qqToken);

    String getWeibo_uid();

    void setWeibo_uid(String weiboUid);

    String getWeiboToken();

    void setWeiboToken(String weiboToken);

    String getWeixinopenid();

    void setWeixinopenid(String weixinopenid);

    String getWeixinToken();

    void setWeixinToken(String weixinToken);

    void save();
}
