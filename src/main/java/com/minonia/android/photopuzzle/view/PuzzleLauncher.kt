package com.minonia.android.photopuzzle.view

import android.app.Activity
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.print.service.api.PrintServiceListener
import com.minonia.android.util.Logger

/**
 * The puzzle screens' [PuzzleLaunchable]: the network state from the reachability monitor (any
 * connection), the tablet flag the application stored in the configuration at start, and the
 * print puzzle, which is a print service offer. This app has no print service kit (its print
 * service is a stand-in that opens nothing), so the print puzzle is off, and a launch request only
 * tells the launching screen, when it listens for the print service, that it may finish.
 */
class PuzzleLauncher(
    private val reachabilityMonitor: ReachabilityMonitor,
    private val appConfig: AppConfig,
    private val log: Logger
) : PuzzleLaunchable {

    override fun isNetworkAvailable(): Boolean = reachabilityMonitor.isNetworkAllowed(ANY_NETWORK)

    override fun isTablet(): Boolean = appConfig.isTablet

    override fun isPrintPuzzleEnabled(): Boolean = false

    override fun launchPuzzle(activity: Activity, puzzleState: Int) {
        log.d(LOG_TAG, "launchPuzzle(state %d): no print service in this app", puzzleState)
        (activity as? PrintServiceListener)?.setFinishFlag(true)
    }

    private companion object {
        const val LOG_TAG = "PuzzleLauncher"
        /** The reachability monitor's name for any connection. */
        const val ANY_NETWORK = "Any"
    }
}
