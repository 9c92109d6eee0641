/*
 * Exception carrying only a message, for collection manager failures.
 */
package com.minonia.mobilecomponents.android.collectionmanager.error

class CollectionManagerException(message: String) : Exception(message)
