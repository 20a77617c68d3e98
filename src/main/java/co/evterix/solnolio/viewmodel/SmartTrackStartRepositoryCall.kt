/*
 * Wraps a smartTrackStart call in a suspend RequestBlock. The call uses the stored longitude and
 * latitude, and runs only when the returned lambda is invoked, not when invoke builds it.
 */
package co.evterix.solnolio.viewmodel

import co.evterix.app.api.PriradexResponse

typealias RequestBlock<T> = suspend () -> PriradexResponse<T>

class SmartTrackStartRepositoryCall(
     private val viewModel: SolnolioViewModel,
     private val longitude: Double,
     private val latitude: Double
){
    operator fun invoke(): RequestBlock<Any> {
        return {
            viewModel.repository.smartTrackStart(
                longitude,
                latitude
            )
        }
    }


}
