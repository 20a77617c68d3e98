/*
 * Profile response bean extending WechatErrorInfo; numbers default to 0 and strings to empty.
 */
package co.evterix.app.bean

class WechatInfoResp :WechatErrorInfo(){

    var sex = 0

    var openid = ""

    var unionid = ""

    var nickname = ""

    var province = ""

    var city = ""

    var country = ""

    var headimgurl = ""
}
