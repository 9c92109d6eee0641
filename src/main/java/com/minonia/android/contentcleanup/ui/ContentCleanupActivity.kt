/*
 * Hosts the content cleanup flow as a single fragment container that the presenter drives through
 * the ContentCleanUpScreen callbacks. onCreate injects dependencies, registers this activity with
 * the presenter, styles the action bar title, gives the view model a selection controller, and
 * adds the first fragment on a fresh start. Later, the presenter swaps fragments in the container
 * and shows dialogs, which are found again by their tags. The presenter's back-reference lives
 * from onCreate until onDestroy. Each lifecycle override reaches its superclass through a public
 * wrapper method.
 */
package com.minonia.android.contentcleanup.ui

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.att.personalcloud.R
import com.minonia.android.contentcleanup.ContentCleanUp.Source
import com.minonia.android.contentcleanup.analytics.ContentCleanUpAnalytics
import com.minonia.android.contentcleanup.model.ContentCleanUpSelectionController
import com.minonia.android.contentcleanup.model.ContentCleanUpSourceModelProvider
import com.minonia.android.contentcleanup.tasks.ContentCleanUpTaskRunner
import com.minonia.android.contentcleanup.ui.dialogs.CleanUpConfirmDialog
import com.minonia.android.contentcleanup.ui.dialogs.ContentCleanUpErrorDialogFragment
import com.minonia.android.contentcleanup.ui.dialogs.ContentCleanUpProgressDialogFragment
import com.minonia.android.contentcleanup.ui.fragments.ContentCleanUpSourcesFragment
import com.minonia.android.contentcleanup.ui.fragments.ContentCleanupFragment
import com.minonia.android.contentcleanup.ui.fragments.EmptyFragment
import com.minonia.android.contentcleanup.ui.fragments.ResultFragment
import com.minonia.android.contentcleanup.ui.presenters.ContentCleanUpPresenter
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpScreen
import com.minonia.android.contentcleanup.viewmodel.ContentCleanUpViewModel
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.userpermission.UserPermissionRequester
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import javax.inject.Inject
import javax.inject.Provider

class ContentCleanupActivity : AppCompatActivity(), ContentCleanUpScreen {

    /**
     * Set only in showConfirmationDialog and kept so that onPause can dismiss the dialog.
     */
    private var contentCleanUpConfirmDialog: CleanUpConfirmDialog? = null
    @Inject lateinit var log: Logger2
    @Inject lateinit var contentCleanupAnalytics: ContentCleanUpAnalytics
    /**
     * Passed on as a Provider, so the selection controller can obtain runners itself instead of
     * receiving one fixed instance.
     */
    @Inject
    lateinit var deleteTaskProvider: Provider<ContentCleanUpTaskRunner>

    @Inject
    lateinit var contentCleanUpDefaultSources: ContentCleanUpSourceModelProvider
    @Inject lateinit var contentCleanUpPresenter: ContentCleanUpPresenter

    @Inject lateinit var accessibilityManager: AccessibilityManager
    @Inject lateinit var permissionHandler: UserPermissionRequester


    /*
        onCreate function also used for Dagger initialization
     */
    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass onCreate runs first, before injection and before any view setup.
        superOnCreate(savedInstanceState)

