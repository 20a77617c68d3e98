package co.evterix.solnolio.viewmodel

/**
 * 请求跑域排行。
 */
internal suspend fun SolnolioViewModel.ranksRequest(domainid: String): Any? = repositoryOf().getRanks(domainid)
