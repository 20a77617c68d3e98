/*
 * Carries an article record whose public field names match their keys exactly, so a reflective
 * mapper or Java serialization can fill it without annotations. Counters are int; pub_time,
 * depub_time, createtime and lasttime are long; and the recommend window times stay Strings. Apart
 * from the accessors, getHashFavoriteId is the only derived value, turning article_id into a
 * numeric key.
 */
package co.evterix.talk.bean;

import java.io.Serializable;

/**
 * Implements Serializable so instances can pass through Java serialization, and every field is a
 * primitive or a String, so no field blocks it.
 */
public class Talk implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class, and changing it makes old streams fail with InvalidClassException.
     */
    public static final long serialVersionUID = -4230491440225645841L;

    public String article_id;
    public String article_url;
    public int comment_cnt;
    public String content;
    public String cover_img;
    public long depub_time;
    /**
     * The recommend window ends are Strings while pub_time and depub_time are long, so the two
     * cannot be compared numerically without parsing.
     */
    public String end_recommend_time;
    public int favor_cnt;
    /**
     * favorite_id is stored separately from getHashFavoriteId, which derives its number from
     * article_id and not from this field.
     */
    public String favorite_id;
    public int follow_cnt;
    public int is_recommend;
    public long pub_time;
    public String source_name;
    public String start_recommend_time;
    public String sub_title;
    public String subject_id;
    public String subject_name;
    public String title;
    public int view_cnt;
    /**
     * createtime and lasttime are long here, while TalkDetail and MediaSlideV2 declare them as
     * int.
     */
    public long createtime;
    public long lasttime;

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_url() {
        return article_url;
    }

    public int getComment_cnt() {
        return comment_cnt;
    }

    public String getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getDepub_time() {
        return depub_time;
    }

    public String getEnd_recommend_time() {
        return end_recommend_time;
    }

    public int getFavor_cnt() {
        return favor_cnt;
    }

    public String getFavorite_id() {
        return favorite_id;
    }

    public int getFollow_cnt() {
        return follow_cnt;
    }

    /**
     * 使用article_id的hashCode()
     */
    public long getHashFavoriteId() {
        // The int hash is widened to long, so results lie between -2147483648 and 2147483647; for
        // article_id "1" this returns 49. article_id must be non-null or the call throws
        // NullPointerException, and two different ids can share one hash.
        return article_id.hashCode() ;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public long getLasttime() {
        return lasttime;
    }

    public long getPub_time() {
        return pub_time;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getStart_recommend_time() {
        return start_recommend_time;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getTitle() {
        return title;
    }

    public int getView_cnt() {
        return view_cnt;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public void setComment_cnt(int comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDepub_time(long depub_time) {
        this.depub_time = depub_time;
    }

    public void setEnd_recommend_time(String end_recommend_time) {
        this.end_recommend_time = end_recommend_time;
    }

    public void setFavor_cnt(int favor_cnt) {
        this.favor_cnt = favor_cnt;
    }

    public void setFavorite_id(String favorite_id) {
        this.favorite_id = favorite_id;
    }

    public void setFollow_cnt(int follow_cnt) {
        this.follow_cnt = follow_cnt;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public void setPub_time(long pub_time) {
        this.pub_time = pub_time;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setStart_recommend_time(String start_recommend_time) {
        this.start_recommend_time = start_recommend_time;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView_cnt(int view_cnt) {
        this.view_cnt = view_cnt;
    }

}
