package com.minonia.mobilecomponents.android.snc.model

import com.google.gson.annotations.SerializedName

/**
 * <b>Description</b> : This class  provides a revoke api flag in Json file.
 * <p>
 * Revoke Api identifier is used to check whether revoke api is exist or not.
 * Default value of cloudRevokeApi is true.
 *
 */
data class CloudRevokeApi(
        @SerializedName("cloudRevokeApi")
        var isCloudRevokeApi: Boolean = true,
)
