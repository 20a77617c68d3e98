/*
 * Forwards targetValue, itemType and memberId to the repository's deleteRecord for this model and
 * returns the result cast to PriradexResponse<String>.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

/**
 * 用户信息请求
 */
private suspend fun targetUserInfoRequest(model: PPScaleViewModel, targetValue: String, itemType: Int, memberId: Int): PriradexResponse<String> {
    return PPScaleViewModel.repositoryOf(model).deleteRecord(targetValue, itemType, memberId) as PriradexResponse<String>
}
