/*
 * Holds the seven strings of a server-signed WeChat Pay order. Each public field also has a plain
 * getter and setter that read and write the same value, so either form can fill or read it.
 * Nothing here builds, checks or changes any value.
 */
package co.evterix.app.bean;

/**
 * The signed order the server returns for paying it with WeChat Pay.
 */
public class WechatPayParams {
    public String appid;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    /**
     * Kept as a String, as the server sends it, so it is never converted or rounded here.
     */
    public String timeStamp;
    /**
     * Passed on unchanged; this class neither computes nor verifies it against the other six
     * fields.
     */
    public String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
