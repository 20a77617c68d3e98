/*
 * Names the two load kinds: refresh, or loading more items.
 */
package co.evterix.app.bean

//加载类型
enum class RequestType {
    REFRESH,
    LOADMORE
}
