/*
 * Supplies ShoeApi by asking ApiFactory to create that interface per call.
 */
package co.evterix.shoe.mvvm.shoedetail

import app.api.ApiFactory
import app.shoe.api.ShoeApi

/**
 * 跑鞋模块API提供者
 */
object ShoeApiProvider : (() -> ShoeApi) {

    override fun invoke(): ShoeApi = ApiFactory.create(ShoeApi::class.java)

}
