/*
 * Presenter contract for loading one article's detail by its ID.
 */
package app.talk.presenter;

import app.base.Unsubscribable;

public interface TalkDetailView extends Unsubscribable {
    /**
     * 加载文章详情
     *
     * @param articleId
     */
    void loadDetail(int articleId);
}
