/*
 * Holds the card list and two Int flags that control whether the birthday and message inputs are
 * shown.
 */
package co.evterix.member.bean

data class VipSendCard(
    val cardList: List<Card>, // 卡片集合
    val isShowReadyBirthDay: Int, // 是否显示生日输入
    val isShowGiveWords: Int // 是否显示赠言输入框
)
