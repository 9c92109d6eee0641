/*
 * Hosts the tagging settings screen and serves as the view for the settings presenter. The
 * presenter is bound in onCreate and then calls back into this activity to update the
 * tag-and-search toggle, show choice, progress and error dialogs, or open the description. Toggle
 * updates reach the settings fragment by looking it up under MAIN_FRAGMENT_TAG and writing into
 * its labelFlagViewModel. The action bar uses a custom title view with an up arrow. Home presses
 * go to onBackPressed, which pops the description back to the settings fragment.
 */
package com.minonia.android.tagging.spm.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.tagging.spm.dialogs.OptInChoiceDialog
import com.minonia.android.tagging.spm.dialogs.OptInErrorDialog
import com.minonia.android.tagging.spm.dialogs.OptOutErrorDialog
import com.minonia.android.tagging.spm.dialogs.TaggingProgressDialog
import com.minonia.android.tagging.spm.presenters.OptInPresenter
import com.minonia.android.tagging.spm.ui.fragments.TaggingDescriptionFragment
import com.minonia.android.tagging.spm.ui.fragments.TaggingSettingsFragment
import com.minonia.android.tagging.spm.views.TaggingSettingsView
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import javax.inject.Inject

/**
 * [AppCompatActivity] and implementation of [TaggingSettingsView] which shows [TaggingSettingsFragment]
 * and binds it with presenter. When options item [android.R.id.home] is selected - launch onBackPressed()
 * method to come to the previous fragment.
 */
class SettingTaggingActivity : AppCompatActivity(), TaggingSettingsView {

    companion object {
        const val LOG_TAG = "SettingTaggingActivity"
        /**
         * The same tag is given to both the settings and the description fragment, so a lookup
         * returns whichever of them the manager finds first.
         */
        const val MAIN_FRAGMENT_TAG = "main.fragment"
        const val PROGRESS_FRAGMENT_TAG = "main.progress"
    }

    @Inject
    internal lateinit var presenter: OptInPresenter

    @Inject
    internal lateinit var log: Logger2

    @Inject
    internal lateinit var searchItemActionProvider: SearchUiActions

    fun daggerInjection() = ManageStorageUtils.injectActivity(this)

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        daggerInjection()
        log.e(LOG_TAG, "onCreate() %s", this)
        // The presenter is bound before the settings fragment is added, so it holds this view
        // before any toggle or dialog call arrives.
        presenter.bind(this, null)
        supportActionBar?.let { actionBar ->
            actionBar.setElevation(0F)
            actionBar.setDisplayHomeAsUpEnabled(true)
            val titleSpannable = SpannableString(resources.getString(R.string.tagging_spm_settings_title))
            supportActionBar?.let {
                // DISPLAY_SHOW_CUSTOM makes the custom layout replace the standard title, which is
                // why the title text is set on customView below.
                it.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_HOME)
                it.setCustomView(R.layout.action_bar_custom_layout)
                // The cast is nullable, so the title is skipped if the custom view is absent, but
                // it would still throw if the view were not a TextView.
                val abTitle = it.customView as TextView?
                abTitle?.text = titleSpannable
            }
            with(searchItemActionProvider) {
                isEmptyState()
            }
        }
        setContentView(R.layout.tagging_spm_setting_tagging_activity)
        WindowInsetsUtils.applyInsets(this, findViewById<View>(R.id.fragment_container))
        // The elvis runs the transaction only when savedInstanceState is null; a recreated
        // activity keeps the fragment restored by the manager.
        savedInstanceState ?: supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, TaggingSettingsFragment(), MAIN_FRAGMENT_TAG)
            commit()
        }
    }

    override fun enableTagAndSearchToggle(state: Boolean) {
        val currentFragment = supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)
        // Example: while the description fragment is on top, the lookup can return it; the type
        // check then fails and the update is silently skipped.
        if (currentFragment is TaggingSettingsFragment) {
            currentFragment.labelFlagViewModel.toggleEnabledState().value = state
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns this activity itself as its Context.
     */
    fun context(): Context {
        return this
    }

    override fun setCheckTagAndSearchToggle(state: Boolean) {
        val currentFragment = supportFragmentManager.findFragmentByTag(MAIN_FRAGMENT_TAG)
        if (currentFragment is TaggingSettingsFragment) {
            // Sets the toggle's checked value, whereas enableTagAndSearchToggle sets whether the
            // toggle can be used.
            currentFragment.labelFlagViewModel.checked.value = state
        }
    }

    override fun showOptOutDialog(result: (fromToggle: Boolean) -> Unit): OptInChoiceDialog {
        return OptInChoiceDialog().apply {
            // The callback receives the dialog's fromToggle flag, which is passed straight through
            // to the presenter's function.
            setResultCallback(result)
            show(supportFragmentManager, "OptOutDialogTag")
        }
    }

    /**
     * The dialog is returned so the presenter can hold a reference to it.
     */
    override fun showProgressDialog(): TaggingProgressDialog {
        return TaggingProgressDialog().apply {
            show(supportFragmentManager, PROGRESS_FRAGMENT_TAG)
        }
    }

    /**
     * Unlike the error dialogs in the opt-in flow, no dismiss callback is set, so dismissing
     * leaves the settings screen open.
     */
    override fun showOptOutErrorDialog(): OptOutErrorDialog {
        return OptOutErrorDialog().apply {
            show(supportFragmentManager, "OptOutErrorDialogTag")
        }
    }

    override fun showOptInErrorDialog(): OptInErrorDialog {
        return OptInErrorDialog().apply {
            show(supportFragmentManager, "OptInErrorDialogTag")
        }
    }

    /**
     * The description replaces the settings fragment under MAIN_FRAGMENT_TAG, and the back-stack
     * entry lets back or up restore the settings fragment.
     */
    override fun showDescription() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, TaggingDescriptionFragment(), MAIN_FRAGMENT_TAG)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Reaches super.onCreate for onCreate, which carries the MissingSuperCall suppression.
     */
    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
