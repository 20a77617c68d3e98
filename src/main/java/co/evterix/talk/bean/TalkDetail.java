/*
 * Extends TalkV2 with the full article body, keyword, source, counters, time values and two
 * related lists, using Gson's @SerializedName to map snake_case keys onto camelCase fields.
 * race_ids is the only field with a setter; every other value is exposed through a getter or its
 * public field.
 */
package co.evterix.talk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TalkDetail extends TalkV2 {

    /**
     * Both lists and the content, keyWord and sourceName strings start non-null, so a newly
     * constructed instance returns empty values, not null, until data is assigned.
     */
    @SerializedName("more_article_list")
    public List<TalkMore> moreArticleList = new ArrayList<>();
    public List<AssociateObj> associated_list = new ArrayList<>();
    public String content = "";
    @SerializedName("key_word")
    public String keyWord = "";
    @SerializedName("source_name")
    public String sourceName = "";
    @SerializedName("race_ids")
    public String race_ids;
    /**
     * disp_order is an int here but a String in MediaSlideV2.
     */
    @SerializedName("disp_order")
    public int dispOrder;
    @SerializedName("is_recommend")
    public int isRecommend;
    @SerializedName("subject_name")
    public String subjectName;
    @SerializedName("subject_id")
    public int subjectId;
    /**
     * The recommend window and publish times are int here, while Talk declares pub_time and
     * depub_time as long and its recommend times as Strings.
     */
    @SerializedName("end_recommend_time")
    public int endRecommendTime;
    @SerializedName("start_recommend_time")
    public int startRecommendTime;
    @SerializedName("web_cnt")
    public int webCount;
    @SerializedName("app_cnt")
    public int appCount;
    @SerializedName("comment_cnt")
    public int commentCount;
    @SerializedName("follow_cnt")
    public int followCount;
    @SerializedName("view_cnt")
    public int viewCount;
    @SerializedName("pub_time")
    public int pubTime;
    @SerializedName("depub_time")
    public int depubTime;
    @SerializedName("favor_cnt")
    public int favorCount;
    /**
     * lasttime carries no annotation and binds by its exact name.
     */
    public int lasttime;
    public int getAppCount() {
        return appCount;
    }

    public List<AssociateObj> getAssociatedList() {
        return associated_list;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the createtime inherited from TalkV2, since this class declares no field of that
     * name.
     */
    @Override
    public int getCreatetime() {
        return createtime;
    }

    public int getDepubTime() {
        return depubTime;
    }

    public int getDispOrder() {
        return dispOrder;
    }

    public int getEndRecommendTime() {
        return endRecommendTime;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public int getLasttime() {
        return lasttime;
    }

    public List<TalkMore> getMoreArticleList() {
        return moreArticleList;
    }

    public int getPubTime() {
        return pubTime;
    }

    public String getRace_ids() {
        return race_ids;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getStartRecommendTime() {
        return startRecommendTime;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getWebCount() {
        return webCount;
    }

    public void setRace_ids(String race_ids) {
        this.race_ids = race_ids;
    }
}
