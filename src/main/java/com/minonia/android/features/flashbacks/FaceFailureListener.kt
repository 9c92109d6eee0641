/*
 * Failure handler for a face-detection task: it passes the exception to the loader's logger, then
 * completes with an empty rectangle list, so callers continue as though no faces were found.
 */
package com.minonia.android.features.flashbacks

import android.graphics.Rect
import com.google.android.gms.tasks.OnFailureListener

class FaceFailureListener(private val loader: HeroImageMlKitLoader,
                          private val onComplete: (List<Rect>) -> Unit)
    : OnFailureListener {
    override fun onFailure(e: java.lang.Exception) {
        loader.logger.a("j", "ERROR in detectFaces()", e)
        onComplete.invoke(emptyList<Rect>())
    }
}
