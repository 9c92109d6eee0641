/*
 * Two Dagger factories build upload objects from the application instance. One wraps the
 * application, cast to ActionFactory, in a UiUploadActionFactory. The other builds the Room upload
 * queue database. Neither caches its result, so each get call creates a new object.
 */
package com.bridato.syncdrive.android.ui.actions.factories

import android.app.Application

import androidx.room.Room

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.UploadQueueDatabase
import dagger.internal.Factory

class UploadComponentProvider(private val applicationProvider: ApplicationInstanceProvider) : Factory<Any> {
    /**
     * The application object must implement ActionFactory, or this cast throws. The override
     * narrows the declared Any return type.
     */
    override fun get(): UiUploadActionFactory =
        UiUploadActionFactory(applicationProvider.get() as ActionFactory)
}

class UploadQueueDatabaseProvider(transferDaggerModule: TransferDaggerModule,
                                  applicationProvider: ApplicationInstanceProvider) : Factory<UploadQueueDatabase> {
    private val applicationProvider: ApplicationInstanceProvider

    init {
        this.applicationProvider = applicationProvider
    }

    override fun get(): UploadQueueDatabase {
        val application = applicationProvider.get() as Application
        // Every call opens a new Room builder on the same database file name.
        return Room.databaseBuilder(application, UploadQueueDatabase::class.java, "upload_queue.db").build()
    }
}
