package domain.monthcheckin;

import co.evterix.solnolio.bean.MonthCheckInListBean;

// 月度签到数据回调
public interface MonthCheckinCallback {
    // 月度签到数据加载成功
    void onMonthCheckinLoaded(MonthCheckInListBean monthCheckinData);

    // 加载错误
    void onMonthCheckinError(Throwable throwable);
}
