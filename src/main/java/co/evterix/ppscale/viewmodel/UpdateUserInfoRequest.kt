/*
 * Passes nick, gender, birthday, height and memberId to the repository's saveRecord for this model
 * and returns that result cast to PriradexResponse<String>.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.app.api.PriradexResponse

/**
 * 保存设备用户信息请求
 */
private suspend fun updateUserInfoRequest(
        model: PPScaleViewModel,
        nick: String,
        gender: Int,
        birthday: String,
        height: Int,
        memberId: Int): PriradexResponse<String> {
    return PPScaleViewModel.repositoryOf(model).saveRecord(nick, gender, birthday, height, memberId) as PriradexResponse<String>
}
