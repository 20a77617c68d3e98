/*
 * Supplies the repository; each call builds a new PPScaleRepository.
 */
package co.evterix.ppscale.viewmodel

import co.evterix.ppscale.repository.PPScaleRepository

object PPScaleRepositoryFactory : Function0<PPScaleRepository> {
    override fun invoke(): PPScaleRepository {
        return PPScaleRepository()
    }
}
