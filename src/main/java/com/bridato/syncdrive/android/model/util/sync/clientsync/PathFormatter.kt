package com.bridato.syncdrive.android.model.util.sync.clientsync

/**
 * Turns a folder path as the queries carry it into the full path the vault cache stores, which
 * always starts at the root: "a/b" becomes "/a/b", and "/a/b" stays as it is.
 */
class PathFormatter {

    fun toFullPath(path: String): String =
        if (path.startsWith("/")) path else "/$path"
}
