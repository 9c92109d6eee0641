/*
 * Closes the play-now store's database when logout clears stored state.
 */
package com.minonia.android.features.music

import com.minonia.android.features.logout.LogoutClearable

class PlayNowLogoutHandler(
    private val playNowHandler: PlayNowStore
) : LogoutClearable {
    override fun clear() {
        playNowHandler.closeDatabase()
    }

}
