package badge.ui;

import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;

import java.util.List;

/**
 * 成就列表页的回调
 */

public interface BadgeListCallback {
    /**
     * 成就数据加载完成
     * @param types 成就类别
     * @param badges 成就列表
     */
    void onBadgesLoaded(List<BadgeType> types, List<BadgeV2> badges);

    /**
     * 成就数据发生变化
     * @param types 成就类别
     * @param badges 成就列表
     */
    void onBadgesChanged(List<BadgeType> types, List<BadgeV2> badges);

    /**
     * 刷新
     */
    void onRefresh();
}
