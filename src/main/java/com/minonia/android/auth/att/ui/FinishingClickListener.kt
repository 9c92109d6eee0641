package com.minonia.android.auth.att.ui

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity

/**
 * Forwards the click to the optional listener and then finishes the activity,
 * unless keepOpen is set.
 */
class FinishingClickListener(
    val listener: DialogInterface.OnClickListener?,
    val keepOpen: Boolean,
    val activity: AppCompatActivity
) : DialogInterface.OnClickListener {

    /**
     * The wrapped listener runs before the activity finishes, so it still sees a live activity; a
     * null listener just skips to the finish step.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        listener?.onClick(di, i)

        if(!keepOpen) {
            activity.finish()
        }
    }
}
