/*
 * Runs one page query, converts the items in the offset window into description items numbered by
 * their index, and wraps them in a container marked final and not first. Success and failure are
 * both delivered by a launch on the main dispatcher from contextPool, so the callback runs there
 * instead of on the caller's thread.
 */
package com.minonia.android.features.locations.data

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Queries the next page of items and delivers it, or the failure, to the callback
 */
internal suspend fun LocationDataProvider.loadNextPage(
    coroutineScope: CoroutineScope,
    queryParameters: CloudAppListQueryDto,
    callback: GuiCallback<DescriptionContainer<DescriptionItem>>
) {
    try {
        val descriptionItemList = ArrayList<DescriptionItem>()
        val resultContainer = DescriptionContainer<DescriptionItem>()

        val nextPage = queryCloudApps(queryParameters)
        itemCount = nextPage.size
        setLimit(pageCountHelper.getPageSize(queryParameters))

        // Indices start at the page offset floored at 0 and stop before offset plus clampedCount,
        // so an offset of 10 with a clampedCount of 5 reads indices 10 to 14. An index past the
        // end of nextPage throws, and the failure is reported through onError.
        for (contentNumber in getPageOffset().coerceAtLeast(0) until (getPageOffset() + clampedCount)) {
            val hashId = nextPage[contentNumber].folderItem
            val item = toDescriptionItem(hashId)
            item.setContentNumber(contentNumber)
            descriptionItemList.add(item)
        }
        resultContainer.apply {
            startItem =  pageSize
            endItem = position
            totalCount = itemCount
            resultList = descriptionItemList
            setFinalContainer(true)
            setFirstContainer(false)
        }
        coroutineScope.launch(contextPool.getMainDispatcher()) {
            callback.onSuccess(resultContainer)
        }
    } catch (e: Exception) {
        // Any exception from the query, the conversion or the container setup lands here, so the
        // callback gets onError instead of onSuccess.
        coroutineScope.launch(contextPool.getMainDispatcher()) {
            callback.onError(e)
        }
    }

}
