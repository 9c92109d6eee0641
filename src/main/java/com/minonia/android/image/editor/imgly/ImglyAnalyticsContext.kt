/*
 * A parcelable holder, built on ParcelableBase and its ImglyStateCreator, for a logger and an
 * analytics sink; both are lateinit and must be assigned before anything reads them.
 */
package com.minonia.android.image.editor.imgly

import com.minonia.android.image.editor.imgly.analytics.api.ImageEditorAnalytics
import com.minonia.android.image.editor.imgly.di.ParcelableBase
import com.minonia.android.util.Logger2

class ImglyAnalyticsContext : ParcelableBase() {

    companion object CREATOR : ParcelableBase.ImglyStateCreator()

    lateinit var log: Logger2

    lateinit var imageEditorAnalytics: ImageEditorAnalytics

}
