/*
 * Creates one FeedRepository on first access, shared by every reader.
 */
package co.evterix.feed.viewmodel

import co.evterix.feed.mvvm.repository.FeedRepository

val FeedViewModelV2FeedRepository2 by lazy {  FeedRepository() }
