/*
 * Activity that receives external search intents. After injection it reads the query extra only
 * when the intent carries the Google Assistant search action, logs it, and hands off to
 * ActivityLauncher to open the app.
 */
package com.minonia.android.features.assistantlink

import android.app.SearchManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import javax.inject.Inject

class ExternalSearchActivity : AppCompatActivity() {
    @Inject
    lateinit var activityLauncher: ActivityLauncher
    @Inject
    lateinit var log: Logger2

    /**
     * Returns null for any other action, so a plain launch logs "search term: null".
     */
    private val searchTerm: String?
        private get() = if ("com.google.android.gms.actions.SEARCH_ACTION" == intent.action) {
            intent.getStringExtra(SearchManager.QUERY)
        } else {
            null
        }

    /**
     * Thin wrapper that reaches the platform onCreate through a separately callable method;
     * onCreate calls it first.
     */
    internal fun superOnCreate(savedInstansceState: Bundle?) {
        super.onCreate(savedInstansceState)
    }

    public override fun onCreate(savedInstansceState: Bundle?) {
        superOnCreate(savedInstansceState)
        // Injection must follow superOnCreate and come before any use of log or activityLauncher,
        // because reading an unset lateinit property throws.
        ManageStorageUtils.injectActivity(this)
        val searchTerm = searchTerm
        log.e(LOG_TAG, "onCreate, search term: $searchTerm")
        activityLauncher.launchApp(this)
    }

    companion object {
        private val LOG_TAG = "ExternalSearchActivity"
    }
}
