package domain.checkin;

import co.evterix.solnolio.bean.SolnoLioCheckin;

import java.util.List;

// ==================== 数据回调接口 ====================
// 签到数据回调
public interface CheckinCallback {
    // 签到列表加载成功
    void onCheckinListLoaded(List<SolnoLioCheckin> checkinList);

    // 加载错误
    void onCheckinError(Throwable throwable);
}
