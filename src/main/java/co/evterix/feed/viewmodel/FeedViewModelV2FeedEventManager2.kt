/*
 * Fetches FeedEventManager.getInstance() once, on first access, and caches it here.
 */
package co.evterix.feed.viewmodel

import co.evterix.app.eventbus.FeedEventManager

val FeedViewModelV2FeedEventManager2: FeedEventManager by lazy { FeedEventManager.getInstance() }
