/*
 * Adds to the shared article fields the keys an article list row carries: subject and source
 * names, view count and publish time. Each is mapped from the server's snake_case JSON name
 * through Gson's SerializedName and read through a plain getter.
 */
package co.evterix.talk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One row of an article list (recommend, subject, label, crew zone, race articles).
 */
public class TalkItem extends TalkV2 {

    @SerializedName("subject_name")
    public String subjectName;
    @SerializedName("source_name")
    public String sourceName;
    @SerializedName("view_cnt")
    public int viewCount;
    @SerializedName("pub_time")
    public long pubTime;

    public String getSubjectName() {
        return subjectName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public long getPubTime() {
        return pubTime;
    }
}
