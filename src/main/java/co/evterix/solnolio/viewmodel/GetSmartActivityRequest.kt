/*
 * Calling an instance fetches smart activity for domainId through the view model's repository.
 */
package co.evterix.solnolio.viewmodel

internal class GetSmartActivityRequest(
    private val viewModel: SolnolioViewModel,
    private val domainId: String
) {
    suspend operator fun invoke() = SolnolioViewModel.repositoryOf(viewModel).getSmartActivity(domainId)
}
