/*
 * Binds item type, member and info ids to the repository's item-value fetch, run as a suspend
 * call.
 */
package co.evterix.ppscale.viewmodel

class DictionaryDataRequestBlock(
    private val viewModel: PPScaleViewModel,
    private val itemType: Int,
    private val memberId: Int,
    private val infoId: Int
) {
    suspend operator fun invoke() = PPScaleViewModel.repositoryOf(viewModel)
        .fetchItemValue(itemType, memberId, infoId)
}
