package com.minonia.mobilecomponents.android.thumbnailmanager

import javax.inject.Provider

/**
 * Where a thumbnail request reads the access token it sends with the download.
 */
class ThumbnailTokenSource(val tokenProvider: Provider<String>)
