/*
 * A factory that creates a new SolnolioRepository on each call.
 */
package co.evterix.solnolio.viewmodel

import co.evterix.solnolio.repository.SolnolioRepository

private val SolnolioRepositoryInitializer: () -> SolnolioRepository = { SolnolioRepository() }
