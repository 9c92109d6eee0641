package com.minonia.mobilecomponents.android.snc.model

/**
 * This class  provides the SNC config file  data.
 *
 */

data class SncConfigFileStoreData(
        var baseUrl: String? = null,
        var configFileUrl: String? = null,
        var version: Int = 0,
        var configFileName: String = "",
)
