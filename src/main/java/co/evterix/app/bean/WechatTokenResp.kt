/*
 * Token response bean extending WechatErrorInfo; expires_in defaults to 0 and every string to
 * empty.
 */
package co.evterix.app.bean

class WechatTokenResp : WechatErrorInfo(){

    var expires_in = 0

    var access_token = ""

    var openid = ""

    var unionid = ""

    var refresh_token = ""

    var scope = ""
}
