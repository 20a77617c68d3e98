/*
 * Groups four kinds of binding data for a user, each in its own nested holder with plain getters
 * and setters. CellinfoBean holds one cell string. QqinfoBean and WeixininfoBean each hold an
 * openid and a token, and WeixininfoBean adds union_id. WeiboinfoBean holds a weibo_uid, a token
 * and an expire_time. Nothing here creates the nested holders, so each of the four fields stays
 * null until set, and callers must check it before reading.
 */
package co.evterix.user.bean;

public class BindBean {

    public CellinfoBean cellinfo;
    public QqinfoBean qqinfo;
    public WeiboinfoBean weiboinfo;
    public WeixininfoBean weixininfo;

    public CellinfoBean getCellinfo() {
        return cellinfo;
    }

    public QqinfoBean getQqinfo() {
        return qqinfo;
    }

    public WeiboinfoBean getWeiboinfo() {
        return weiboinfo;
    }

    public WeixininfoBean getWeixininfo() {
        return weixininfo;
    }

    public void setCellinfo(CellinfoBean cellinfo) {
        this.cellinfo = cellinfo;
    }

    public void setQqinfo(QqinfoBean qqinfo) {
        this.qqinfo = qqinfo;
    }

    public void setWeiboinfo(WeiboinfoBean weiboinfo) {
        this.weiboinfo = weiboinfo;
    }

    public void setWeixininfo(WeixininfoBean weixininfo) {
        this.weixininfo = weixininfo;
    }

    /**
     * Holds one string stored as given; no format is checked.
     */
    public static class CellinfoBean {

        public String cell;

        public String getCell() {
            return cell;
        }

        public void setCell(String cell) {
            this.cell = cell;
        }
    }

    public static class QqinfoBean {

        /**
         * Both values are stored exactly as passed, with no checks.
         */
        public String openid;
        public String token;

        public String getOpenid() {
            return openid;
        }

        public String getToken() {
            return token;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class WeiboinfoBean {

        /**
         * Kept as a String, so callers must parse it before comparing it with a time.
         */
        public String expire_time;
        public String weibo_uid;
        public String token;

        public String getExpire_time() {
            return expire_time;
        }

        public String getWeibo_uid() {
            return weibo_uid;
        }

        public String getToken() {
            return token;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setWeibo_uid(String weibo_uid) {
            this.weibo_uid = weibo_uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class WeixininfoBean {

        public String openid;
        public String token;
        /**
         * The one value WeixininfoBean carries beyond the openid and token pair that QqinfoBean
         * also has.
         */
        public String union_id;

        public String getOpenid() {
            return openid;
        }

        public String getToken() {
            return token;
        }

        public String getUnion_id() {
            return union_id;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUnion_id(String union_id) {
            this.union_id = union_id;
        }
    }
}
