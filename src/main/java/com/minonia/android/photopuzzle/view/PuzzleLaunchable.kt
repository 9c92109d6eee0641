package com.minonia.android.photopuzzle.view

import android.app.Activity

/**
 * What the puzzle screens need from the app: the device and network state, the print-puzzle
 * switch, and starting the puzzle again.
 */
interface PuzzleLaunchable {

    fun isNetworkAvailable(): Boolean

    fun isTablet(): Boolean

    fun isPrintPuzzleEnabled(): Boolean

    fun launchPuzzle(activity: Activity, puzzleState: Int)
}
