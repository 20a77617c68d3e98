package app.talk.presenter;

import app.base.Unsubscribable;

/**
 * Article lists by recommendation, category or tag, plus media and categories.
 */
public interface TalkListView extends Unsubscribable {
    /**
     * 加载推荐的文章列表
     *
     * @param page
     * @param size
     */
    void loadTalks(int page, int size);

    /**
     * 根据类型加载文章列表
     * @param type 文章类型
     * @param subId 文章分类ID
     * @param page
     * @param size
     */
    void loadTalks(int type, int subId, int page, int size);

    /**
     * 加载标签的文章列表
     * @param tagId
     * @param page
     * @param size
     */
    void loadTalks(int tagId, int page, int size);

    /**
     * 加载文章内的视频/图片
     * @param articleId
     */
    void loadMedia(int articleId);

    /**
     * 加载文章分类
     */
    void loadSubjects();
}
