/*
 * Gives the module one lazily created ShoeCommentApi client built by ApiFactory.
 */
package co.evterix.shoe.mvvm.comment

import app.api.ApiFactory
import app.shoe.api.ShoeCommentApi

internal val shoeCommentApi by unsafeLazy { ApiFactory.create(ShoeCommentApi::class.java) }
