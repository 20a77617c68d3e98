/*
 * Closed set of three card variants, so a when expression over them can be exhaustive.
 */
package co.evterix.middleware.bean.share

sealed class DailyCardType {

    object Default: DailyCardType()

    object Vip1: DailyCardType()

    object Vip2: DailyCardType()
}
