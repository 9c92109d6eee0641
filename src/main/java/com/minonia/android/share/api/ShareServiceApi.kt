package com.minonia.android.share.api

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto

/**
 * Starts the share flow for cloud items from a screen; the parent query tells which kind of items
 * are shared, and the screen title labels where the share started.
 */
interface ShareServiceApi {
    fun share(
        activity: Activity?,
        items: List<DescriptionItem>,
        parentQuery: CloudAppListQueryDto,
        isCreatedByMe: Boolean,
        isPrivate: Boolean,
        screenTitle: String,
    )
}
