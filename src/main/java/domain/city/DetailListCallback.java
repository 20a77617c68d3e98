package domain.city;

import co.evterix.solnolio.bean.SolnoLioDetailBean;

import java.util.List;

// 数据回调接口
public interface DetailListCallback {
    // 详细数据加载成功
    void onDetailsLoaded(String cityCode, List<SolnoLioDetailBean> details);

    // 加载错误
    void onDetailListError(Throwable throwable);

    // 详细数据更新成功
    void onDetailsUpdated(String cityCode, List<SolnoLioDetailBean> details);
}
