/*
 * Builds family-share media items and supplies the connection providers they use. Each new factory
 * writes its four providers into shared companion fields. The create method and the getters read
 * those fields back, so the factory constructed most recently supplies providers to every
 * instance. A resource URI is required and becomes the item's uid.
 */
package com.minonia.android.features.familyshare.thumbnails

import com.bridato.syncdrive.android.model.gui.description.dto.FamilyShareMediaImage
import com.bridato.syncdrive.android.model.network.ConnectionWrapper
import com.bridato.syncdrive.android.model.thumbnails.MediaImageFactory
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailTokenSource
import com.minonia.syncdrive.android.image.media.MediaItem
import com.minonia.syncdrive.android.image.util.FileContentMapper
import javax.inject.Provider

class FamilyShareMediaImageFactory(
  tokenProvider: Provider<String>,
  dvApiProvider: Provider<DvApi>,
  dvAddressProvider: Provider<String>,
  uidProvider: Provider<String>
) : MediaImageFactory, ConnectionWrapper {

  /**
   * A null resourceUri is rejected with a plain Exception before anything is built. The fourth
   * argument is always false. The token source wraps the companion's tokenProvider, because the
   * constructor parameter of that name is not in scope inside member functions.
   */
  override fun create(
    resourceUri: String?,
    contentType: String?,
    fileContentMapper: FileContentMapper,
    shouldDisplayInGallery: Boolean
  ): MediaItem<*> {
    val uid = resourceUri ?: throw Exception("Family share images should contain an uid")

    return FamilyShareMediaImage(
      uid,
      contentType,
      fileContentMapper,
      false,
      shouldDisplayInGallery,
      ThumbnailTokenSource(tokenProvider)
    )
  }

  // Providers are read from the shared companion state on every access
  override fun getTokenProvider(): Provider<String> = FamilyShareMediaImageFactory.tokenProvider
  override fun getDvApiProvider(): Provider<DvApi> = FamilyShareMediaImageFactory.dvApiProvider
  override fun getDvAddressProvider(): Provider<String> = FamilyShareMediaImageFactory.dvAddressProvider
  override fun getUidProvider(): Provider<String> = FamilyShareMediaImageFactory.uidProvider

  /**
   * Runs on every construction and overwrites the shared providers, so create and the getters
   * return what the latest instance passed in.
   */
  init {
    FamilyShareMediaImageFactory.tokenProvider = tokenProvider
    FamilyShareMediaImageFactory.dvApiProvider = dvApiProvider
    FamilyShareMediaImageFactory.dvAddressProvider = dvAddressProvider
    FamilyShareMediaImageFactory.uidProvider = uidProvider
  }

  /**
   * These are lateinit fields. Reading one before any factory has been constructed throws
   * UninitializedPropertyAccessException.
   */
  companion object {
    lateinit var tokenProvider: Provider<String>
    lateinit var dvApiProvider: Provider<DvApi>
    lateinit var dvAddressProvider: Provider<String>
    lateinit var uidProvider: Provider<String>
  }

}
