/*
 * Supplies UserShoeApi by asking ApiFactory to create that interface on each call.
 */
package co.evterix.shoe.mvvm.shoedetail

import app.api.ApiFactory
import app.shoe.api.UserShoeApi

/**
 * 我的跑鞋API提供者
 */
object UserShoeApiProvider : (() -> UserShoeApi) {

    override fun invoke(): UserShoeApi = ApiFactory.create(UserShoeApi::class.java)

}
