package com.minonia.android.features.storage.model

import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel

/**
 * Manage Account Model class, registered with the configuration SDK under "account".
 */
internal data class ManageAccount(
    @SerializedName("manageAccount")
    var pwaFeatureModel: PwaFeatureModel = PwaFeatureModel()
)
