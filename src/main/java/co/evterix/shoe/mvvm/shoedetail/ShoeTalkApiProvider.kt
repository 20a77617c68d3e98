/*
 * Supplies ShoeTalkApi by asking ApiFactory to create that interface on each call.
 */
package co.evterix.shoe.mvvm.shoedetail

import app.api.ApiFactory
import app.talk.api.ShoeTalkApi

/**
 * 动态API提供者
 */
object ShoeTalkApiProvider : (() -> ShoeTalkApi) {

    override fun invoke(): ShoeTalkApi = ApiFactory.create(ShoeTalkApi::class.java)

}
