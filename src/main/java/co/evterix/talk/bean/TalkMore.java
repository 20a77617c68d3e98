package co.evterix.talk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of TalkDetail's more_article_list; opened through TalkUrls like any other article.
 */
public class TalkMore extends TalkV2 {

    @SerializedName("pub_time")
    public long pubTime;

    public long getPubTime() {
        return pubTime;
    }
}
