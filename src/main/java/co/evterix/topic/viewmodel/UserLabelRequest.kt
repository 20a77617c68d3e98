/*
 * Looks up the label of user uid through the view model's repository.
 */
package co.evterix.topic.viewmodel

internal class UserLabelRequest(private val viewModel: TopicViewModelV2, private val uid: Int) {

    /**
     * Returns the result as Any?, so callers must cast it.
     */
    suspend fun invoke(): Any? {
        return TopicViewModelV2.getRepository(viewModel).getUserLabel(uid)
    }
}
