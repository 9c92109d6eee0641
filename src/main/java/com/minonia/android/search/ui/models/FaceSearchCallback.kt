/*
 * Adapts a face search result callback to a plain lambda that takes the face as a file, or null on
 * failure.
 */
package com.minonia.android.search.ui.models

import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.ui.interfaces.ResultCallback

class FaceSearchCallback(private val callback: (searchFile: SearchFile?) -> Unit) : ResultCallback<SearchFace> {

    override fun onResponse(obj: SearchFace?) {
        callback.invoke(obj as SearchFace?)
    }

    /**
     * Errors are not passed on, so the lambda sees null here and also on a null response.
     */
    override fun onError(t: Throwable) = callback.invoke(null)
}
