package com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback

/**
 * Untyped base for the callbacks of the upload queue's helper tasks (usage and existence checks),
 * whose results arrive as plain objects.
 */
abstract class AbstractResultCallback : ResultCallback<Any>
