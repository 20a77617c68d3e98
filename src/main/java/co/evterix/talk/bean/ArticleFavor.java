package co.evterix.talk.bean;

import co.evterix.app.domain.DBInfo;

/**
 * A favorited article cached in CacheDatabase: the article id and the server's favorite id.
 */
public class ArticleFavor extends DBInfo {

    public int articleId;
    public long favorId;

    public ArticleFavor() {
    }

    public ArticleFavor(int articleId, long favorId) {
        this.articleId = articleId;
        this.favorId = favorId;
    }
}
