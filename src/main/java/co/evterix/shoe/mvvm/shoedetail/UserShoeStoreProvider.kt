/*
 * Constructs a new UserShoeStore each time invoke is called.
 */
package co.evterix.shoe.mvvm.shoedetail

import app.shoe.cache.UserShoeStore

/**
 * 我的跑鞋数据仓库
 */
object UserShoeStoreProvider : (() -> UserShoeStore) {

    override fun invoke(): UserShoeStore = UserShoeStore()

}
