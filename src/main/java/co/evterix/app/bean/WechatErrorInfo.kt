/*
 * Holds an error code and message; any nonzero errcode counts as an error.
 */
package co.evterix.app.bean

open class WechatErrorInfo {
    var errcode: Int = 0
    var errmsg = ""

    val isError: Boolean
        get() = errcode != 0
}
