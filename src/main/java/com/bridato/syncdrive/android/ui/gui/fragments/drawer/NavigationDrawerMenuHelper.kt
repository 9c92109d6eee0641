package com.bridato.syncdrive.android.ui.gui.fragments.drawer

import android.app.Activity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.AuthTokenStorage

/**
 * Tells the screens launched from the drawer whether the app runs as the stand-alone (contacts
 * only) version, and opens or closes the navigation drawer of an activity.
 */
class NavigationDrawerMenuHelper(private val authTokenStorage: AuthTokenStorage) {

    fun isStandAloneVersion(): Boolean = authTokenStorage.isStandAloneMode()

    /**
     * Opens the drawer when open is true, otherwise closes it. Activities without a drawer layout
     * are left as they are.
     */
    fun updateDrawer(activity: Activity, open: Boolean) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
        if (open) {
            drawer.openDrawer(GravityCompat.START)
        } else {
            drawer.closeDrawer(GravityCompat.START)
        }
    }
}
