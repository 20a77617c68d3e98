/*
 * Sorts adverts by randomIndex in descending order, and equal indexes compare as 0.
 */
package app.run.advert

import co.evterix.app.bean.PublicAdvert

/**
 * 广告随机排序比较器
 *
 */
class AdvertRandomComparator : Comparator<PublicAdvert> {
    override fun compare(o1: PublicAdvert, o2: PublicAdvert): Int {
        val index1 = o1.getRandomIndex()
        val index2 = o2.getRandomIndex()
        return if (index1 > index2) {
            -1
        } else if (index1 == index2) {
            0
        } else {
            1
        }
    }
}
