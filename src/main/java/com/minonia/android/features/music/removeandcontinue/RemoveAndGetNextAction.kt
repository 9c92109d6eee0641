/*
 * Removes items from the play-now queue and picks what plays next. Every outcome, including a
 * thrown exception, is returned as a Success or Fail result rather than thrown.
 */
package com.minonia.android.features.music.removeandcontinue

import com.minonia.android.features.music.PlayNowDescriptionItem
import com.minonia.android.features.music.PlayNowStore
import com.minonia.android.features.music.removeandcontinue.exception.Reason
import com.minonia.android.features.music.removeandcontinue.exception.RemoveAndGetNextException
import com.minonia.android.util.Logger2

class RemoveAndGetNextAction(
    private val playNowHandler: PlayNowStore,
    private val log: Logger2
) {

    fun removeAndGetNext(args: Args): RemoveAndGetNextResult {
        val currentItemPlaying = args.currentItemPlaying
        val itemsToRemove = args.itemsToRemove
        val shuffle = args.shuffle
        try {
            // The next item is looked up before anything is removed, while the current item and
            // the items to remove are still in the store.
            val nextItem = playNowHandler.getNextSong(currentItemPlaying, shuffle, itemsToRemove)
            val removeReturnCode = playNowHandler.removeFromPlayNow(itemsToRemove)
            // Success needs both a non-null next item and a true removal code. The removal still
            // runs even when no next item was found.
            if (nextItem != null && removeReturnCode) {
                return RemoveAndGetNextResult.Success(nextItem)
            }
            // A failed removal wins over a missing next item, so if both fail the reason is
            // ERROR_REMOVING_ITEM.
            val errorReason = if(!removeReturnCode) {
                Reason.ERROR_REMOVING_ITEM
            } else {
                Reason.ERROR_SELECTING_NEXT_ITEM
            }
            return RemoveAndGetNextResult.Fail(RemoveAndGetNextException(errorReason))
        } catch (exception: Exception) {
            log.error(
                "a",
                "Exception while removing play queue item and continuing with next",
                exception
            )
            return RemoveAndGetNextResult.Fail(RemoveAndGetNextException(Reason.UNKNOWN, exception))
        }
    }

    data class Args(
        val currentItemPlaying: PlayNowDescriptionItem,
        val itemsToRemove: List<PlayNowDescriptionItem>,
        val shuffle: Boolean
    )

    sealed class RemoveAndGetNextResult {
        data class Success(val nextItem: PlayNowDescriptionItem) : RemoveAndGetNextResult()
        data class Fail(val exception: RemoveAndGetNextException) : RemoveAndGetNextResult()
    }
}
