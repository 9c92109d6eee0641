/*
 * A plain stand-in for the user profile UX library's navigator: the library's profile creation and
 * editing screens are not part of this app, so a navigation is only logged with its flags and the
 * profile management screen stays on its empty layout.
 */
package com.minonia.android.userprofileux.navigator

import android.os.Bundle
import com.minonia.android.util.Logger2

class LoggingProfileNavigator(private val log: Logger2) : ProfileNavigator {

    override fun navigate(bundle: Bundle) {
        log.d(
            TAG,
            "navigate, create_profile: %b, edit_profile: %b, action: %s",
            bundle.getBoolean("create_profile"),
            bundle.getBoolean("edit_profile"),
            bundle.getString("user_profile_view_action")
        )
    }

    private companion object {
        const val TAG = "ProfileNavigator"
    }
}
