/*
 * Contract for loading a list for a keyword; it may throw.
 */
package app.location

interface ListFetcher {
    @Throws(Exception::class)
    fun fetchList(keyword: String): List<Any>
}
