/*
 * Builds custom-scheme links to an article, either by its ID or by carrying the whole talk object
 * in the query.
 */
package app.talk.link;

import co.evterix.talk.bean.TalkV2;

import com.google.gson.Gson;

import java.net.URLEncoder;

public class TalkUrls {
    public static String talkUrl(TalkV2 talk) {
        StringBuilder sb = new StringBuilder();
        // The talk goes in as Gson JSON, URL-encoded so its quotes and braces survive inside the
        // query.
        sb.append("priradex://joyruntalk?talk=")
                .append(URLEncoder.encode(new Gson().toJson(talk)));
        return sb.toString();
    }

    public static String articleUrl(int id) {
        return "priradex://joyruntalk?article_id=" + id;
    }
}
