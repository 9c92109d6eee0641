package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl

/**
 * A null profile resets the request timestamp, so the fetch is not treated as done; otherwise the
 * service level is stored and tagged.
 */
internal fun DvUserManager.updateUserIfNeeded() {
    val user = fetchUserProfile()
    getLog().d("m", "updateUserIfNeeded(), user: %s", user)
    if (user != null) {
        setFeatureCode(user.serviceLevel)
        // Saves what readFeatureCode returns after the set, not user.serviceLevel directly.
        saveServiceLevelPreference(readFeatureCode())
        tagAnalyticsProfileAttribute2()
    } else {
        getLog().d("m", "updateUserIfNeeded(), user value is null, reset timestamp")
        resetRequestTimeStamp()
    }
}
