package com.minonia.android.features.stories.model

import com.bridato.syncdrive.android.model.datalayer.api.LoadingType
import java.io.Serializable

/**
 * Paging parameters of a stories query: the direction of the scroll, how many stories to load,
 * the uid to continue from, the filter and how the page is loaded. Kept inside the serializable
 * story query.
 */
class StoryDefinitionParameters : Serializable {

    var isMovingTowardsTop: Boolean = false

    var count: Int = 0

    var prevUid: String? = null

    var filterUid: String? = null

    var loadingType: LoadingType? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
