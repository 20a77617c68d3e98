/*
 * A placeholder feed row with id -1 and code 0, holding a pixel height and a progress-bar flag;
 * the no-argument form uses 100dp and no bar.
 */
package co.evterix.feed.bean.feed.item

import app.util.ScreenUtils
import co.evterix.feed.ui.adapter.FeedsAdapter

class EmptyItem(val height: Int, val isShowProgressBar: Boolean) : FeedsAdapter.FeedItem(-1, 0) {

    constructor() : this((ScreenUtils.dp2px(100.0f)), false)
}
