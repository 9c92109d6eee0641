package com.minonia.android.features.puzzle

import android.app.Activity
import android.content.Intent
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Starts the photo puzzle for a picture from the given screen; the source labels where it was
 * started and the result comes back to the activity under the request code.
 */
interface PuzzleLauncherServiceMapping {
    fun launchPuzzle(item: DescriptionItem, activity: Activity, source: String, requestCode: Int)

    /** Takes the result the puzzle screen sent back to the activity. */
    fun handleResult(data: Intent?)
}
