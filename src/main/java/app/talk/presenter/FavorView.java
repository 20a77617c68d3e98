package app.talk.presenter;

import app.base.Unsubscribable;

import java.util.List;

/**
 * Article favorites: list, add and remove.
 */
public interface FavorView extends Unsubscribable{
    /**
     * 加载收藏的文章列表
     *
     * @param page
     * @param size
     */
    void loadFavors(int page, int size);

    /**
     * 添加收藏
     * @param talkId
     */
    void addFavor(int talkId);

    /**
     * 取消收藏
     */
    void deleteFavors(List<Long> favorIds);
}
