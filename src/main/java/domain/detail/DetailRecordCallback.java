/*
 * Callback contract for detail records, with one method each for a loaded list, a saved record, a
 * single loaded record and an error.
 */
package domain.detail;

import co.evterix.solnolio.bean.SolnoLioDetailBean;

import java.util.List;

public interface DetailRecordCallback {
    // 详细数据列表加载成功
    void onDetailListLoaded(List<SolnoLioDetailBean> detailList);

    // 详细数据保存成功
    void onDetailSaved(SolnoLioDetailBean detail);

    // 加载错误
    void onDetailError(Throwable throwable);

    // 单个详细数据加载成功
    void onDetailLoaded(SolnoLioDetailBean detail);
}