        // Call() to the Manage Storage Dagger injection
        daggerInjection()
        // Every lateinit field, including log, is filled by daggerInjection; reading one any
        // earlier would throw UninitializedPropertyAccessException.
        log.d(LOG_TAG, "onCreate()")
        // We need to set this so the presenter can call into us
        contentCleanUpPresenter.activity = this
        setContentView(R.layout.content_cleanup_activity)
        val rootView = findViewById<View>(R.id.content_cleanup_fragment_container)
        // Insets are applied to the fragment container, the view that every screen is placed in.
        WindowInsetsUtils.applyInsets(this, rootView)
        setActionBarItems()
        initViewModel()
        // On recreation the fragment manager restores the existing fragments, so adding one again
        // would duplicate it. The overview event is therefore tracked only on a fresh launch.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content_cleanup_fragment_container, ContentCleanupFragment(), "d")
            transaction.commit()
            contentCleanupAnalytics.trackCleanupOverview(launcherSource)
        }
    }

    /**
     * The font is looked up again on every access; a null result leaves the title in the default
     * typeface.
     */
    internal val font: Typeface?
        /*
           Get Font for texts
         */
        get() = ResourcesCompat.getFont(this, R.font.nunito_sans_bold)

    /*
       Set actionBar properties for the toolbar
     */
    internal fun setActionBarItems() {
        // With no action bar, the custom title is skipped and customViewTitleAccessibilityFocus
        // does nothing either.
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            // setDisplayOptions replaces every flag, so the show-title flag set just above is
            // cleared again; only home-as-up and the custom view remain.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_CUSTOM)

            // change title font family
            val view = layoutInflater.inflate(R.layout.content_cleanup_textview, findViewById(android.R.id.content), false)
            val title = view.findViewById<TextView>(R.id.cont_clean_text_view)
            title.typeface = font
            // The custom title takes only as much width as its text needs.
            actionBar.setCustomView(view, ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /*
        Set focus on the CC title if accessibility settings is enable
     */
    @SuppressLint("AccessibilityFocus")
    override fun customViewTitleAccessibilityFocus() {
        if (accessibilityManager.isEnabled) {
            val actionBar = supportActionBar
            if (actionBar != null) {
                val view = actionBar.customView
                // Safe calls mean that a missing custom view or text view quietly skips the focus
                // request.
                view?.findViewById<TextView?>(R.id.cont_clean_text_view)?.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            }
        }
    }

    /**
     * Call() to the Manage Storage project Dagger injection
     */
    fun daggerInjection() {
        // This fills the @Inject fields and must run before any of them is read.
        ManageStorageUtils.injectActivity(this)
    }

    @SuppressLint("MissingSuperCall")
    public override fun onDestroy() {
        log.d(LOG_TAG, "onDestroy()")
        // Each source view frees its thumbnails before the presenter's link to this activity is
        // dropped.
        for (source in contentCleanUpPresenter.sources) {
            source.sourceView?.releaseThumbnails()
        }
        // Clearing the reference stops the presenter from calling into, or holding on to, a
        // destroyed activity.
        contentCleanUpPresenter.activity = null

        superOnDestroy()
    }

    @SuppressLint("MissingSuperCall")
    public override fun onPause() {
        superContentCleanUpActivityOnPause()
        // The reference is not cleared here, so every later pause dismisses the same dialog again.
        contentCleanUpConfirmDialog?.dismiss()
    }

    @SuppressLint("MissingSuperCall")
    public override fun onResume() {
        callContentCleanupActivitySuperOnResume()
        log.d(LOG_TAG,"checking mandatory permissions")
        // Permissions are requested on every resume, including the first one right after onCreate.
        permissionHandler.requestPermissions(this)
    }

    fun createContentCleanUpConfirmDialog(completion: (Boolean) -> Unit): CleanUpConfirmDialog {
        return CleanUpConfirmDialog(completion)
    }

    override fun showConfirmationDialog(completion: (Boolean) -> Unit) {
        val dialog = createContentCleanUpConfirmDialog(completion)
        supportFragmentManager.beginTransaction().apply {
            // The dialog is added by transaction under tag "a", not through show().
            add(dialog, "a")
            commit()
        }
        contentCleanUpConfirmDialog = dialog
        // The presenter learns that the scan started as soon as the dialog is added, before the
        // user answers.
        contentCleanUpPresenter.onScanStarted()
    }

    override fun showProgressDialog() {
        // This tag is the one that hideProgressDialog looks up to dismiss the dialog.
        ContentCleanUpProgressDialogFragment().show(supportFragmentManager, "content_cleanup_progress")
    }

    override fun showProcessingErrorDialog() {
        supportFragmentManager.beginTransaction().apply {
            add(ContentCleanUpErrorDialogFragment(), "b")
            // This still adds the error dialog after the state is saved, but the dialog may not
            // survive a restore.
            commitAllowingStateLoss()
        }
    }

    /**
     * Displays the results screen from a cleanup operation
     *
     * @param cleanedData the data in bytes that was cleaned
     * @param gifItems the number of gifs that were cleaned
     * @param screenshotItems the number of screenshots that was cleaned
     */
    override fun displayResult(cleanedData: Long, gifItems: Int, screenshotItems: Int) {
        // The total count is tracked; for example, 3 gifs and 2 screenshots are recorded as 5.
        contentCleanupAnalytics.trackCleanupCompletion(gifItems + screenshotItems)
        val contentCleanupFragment = supportFragmentManager.findFragmentByTag("content_clean_up_result_fragment")
        // Results are shown only if showResultScreen has put the result fragment in place;
        // otherwise nothing is displayed.
        if (contentCleanupFragment is ResultFragment) {
            contentCleanupFragment.showResults(cleanedData, gifItems, screenshotItems)
        }
    }

    /**
     * Hides the progress dialog
     */
    override fun hideProgressDialog() {
        // When the activity is finishing or its state is saved, the dialog is left as it is.
        if (!isFinishing && !supportFragmentManager.isStateSaved) {
            val progressDialog = supportFragmentManager.findFragmentByTag("content_cleanup_progress")
            if (progressDialog is ContentCleanUpProgressDialogFragment) {
                progressDialog.dismissAllowingStateLoss()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        superOnBackPressed()
        // The dismiss event is tracked after the superclass handles back; the home button also
        // comes through here.
        contentCleanupAnalytics.trackCleanupDismiss()
    }

    /**
     * Initializes the ViewModel for the Content Cleanup
     */
    fun initViewModel() {
        val viewModel = getViewModel()
        // The controller is built from the injected source models and the task runner provider.
        viewModel.setModel(ContentCleanUpSelectionController(contentCleanUpDefaultSources.sourceModels,
            deleteTaskProvider))
    }

    fun getViewModel(): ContentCleanUpViewModel {
        // The view model is scoped to this activity and survives configuration changes, so
        // initViewModel sets a new model on each onCreate.
        return ViewModelProvider(this).get(ContentCleanUpViewModel::class.java)
    }

    /**
     * Navigates to the empty screen
     */
    override fun showEmptyScreen() {
        supportFragmentManager.beginTransaction().apply {
            // replace removes whatever fragment is currently in the container before adding the
            // new one.
            replace(R.id.content_cleanup_fragment_container, EmptyFragment(), "content_clean_up_empty_fragment")
            commit()
        }
    }

    /**
     * Navigate to the result screen
     */
    override fun showResultScreen() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_cleanup_fragment_container, ResultFragment(), "content_clean_up_result_fragment")
            commit()
        }
    }

    /*
      Navigate to the scan screen
     */
    override fun showScanDialog() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_cleanup_fragment_container, ContentCleanUpSourcesFragment(), "content_clean_up_sources_fragment")
            commit()
        }
    }

    /*
        Get the type of launcher and bound it to the Source enum and return the enum
     */
    private val launcherSource: Source
        get() {
            val sourceValues = Source.values()
            // A missing extra defaults to the APPLICATION ordinal.
            val sourceOrd = intent.getIntExtra("cc-launch-source", Source.APPLICATION.ordinal)

            return when {
                // Out-of-range ordinals fall back; for example, with three Source values, 3 or -1
                // both yield APPLICATION.
                sourceOrd in 0..sourceValues.lastIndex -> sourceValues[sourceOrd]

                else -> Source.APPLICATION
            }
        }

    public override fun onOptionsItemSelected(item:MenuItem ):Boolean {
        if (item.itemId == android.R.id.home) {
            // Home is handled as back, and the superclass result is still returned afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Calls straight through to the superclass lifecycle methods
    internal fun callContentCleanupActivitySuperOnResume() {
        // These wrappers let the overridden lifecycle methods reach the AppCompatActivity
        // implementations.
        super.onResume()
    }

    fun superContentCleanUpActivityOnPause() {
        super.onPause()
    }

    fun superOnBackPressed() {
        super.onBackPressed()
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun superOnDestroy() {
        super.onDestroy()
    }


    companion object {
        private const val LOG_TAG = "ContentCleanupActivity"
    }
}
