/*
 * Multi-type RecyclerView adapter that starts with no data and reports one view type for every
 * item, served by a single registered DiscoverUserProvider.
 */
package co.evterix.user.adapter

import app.discover.adapter.DiscoverUserProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

class DiscoverUserAdapter : MultipleItemRvAdapter<Any, BaseViewHolder?>(null) {
    override fun getViewType(item: Any): Int {
        return viewType
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(DiscoverUserProvider())
    }

    companion object {
        fun getDefaultViewType(): Int {
            return viewType
        }

        /**
         * Shared by all instances through the companion object; starts at 1000.
         */
        private var viewType = 1000
    }

    init {
        finishInitialize()
    }
}
