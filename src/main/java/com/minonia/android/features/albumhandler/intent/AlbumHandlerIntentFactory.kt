/*
 * Builds an explicit intent for AlbumHandlerActivity that carries the title and action under the
 * extra keys AlbumHandlerModel reads back.
 */
package com.minonia.android.features.albumhandler.intent

import android.content.Context
import android.content.Intent
import com.minonia.android.features.albumhandler.model.payload.AlbumAction
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity
import com.minonia.mockable.android.content.IntentFactory

class AlbumHandlerIntentFactory(private val intentFactory: IntentFactory) {
    @Suppress("LongMethod")
    fun createIntent(context: Context, title: String, action: AlbumAction?): Intent {
        return Intent(
            context,
            AlbumHandlerActivity::class.java
        ).apply {
            putExtra("album_handler_title", title)
            // A null action is still put; the model then reads it as null and falls back to its
            // generic branches.
            putExtra("album_handler_action", action)
        }
    }
}
