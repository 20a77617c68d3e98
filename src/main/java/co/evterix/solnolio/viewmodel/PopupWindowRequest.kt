package co.evterix.solnolio.viewmodel

/**
 * 按城市和经纬度请求跑域弹窗数据。
 */
internal suspend fun SolnolioViewModel.popupWindowRequest(
    cityCode: String,
    longitude: Double,
    latitude: Double,
): Any? = repositoryOf().getPopupWindow(cityCode, longitude, latitude)
