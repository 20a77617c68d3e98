/*
 * Gives each RxLiveData holder its own fixed PageParams instance.
 */
package co.evterix.app.viewmodel

import co.evterix.app.bean.PageParams

class PageRxLiveData<T> : RxLiveData<T>() {
    val pageParams: PageParams = PageParams()
}
