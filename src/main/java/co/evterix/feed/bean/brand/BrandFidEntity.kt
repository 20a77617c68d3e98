/*
 * Mutable fid and uid pair; the empty constructor zeroes both.
 */
package co.evterix.feed.bean.brand

class BrandFidEntity(var fid: Long, var uid: Int) {
    constructor() : this(0L, 0)
}
