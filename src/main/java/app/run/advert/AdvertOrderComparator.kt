package app.run.advert

import co.evterix.app.bean.PublicAdvert

/**
 * 广告排序比较器
 *
 */
class AdvertOrderComparator : Comparator<PublicAdvert> {
    override fun compare(o1: PublicAdvert, o2: PublicAdvert): Int {
        val aOrder = o1.getDisp_order()
        val bOrder = o2.getDisp_order()
        // Sorts higher disp_order first and, on ties, higher random index first; ties that are
        // fully equal return 0.
        var result = 1
        if (aOrder > bOrder) {
            result = -1
        } else if (o1.getDisp_order() == o2.getDisp_order()) {
            if (o1.getRandomIndex() > o2.getRandomIndex()) {
                result = -1
            } else if (o1.getRandomIndex() == o2.getRandomIndex()) {
                result = 0
            }
        }
        return result
    }
}
