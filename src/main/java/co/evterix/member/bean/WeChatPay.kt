/*
 * Groups the seven string fields of a WeChat Pay request, all required and non-null.
 */
package co.evterix.member.bean

data class WeChatPay(val appid:String,val nonceStr:String,val packageValue:String,
                     val partnerId:String,val prepayId:String,val sign:String,
                     val timeStamp:String)
