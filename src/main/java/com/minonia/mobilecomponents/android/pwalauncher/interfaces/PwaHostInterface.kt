/*
 * Lists the callbacks that the host app provides for actions requested by the web app.
 * PwaJsInterface calls these through PwaView.pwaViewListener. The source argument carries the
 * analytics source sent by the web app, and it may be null.
 */
package com.minonia.mobilecomponents.android.pwalauncher.interfaces

import androidx.fragment.app.FragmentActivity

import com.minonia.mobilecomponents.android.pwalauncher.exception.PwaException

import java.io.InputStream

interface PwaHostInterface {

    /**
     * Unless an implementation overrides it, this default throws NotImplementedError rather than
     * returning null.
     */
    fun getThumbnail(checksum: String, contentToken: String, mimeType: String, thumbnailType: String): InputStream? = throw NotImplementedError()

    /**
     * Each pair is built by toRepositoryContentTokenPair from the files in a message body.
     */
    fun downloadFiles(files: List<Pair<String, String>>, source: String?)

    fun downloadCollection(collectionId: List<String>, source: String?)

    fun shareCollection(
        collectionId: String,
        source: String?,
        viewerToken: String?,
        fragmentActivity: FragmentActivity
    )

    fun shareFiles(files: List<Pair<String, String>>, source: String?, viewToken: String?, fragmentActivity: FragmentActivity)
    fun handleBackRequest(fragmentActivity: FragmentActivity)
    fun hideBottomBar(hideBottomBar: Boolean)
    fun handleException(fragmentActivity: FragmentActivity, exception: PwaException)
}
