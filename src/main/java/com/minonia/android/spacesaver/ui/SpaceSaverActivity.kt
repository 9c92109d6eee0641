/*
 * Hosts the space saver screen. On creation it calls the superclass, injects dependencies, sets
 * the layout and a custom action bar title, and adds a SpaceSaverFragment to the container unless
 * the activity is being restored. Each lifecycle override reaches its superclass through a public
 * wrapper method. On every resume it passes the activity to the injected permission requester, and
 * on a handled configuration change it puts a fresh SpaceSaverFragment in the container. Both back
 * and the up arrow go through onBackPressed, which logs a dismiss analytics event.
 */
package com.minonia.android.spacesaver.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester
import javax.inject.Inject

class SpaceSaverActivity : AppCompatActivity() {

    @Inject
    lateinit var log: Logger2

    @Inject
    internal lateinit var permissionHandler: UserPermissionRequester

    @Inject
    lateinit var analyticsService: AnalyticsService

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Lint cannot see the superclass call inside the wrapper, hence the suppression. Super
        // runs first, then the dismiss event is logged with an empty attribute map.
        superOnBackPressed()
        analyticsService.logEventWithAttributes(R.string.event_dismiss_space_saver, emptyMap<String, Any>())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        // log, permissionHandler and analyticsService are lateinit and are read only after this
        // call; reading one earlier throws UninitializedPropertyAccessException.
        daggerInjection()
        with(log) {
            debug(LOG_TAG, "SpaceSaverActivity.onCreate()")
            debug(LOG_TAG, "Setting layout")
        }
        setContentView(R.layout.space_saver)
        WindowInsetsUtils.applyInsetsById(this, R.id.space_saver_fragment_container)
        setActionBarItems()
        // On recreation the fragment manager restores the fragment already in the container, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.space_saver_fragment_container, SpaceSaverFragment(), "b").commit()
        }
    }

    @SuppressLint("InflateParams")
    internal fun setActionBarItems() {
        // Nothing here runs when the theme provides no action bar.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(true)
            // setDisplayOptions replaces the whole flag set, so only the custom view and the up
            // arrow stay on and the default title is not shown.
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_HOME_AS_UP)
            // The content view is passed only so the inflated root gets layout params;
            // attachToRoot is false because setCustomView adds the view itself.
            val titleView: View = layoutInflater.inflate(R.layout.space_saver_textview,
                findViewById<ViewGroup>(android.R.id.content),
                false)
            titleView.findViewById<TextView>(R.id.space_saver_text_view).run {
                typeface = font
            }
            val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT)
            setCustomView(titleView, layoutParams)
        }
    }

    /**
     * Loads the font anew on each read; a null result leaves the TextView on its default typeface.
     */
    internal val font: Typeface?
        get() = androidx.core.content.res.ResourcesCompat.getFont(this, R.font.nunito_sans_bold)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is treated as back, so it also logs the dismiss event, and super's result
        // is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        spaceSaverActivitySuperOnResume()
        log.info(LOG_TAG, "checking mandatory permissions")
        // Runs on every resume, so the permission request repeats each time the activity comes
        // back to the foreground.
        permissionHandler.requestPermissions(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onConfigurationChanged(newConfig: Configuration) {
        superOnConfigurationChanged(newConfig)
        // This callback runs only for changes the activity declares it handles. Whatever sits in
        // the container, including a result screen, is replaced by a new SpaceSaverFragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.space_saver_fragment_container, SpaceSaverFragment(), null).commit()
    }

    /**
     * Injects this activity's dependencies.
     */
    fun daggerInjection() {
        ManageStorageUtils.injectActivity(this)
    }

    // Thin wrappers around the superclass lifecycle calls.
    fun spaceSaverActivitySuperOnResume() {
        super.onResume()
    }

    fun superOnBackPressed() {
        super.onBackPressed()
    }

    fun superOnConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    companion object {
        private val LOG_TAG = SpaceSaverActivity::class.java.simpleName
    }
}
