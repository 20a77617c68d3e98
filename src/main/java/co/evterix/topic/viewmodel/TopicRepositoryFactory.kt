/*
 * Builds a new TopicRepository with its no-argument constructor on every invocation.
 */
package co.evterix.topic.viewmodel

object TopicRepositoryFactory : () -> TopicRepository {
    override fun invoke(): TopicRepository = TopicRepository()
}
