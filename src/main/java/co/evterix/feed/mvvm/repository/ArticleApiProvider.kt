/*
 * Supplies a lambda that builds a fresh ArticleApi through ApiFactory on every call.
 */
package co.evterix.feed.mvvm.repository

import co.evterix.feed.bean.api.ArticleApi
import app.api.ApiFactory

val ArticleApiProvider: () -> ArticleApi = {
    ApiFactory.createForPhase(ArticleApi::class.java)
}
