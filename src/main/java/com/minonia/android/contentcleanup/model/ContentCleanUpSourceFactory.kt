/*
 * Builds the fixed list of clean-up sections: screenshots first, then GIFs. Each section model
 * gets the shared context, its own item source and a distinct numeric id.
 */
package com.minonia.android.contentcleanup.model

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.contentcleanup.tmp.ContentCleanUpFolderItemSource
import com.minonia.android.contentcleanup.tmp.ContentCleanUpGifFolderItemSource
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory

internal class ContentCleanUpSourceFactory(
    private val context: Context,
    private val clientSyncManagerFactory: ClientSyncManagerFactory,
    private val contextPool: DispatcherProvider
) : ContentCleanUpSourceModelProvider {

    /**
     * The ids 0 and 1 are appended to the saved-state keys inside each model, so they must stay
     * unique. Each call makes new models and sources, so two calls share no state.
     */
    override fun getSourceModels(): Array<ContentCleanUpSourceModel> {
        return arrayOf(
            ContentCleanUpSourceModel(
                context,
                0,
                R.string.content_cleanup_section_screenshots,
                ContentCleanUpFolderItemSource(
                    clientSyncManagerFactory,
                    contextPool
                ),
            ),
            ContentCleanUpSourceModel(
                context,
                1,
                R.string.content_cleanup_section_gif,
                ContentCleanUpGifFolderItemSource(
                    clientSyncManagerFactory,
                    contextPool
                )
            ),
        )
    }
}
