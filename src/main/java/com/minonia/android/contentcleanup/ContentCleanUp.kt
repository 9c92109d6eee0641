package com.minonia.android.contentcleanup

import android.content.Context
import android.content.Intent
import com.minonia.android.contentcleanup.ui.ContentCleanupActivity
import com.minonia.android.util.Logger
import com.minonia.mockable.android.content.IntentFactory

/**
 * Access point to the ContentCleanUp feature.
 */
class ContentCleanUp(
    private val intentFactory: IntentFactory,
    private val log: Logger,
) {
    /**
     * Creates an [Intent] with the launch source extra to start the ContentCleanup screen.
     * @param context A context to be used to create the intent.
     * @param source The source of the intent used to launch CC Activity.
     */
    fun createIntent(context: Context, source: Source): Intent =
        intentFactory.createIntent(context, ContentCleanupActivity::class.java).apply {
            // The source travels as its ordinal, so reordering Source changes the value the
            // activity reads back.
            putExtra("cc-launch-source", source.ordinal)
        }

    /**
     * Starts the Content Cleanup feature.
     */
    fun startCleanup(context: Context) {
        log.d("ContentCleanUp", "Launching Content Cleanup")
        // Launches from here always report APPLICATION as the source.
        context.startActivity(createIntent(context, Source.APPLICATION))
    }

    /**
     * The source of the intent used to start the ContentCleanupActivity (CC).
     *
     * @property APPLICATION Started from within the application.
     * @property NOTIFICATION Started from a notification.
     */
    enum class Source {
        /**
         * Order matters: the ordinal is what gets stored in the launch intent.
         */
        APPLICATION, NOTIFICATION
    }
}
