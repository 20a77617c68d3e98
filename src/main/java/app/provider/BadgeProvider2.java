/*
 * Declares badge access: badge ids, badges filtered by an int state, a Uri per badge, an unread
 * count and a refresh trigger. It also offers two reactive forms: a LiveData of the badge list,
 * and an RxLiveData for one badge's result keyed by badge id and an int isAuto.
 */
package app.provider;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import co.evterix.app.bean.PublishBadge;
import co.evterix.app.bean.PublishBadgeResult;
import co.evterix.app.viewmodel.RxLiveData;

import java.util.List;

public interface BadgeProvider2 {

    /**
     * 获取勋章id
     */
    List<Integer> getBadgeIds();

    /**
     * 刷新勋章
     */
    void refreshBadges();

    /**
     * 获取badge Uri
     */
    Uri getBadgeUri(PublishBadge badge);

    /**
     * 获取未读数
     */
    int getUnreadCount();

    /**
     * 获取勋章列表
     */
    List<PublishBadge> getBadges(int state);

    /**
     * 获取勋章结果
     */
    RxLiveData<PublishBadgeResult> fetchBadgeResult(int badgeId, int isAuto);

    /**
     * 监听勋章变化
     */
    LiveData<List<PublishBadge>> observeBadges();
}
