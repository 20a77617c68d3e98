/*
 * Carries one daily quote for a share card: an online time, an image URL, the quote text, its
 * source and a day description. The text is read from and written to JSON under the key
 * chickenContent.
 */
package co.evterix.middleware.bean.share;

import com.google.gson.annotations.SerializedName;

public class DailyBean {

    public int onlineTime;
    public String imgUrl = "";
    @SerializedName("chickenContent")
    public String content = "";
    public String source = "";
    public String daySituation = "";

    public static DailyBean getDefault() {
        DailyBean bean = new DailyBean();
        // The online time is kept in seconds since the epoch, so the millisecond clock is divided
        // by 1000 and narrowed to int.
        bean.setOnlineTime((int) (System.currentTimeMillis() / 1000L));
        bean.setContent("跑步不仅仅是跑出去，而是把自己找回来");
        return bean;
    }

    public String getContent() {
        return content;
    }

    public String getDaySituation() {
        return daySituation;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public String getSource() {
        return source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDaySituation(String daySituation) {
        this.daySituation = daySituation;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
