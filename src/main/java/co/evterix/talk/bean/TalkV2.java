package co.evterix.talk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields every article row shares (list item, favorite, detail, more-articles); TalkUrls
 * serializes the whole object into the talk link. Subclasses add the keys their own lists carry.
 */
public class TalkV2 implements Serializable {

    @SerializedName("article_id")
    public int articleId;
    @SerializedName("article_url")
    public String articleUrl;
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("cover_img")
    public String coverImg;
    @SerializedName("favorite_id")
    public int favoriteId;
    public int createtime;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getCreatetime() {
        return createtime;
    }
}
