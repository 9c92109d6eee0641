package com.minonia.mobilecomponents.android.thumbnailmanager.application

/**
 * A piece of work the application runs on its own schedule, such as dropping a cached manager so
 * that the next lookup builds a fresh one.
 */
interface ApplicationTask {
    fun execute()
}
