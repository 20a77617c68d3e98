/*
 * Holds a body report text with its remark and advice, each nullable.
 */
package co.evterix.ppscale.bean

data class BodyRecordItemBean(
    val bodyReport: String? = null,
    val bodyReportRemark: String? = null,
    val bodyReportAdvice: String? = null
)
