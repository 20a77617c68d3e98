/*
 * Holds one advert item for the discover list; extending DiscoverBaseBean lets it sit among that
 * list's other items. The fields are public and also exposed through getters and setters.
 */
package co.evterix.advert.bean;

import android.text.TextUtils;

import co.evterix.app.bean.multibasebean.DiscoverBaseBean;

/**
 * 发现栏插入的广告
 */
public class AdvertBean extends DiscoverBaseBean {

    public int ad_id;
    public String ad_title;
    public String image_url;
    public String advert_url;
    public String content;

    public boolean isShowLoseInterest;
    public int type;

    public void setShowLoseInterest(boolean showLoseInterest) {
        isShowLoseInterest = showLoseInterest;
    }

    public boolean isShowLoseInterest() {
        return isShowLoseInterest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getContent() {
        // TextUtils.isEmpty is true for both null and "", so either yields the fixed label 推广. Any
        // other content, even whitespace only, is returned unchanged.
        if (TextUtils.isEmpty(content)) {
            return "推广";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAdvert_url() {
        return advert_url;
    }

    public void setAdvert_url(String advert_url) {
        this.advert_url = advert_url;
    }
}
