/*
 * Binds body-report items into item_body_report rows, setting the report, remark and advice texts
 * per item. The visibility flag passed for the remark and advice views follows whether each text
 * is non-empty.
 */
package co.evterix.ppscale.adapter

import android.text.TextUtils
import co.evterix.ppscale.R
import co.evterix.ppscale.bean.BodyRecordItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BodyReportAdapter : BaseQuickAdapter<BodyRecordItemBean, BaseViewHolder>(R.layout.item_body_report) {

    override fun convert(holder: BaseViewHolder, item: BodyRecordItemBean, position: Int) {
        holder.setText(R.id.tv_body_report, item.bodyReport)
        holder.setText(R.id.tv_body_report_remark, item.bodyReportRemark)
        holder.setGone(R.id.tv_body_report_remark, !TextUtils.isEmpty(item.bodyReportRemark))
        holder.setText(R.id.tv_body_report_advice, item.bodyReportAdvice)
        holder.setGone(R.id.tv_body_report_advice, !TextUtils.isEmpty(item.bodyReportAdvice))
    }
}
