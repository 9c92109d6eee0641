package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication
import com.bridato.syncdrive.android.ui.application.ViewInjector
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext

/**
 * The application's dependency graph: the application injects itself through it once at start,
 * and views, dialogs and the image editor that cannot take constructor injection ask it for their
 * members.
 */
interface ApplicationComponent : ViewInjector<Any> {

    fun injectApplication(application: BaseSyncDriveApplication)

    fun injectImageEditor(context: ImglyAnalyticsContext)

    /**
     * Takes the application instance the graph is built for; build fails while it is unset.
     */
    interface Builder {
        fun application(application: AttSyncDrive): Builder

        fun build(): ApplicationComponent
    }
}
