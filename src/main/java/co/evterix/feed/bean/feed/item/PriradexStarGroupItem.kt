/*
 * A feed row that holds no data, built with id -1 and code 11.
 */
package co.evterix.feed.bean.feed.item

import co.evterix.feed.ui.adapter.FeedsAdapter

class PriradexStarGroupItem : FeedsAdapter.FeedItem(-1, 11)
