/*
 * Hosts the tagging opt-in flow in a single fragment container. On first create it adds the opt-in
 * fragment and attaches the injected presenter to this activity. The presenter-facing methods show
 * progress and error dialogs or swap in the description screen. The action bar stays hidden on the
 * opt-in screen and is shown only while the description is on the back stack. A back-stack
 * listener hides it again once the stack empties. Injection must run in onCreate before the logger
 * or presenter is used, because both are lateinit fields that it fills.
 */
package com.minonia.android.tagging.spm.ui.activities

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.tagging.spm.dialogs.InformationErrorDialog
import com.minonia.android.tagging.spm.dialogs.OptInErrorDialog
import com.minonia.android.tagging.spm.dialogs.TaggingProgressDialog
import com.minonia.android.tagging.spm.presenters.EnableTaggingPresenter
import com.minonia.android.tagging.spm.ui.fragments.TaggingDescriptionFragment
import com.minonia.android.tagging.spm.ui.fragments.TaggingOptInFragment
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import javax.inject.Inject

/**
 * [AppCompatActivity] which shows [TaggingOptInFragment] and [TaggingDescriptionFragment].
 */
class EnableTaggingActivity : AppCompatActivity() {

    companion object {
        private const val LOG_TAG = "EnableTaggingActivity"
        /**
         * Tag of the opt-in fragment; onConfigurationChanged looks the fragment up by this tag to
         * rebuild it.
         */
        private const val MAIN_FRAGMENT_TAG = "main.fragment"
        private const val PROGRESS_FRAGMENT_TAG = "main.progress"
        private const val DESCRIPTION_FRAGMENT_TAG = "description.fragment"
    }

    @Inject
    internal lateinit var presenter: EnableTaggingPresenter

    @Inject
    internal lateinit var log: Logger2

    fun daggerInjection() = ManageStorageUtils.injectActivity(this)

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        daggerInjection()
        log.e(LOG_TAG, "onCreate() %s", this)
        supportActionBar?.hide()
        setContentView(R.layout.tagging_spm_enable_tagging_activity)
        WindowInsetsUtils.applyInsetsById(this, R.id.fragment_container)
        // Attached after the layout is set and before fragments are added, so the presenter can
        // already call the dialog and description methods.
        presenter.attachActivity(this)
        // The opt-in fragment is added on a fresh create; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            initFragment()
        } else {
            // Back-stack listeners are not restored with the fragment state, so a recreated
            // activity registers the hiding listener again.
            hideActionBarWhenBackStackEmpties()
        }
    }

    /**
     * A plain add with no back-stack entry, so back from the opt-in screen leaves the activity
     * rather than popping it.
     */
    internal fun initFragment() {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, TaggingOptInFragment(), MAIN_FRAGMENT_TAG)
            commit()
        }

        hideActionBarWhenBackStackEmpties()
    }

    /**
     * Example: one description entry on the stack, popped by home or back, brings the count from 1
     * to 0 and hides the bar again.
     */
    private fun hideActionBarWhenBackStackEmpties() {
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                supportActionBar?.hide()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onConfigurationChanged(newConfig: Configuration) {
        superOnConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ||
            orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The fragment is rebuilt only when visible. While the description has replaced it,
            // isVisible is false and nothing changes.
            supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)?.apply fragment@{
                if (isVisible) {
                    supportFragmentManager.beginTransaction().apply {
                        // The old instance is removed before initFragment adds a fresh one, so
                        // only one opt-in fragment sits in the container.
                        remove(this@fragment)
                        commit()
                    }
                    initFragment()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            log.e(LOG_TAG, "onOptionsItemSelected() %s - count = %d", item, supportFragmentManager.backStackEntryCount)
            // The pop happens only when the stack has entries; the back-stack listener then hides
            // the action bar once the count reaches zero.
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The dialog is returned so the caller can keep a reference to it.
     */
    fun showProgressDialog(): TaggingProgressDialog {
        return TaggingProgressDialog().apply {
            show(supportFragmentManager, PROGRESS_FRAGMENT_TAG)
        }
    }

    fun showOptInErrorDialog(): OptInErrorDialog {
        return OptInErrorDialog().apply {
            // An opt-in failure ends the whole activity once the user dismisses this dialog.
            setDismissCallback { finish() }
            show(supportFragmentManager, "OptInErrorDialogTag")
        }
    }

    /**
     * Shows the action bar that the opt-in screen keeps hidden, so the up arrow can return from
     * the description.
     */
    fun showDescription() {
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.tagging_spm_tagging_description_title))
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, TaggingDescriptionFragment(), DESCRIPTION_FRAGMENT_TAG)
            // The back-stack entry lets back, up or popBackStack restore the opt-in fragment.
            addToBackStack(null)
            commit()
        }
    }

    fun showDescriptionErrorDialog(): InformationErrorDialog {
        return InformationErrorDialog().apply {
            // Dismissing pops the description, returning to the opt-in fragment; the listener then
            // hides the action bar.
            setDismissCallback { supportFragmentManager.popBackStack() }
            show(supportFragmentManager, "DescriptionErrorDialogTag")
        }
    }

    /**
     * Reaches super.onConfigurationChanged for the override above, which carries the lint
     * suppression.
     */
    fun superOnConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
