/*
 * Fetches the weighing record for infoId from the model's repository; a null result throws
 * NullPointerException.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.ppscale.bean.WeighingData

import co.evterix.app.api.PriradexResponse

/**
 * 请求 全量称重记录
 */
private suspend fun weighingInfoRequest(
    model: PPScaleViewModel,
    infoId: Int
): PriradexResponse<WeighingData> {
    return PPScaleViewModel.repositoryOf(model).fetchWeighingRecord(infoId)!!
}
