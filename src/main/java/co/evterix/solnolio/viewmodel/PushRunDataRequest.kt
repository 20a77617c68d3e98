/*
 * Calling an instance submits the run values to the repository's pushRunData in the order team,
 * distance, time, altitude, pace, calorie and heart rate. Every value is a String, so swapping two
 * arguments would still compile.
 */
package co.evterix.solnolio.viewmodel

internal class PushRunDataRequest(
    private val viewModel: SolnolioViewModel,
    private val teamId: String,
    private val distance: String,
    private val runTime: String,
    private val altitude: String,
    private val pace: String,
    private val calorie: String,
    private val heartRate: String
) {
    suspend operator fun invoke() = SolnolioViewModel.repositoryOf(viewModel).pushRunData(
        teamId,
        distance,
        runTime,
        altitude,
        pace,
        calorie,
        heartRate
    )
}
