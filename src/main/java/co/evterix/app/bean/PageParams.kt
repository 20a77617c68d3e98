/*
 * Holds page number and page size for paging; both start at zero.
 */
package co.evterix.app.bean

class PageParams {
    var page: Int = 0
    var limit: Int = 0
}
