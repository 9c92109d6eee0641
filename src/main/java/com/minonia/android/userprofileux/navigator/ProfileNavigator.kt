package com.minonia.android.userprofileux.navigator

import android.os.Bundle

/**
 * Opens the user profile screen for the flags in bundle ("create_profile" or "edit_profile" and
 * the "user_profile_view_action" of the caller).
 */
interface ProfileNavigator {
    fun navigate(bundle: Bundle)
}
