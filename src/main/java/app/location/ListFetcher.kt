package app.location

interface ListFetcher {
    @Throws(Exception::class)
    fun fetchList(str: String): List<Any>
}
