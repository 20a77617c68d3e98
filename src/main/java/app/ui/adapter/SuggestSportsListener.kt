/*
 * Receives the whole loaded list of sport suggestions in one call.
 */
package app.ui.adapter

import co.evterix.user.bean.SuggestSports

interface SuggestSportsListener {
    fun onSuggestionsLoaded(suggestSports: List<SuggestSports>)
}
