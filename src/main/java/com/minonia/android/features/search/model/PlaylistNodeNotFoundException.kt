/*
 * Signals that a playlist uid could not be resolved; the retriever reports it through onError.
 */
package com.minonia.android.features.search.model

class PlaylistNodeNotFoundException(uid: String) : Exception("uid $uid not found")
