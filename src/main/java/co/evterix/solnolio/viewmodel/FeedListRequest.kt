package co.evterix.solnolio.viewmodel

/**
 * 请求跑域动态列表，每次取 10 条。
 */
internal suspend fun SolnolioViewModel.feedListRequest(
    solnoLioId: String,
    lastfid: Long,
): Any? = repositoryOf().getFeedList(solnoLioId, 10, lastfid)
