/*
 * Reports missing playlist uids in one message, e.g. uids a and b give "uid [a, b] not found".
 */
package com.minonia.android.features.search.model

class PlaylistNotFoundException(uids: List<String>) : Exception("uid $uids not found")
