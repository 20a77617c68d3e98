/*
 * Declares feed calls: an Observable page fetch keyed by feed type, user id and the last feed id
 * seen, plus refresh, clear and count. Publishing takes a parentId, time and content that may be
 * null.
 */
package app.provider;

import androidx.annotation.Nullable;

import co.evterix.app.bean.PublicPriradexStar;

import java.util.List;

import rx.Observable;

public interface FeedProvider {

    /**
     * 拉取feed数据
     */
    Observable<List<PublicPriradexStar>> fetchFeed(int feedType, int userId, int lastFeedId);

    /**
     * 刷新feed
     */
    void refreshFeed();

    /**
     * 发布feed
     */
    void publishPost(String text, String imgUrl, @Nullable String parentId, String feedId, @Nullable String time, @Nullable String content, int feedResId);

    /**
     * 清除feed
     */
    void clearFeed();

    /**
     * 获取feed数量
     */
    int getFeedCount();
}
