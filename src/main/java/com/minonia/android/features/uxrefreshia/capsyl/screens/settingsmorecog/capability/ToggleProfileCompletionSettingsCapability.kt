/*
 * Supplies a debug-group settings row whose tap toggles a placeholder onboarding user id in
 * private shared preferences. Visibility starts from whether the app is debuggable and can be
 * changed later through setEnabled. That flag lives only in this instance, so a new instance
 * starts from the debuggable check again. ContentView builds the row model and navigation layout
 * lazily and passes them, together with action, to the shared index view, which calls action with
 * an Activity on tap.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.DebugBuild
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityBase
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mockable.android.widget.ToastMaker

class ToggleProfileCompletionSettingsCapability(
    resources: Resources, context: Context,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val toastFactory: ToastMaker
) : SettingsCapabilityBase() {

    /**
     * Places this row in the debug options group rather than the about group used by the terms
     * row.
     */
    private val settingsModel = SettingsMoreCapabilities.getDebugOptions()

    private val navigationModel = lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_info,
            titleResId = com.att.personalcloud.R.color.asset_nav_documents,
            dimension = R.string.settings_toggle_profile_completion
        )
    }

    private val model = lazy {
        SettingsIndexModel(
            resources.getBoolean(R.bool.more_description_backup_setting),
            "toggleProfileCompletion",
            0,
            resources.getBoolean(R.bool.group_title_required),
            0,
            R.string.toggle_profile_image_icon,
            R.string.toggle_profile_label_button,
            null
        )
    }

    override fun getSettingsIndex(): SettingsGroupIdentifier = settingsModel

    /**
     * Read once at construction. After that, the value changes only through setEnabled and is not
     * persisted.
     */
    private var enabled: Boolean = DebugBuild.isDebuggable(context)

    override fun isEnabled(): Boolean = enabled

    // Adds a placeholder profile id if none is stored, removes it again if it is the placeholder.
    fun action(activity: Activity) {
        // For this toggle to affect the stored id, the file name and key here have to match
        // wherever the real onboarding id is read and written.
        val SHARED_PREF = "ch_prefs"
        val ON_BOARDING_USER_ID = "cloud_for_life_user_id"
        val DUMMY_ON_BOARDING_USER_ID = "dummy_cloud_for_life_user_id"
        val prefsEditor = activity.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE)
        // Case one: the key is absent, as on a fresh install, so the placeholder is written and a
        // toast confirms it. apply() updates the in-memory preferences at once, so a second tap
        // right away reaches the removal branch.
        if (!prefsEditor.contains(ON_BOARDING_USER_ID)) {
            prefsEditor.edit().putString(ON_BOARDING_USER_ID, DUMMY_ON_BOARDING_USER_ID).apply()
            toastFactory.makeToastFromText(1, activity.getString(R.string.dummy_profile_id_updated_toast)).show()
        } else if (DUMMY_ON_BOARDING_USER_ID ==
            prefsEditor.getString(
                ON_BOARDING_USER_ID,
                ""
            )

        ) {
            // Case two: the stored value equals the placeholder, so it is removed and the next tap
            // writes it again. The "" default in getString only applies when the key is absent,
            // and contains has already ruled that out.
            prefsEditor.edit().remove(ON_BOARDING_USER_ID).apply()
            toastFactory.makeToastFromText(1, activity.getString(R.string.cleared_dummy_profile_id_toast)).show()
        } else {
            // Case three: any other stored value, such as a real id, is left untouched, and only a
            // toast is shown.
            toastFactory.makeToastFromText(1, activity.getString(R.string.profile_id_exists_toast)).show()
        }
    }

    override fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    @Composable
    override fun ContentView() {
        val model = model.value
        val navigationModel = navigationModel.value
        // The function reference lets the view supply the Activity that action needs for
        // preferences and strings.
        settingsIndexViewCapability.ContentView(model, navigationModel, ::action)
    }
}
