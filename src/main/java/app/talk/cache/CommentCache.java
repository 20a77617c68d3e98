/*
 * Keeps an article's latest comments and hot comments in a key-value store. The two lists sit
 * under separate keys for each article ID, so neither overwrites the other.
 */
package app.talk.cache;

import co.evterix.talk.bean.TalkComment;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public class CommentCache {
    public KeyValueStore storage;

    public CommentCache() {
        this(KeyValueStore.open("article_comment"));
    }

    public CommentCache(KeyValueStore storage) {
        this.storage = storage;
    }

    /**
     * Replaces the whole stored list; for article 5 the key is "comments_5".
     */
    public void saveComments(int articleId, List<TalkComment> comments) {
        storage.put("comments_" + articleId, comments);
    }

    public void saveHotComments(int articleId, List<TalkComment> comments) {
        storage.put("hot_comments_" + articleId, comments);
    }

    /**
     * Unlike loadHotComments, returns whatever the store gives back, with no empty-list
     * substitute.
     */
    public List<TalkComment> loadComments(int articleId) {
        return storage.getList("comments_" + articleId, TalkComment.class);
    }

    /**
     * An article whose hot comments were never stored gives an empty list.
     */
    public List<TalkComment> loadHotComments(int articleId) {
        List<TalkComment> comments = storage.getList("hot_comments_" + articleId, TalkComment.class);
        return comments == null ? new ArrayList<>() : comments;
    }
}
