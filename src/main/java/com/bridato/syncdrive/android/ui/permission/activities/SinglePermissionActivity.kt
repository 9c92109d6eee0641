/*
 * Shows a screen that asks the user for one runtime permission, chosen by the
 * "ActionRequestPermission" string extra. The screen leaves every decision to the injected
 * PermissionPresenter and serves as its PermissionView. onCreate must call inject first, then bind
 * the views, then call showPermissionMessage, which also fills the presenter's permission list.
 * onStart and the grant button then call requestPermissions, and the system result comes back
 * through onRequestPermissionsResult to the presenter. The presenter replies through the setters
 * below, which switch buttons and texts between VISIBLE and GONE, or closes the screen through
 * finishActivity.
 */
package com.bridato.syncdrive.android.ui.permission.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.permission.presenter.PermissionPresenter
import com.bridato.syncdrive.android.ui.permission.view.PermissionView
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Inject

class SinglePermissionActivity : AppCompatActivity(), View.OnClickListener, PermissionView {

    /**
     * The injected fields stay unset until inject() runs in onCreate, and reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var permissionsPresenter: PermissionPresenter

    @Inject
    lateinit var placeholderHelper: ResourceFormatter

    @Inject
    lateinit var activityLauncher: ActivityLauncher

    private lateinit var goToCloud: Button
    private lateinit var goToSettings: Button
    private lateinit var grantPermission: Button
    private lateinit var permissionRequestText: TextView
    private lateinit var permissionSettingsText: TextView
    private lateinit var permissionIcon: ImageView
    /**
     * Becomes an empty string when the intent or the extra is missing, so the presenter takes its
     * default branch.
     */
    private lateinit var permissionActionName: String

    /**
     * requestCode is ignored, so every permission result that reaches this screen goes to the
     * presenter.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionsPresenter.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onStart() {
        superOnStartSinglePermissionsActivity()
        // Runs each time the screen starts, after onCreate has let the presenter store its
        // permission list, which requestPermissions reads.
        permissionsPresenter.requestPermissions()
    }

    private fun launchHomeScreen() {
        finish()
    }

    private fun launchSettings() {
        activityLauncher.launchSettingsWithPackageUri(this)
        // Closes this screen once settings has been launched, so it is not left open behind the
        // settings screen.
        finish()
    }

    /**
     * Views other than the three buttons fall to the empty branch and do nothing.
     */
    override fun onClick(v: View) = when (v.id) {
        R.id.go_to_cloud -> launchHomeScreen()
        R.id.grant_permission -> permissionsPresenter.requestPermissions()
        R.id.go_to_settings -> launchSettings()
        else -> {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateSinglePermissionActivity(savedInstanceState)
        inject()
        setContentView(R.layout.single_permission)

        // Views must be bound before showPermissionMessage, because the presenter calls the
        // setters on this object directly and they use these lateinit fields.
        goToCloud = findViewById(R.id.go_to_cloud)
        grantPermission = findViewById(R.id.grant_permission)
        goToSettings = findViewById(R.id.go_to_settings)
        permissionRequestText = findViewById(R.id.permissionRequestText)
        permissionSettingsText = findViewById(R.id.settings_permission_text)
        permissionIcon = findViewById(R.id.permission_icon)
        permissionActionName = intent?.getStringExtra("ActionRequestPermission") ?: ""
        permissionsPresenter.showPermissionMessage(permissionActionName)

        // Listeners are attached only after the presenter has set the initial screen state.
        setClickListeners()
    }

    // Direct access to the superclass lifecycle calls
    fun superOnCreateSinglePermissionActivity(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    fun superOnStartSinglePermissionsActivity() {
        super.onStart()
    }

    private fun setClickListeners() {
        goToCloud.setOnClickListener(this)
        grantPermission.setOnClickListener(this)
        goToSettings.setOnClickListener(this)
    }

    /**
     * Does nothing when there is no support action bar. Otherwise it swaps in a custom layout
     * whose root is cast to TextView, so a layout with a different root would throw
     * ClassCastException.
     */
    private fun setActionBarTitle(title: String) {
        val actionBar = supportActionBar
        actionBar?.let {
            actionBar.show()
            actionBar.setDisplayOptions(16)
            actionBar.setCustomView(R.layout.action_bar_custom_layout)
            val view: TextView = actionBar.customView as TextView
            view.setText(title)
        }
    }

    fun inject() {
        ManageStorageUtils.injectActivity(this)
    }

    /**
     * GONE also removes the button's layout space, not just its drawing.
     */
    override fun setGoToSettingsButtonVisibility(isVisible: Boolean) {
        goToSettings.visibility = when {
            isVisible.not() -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun setGrantPermissionButtonVisibility(isVisible: Boolean) {
        grantPermission.visibility = when {
            isVisible.not() -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * The title goes through plain getString, while the message and blocked texts go through
     * placeholderHelper.formatResource. The icon may be 0 for actions that have no picture.
     */
    override fun setPermissionScreenData(titleRes: Int, messageRes: Int, blockedTextRes: Int, icon: Int) {
        setActionBarTitle(resources.getString(titleRes))
        permissionIcon.setImageResource(icon)
        permissionRequestText.text = placeholderHelper.formatResource(messageRes)
        permissionSettingsText.text = placeholderHelper.formatResource(blockedTextRes)
    }

    override fun setSettingsTextMessageVisibility(isVisible: Boolean) {
        permissionSettingsText.visibility = when {
            isVisible.not() -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun getSinglePermissionActivity(): Activity {
        return this
    }

    /**
     * The presenter reads the "action" extra from this intent after a grant.
     */
    override fun getIntentInstance(): Intent {
        return intent
    }

    /**
     * The presenter closes the screen through this call, both after handling a granted action and
     * after a non-blocking denial.
     */
    override fun finishActivity() {
        finish()
    }
}
