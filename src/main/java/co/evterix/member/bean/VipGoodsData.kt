/*
 * Describes one membership product offer; every field has a default, and only isSelect can change
 * after construction.
 */
package co.evterix.member.bean

import java.io.Serializable

data class VipGoodsData(
    val cycle: Int = 0,
    val goodsId: String = "",
    val iosGoodsId: String = "",
    val price: Long = 0L,
    val subTitle: String = "", //副标题介绍
    val subscript: String = "", //标签
    val title: String = "", //会员产品名
    val weight: Int = 0,
    val type: Int = 0,
    var isSelect: Boolean = false
):Serializable
