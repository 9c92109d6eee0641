/*
 * Supplies the Terms and Conditions row of the settings list. It reports which settings group it
 * belongs to, lazily builds the row model and navigation layout, and hands both to the shared
 * index view along with a click handler. When the row is tapped, onClick packs a title and URL
 * into a Bundle, starts WebPageActivity with it, and then records an analytics event. Both models
 * are built on the first ContentView call and reused after that, because lazy caches its result.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.ui.gui.activities.WebPageActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.tos.TermsOfServiceManager
import com.minonia.android.utils.localization.LocalizationUrlProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mockable.android.content.IntentFactory
import dagger.internal.Provider

/**
 * resources is a plain constructor parameter, not a property. It is captured by the lazy model
 * builder and is only read when that builder first runs.
 */
class TermsAndConditionsSettingsCapability(resources: Resources,
                                           private val settingsIndexViewCapability: SettingsIndexViewCapability,
                                           private val localizedUrlHelper: LocalizationUrlProvider,
                                           private val apiConfigManagerProvider: Provider<AppConfig>,
                                           private val intentFactory: IntentFactory,
                                           private val termsOfServicesManager: TermsOfServiceManager,
                                           private val analyticsHelper: SettingsMenuAnalytics) : SettingsCapabilityDefault() {

    /**
     * Fixed at construction, so getSettingsIndex returns this same group identifier on every call.
     */
    private val settingsModel = SettingsMoreCapabilities.getAbout()

    /**
     * Both booleans come from resource flags, so they can vary by device configuration. The two
     * string ids passed near the end are the icon and label used by the index view.
     */
    private val model = lazy {
        SettingsIndexModel(resources.getBoolean(R.bool.more_description_backup_setting),
            "termsAndConditions", 0,
            resources.getBoolean(R.bool.group_title_required), 0, R.string.terms_and_conditions_image_icon,
            R.string.terms_and_conditions_label_button, null)
    }

    private val navigationModel = lazy {
        CapabilityLayout(iconResId = R.drawable.asset_setting_info, titleResId = R.color.asset_nav_documents, dimension = com.att.personalcloud.R.string.terms_of_service)
    }

    override fun getSettingsIndex(): SettingsGroupIdentifier = settingsModel

    @Composable
    override fun ContentView() {
        val model = model.value
        val navigationModel = navigationModel.value
        // Passing a function reference leaves it to the view to decide when onClick runs and which
        // Activity it receives.
        settingsIndexViewCapability.ContentView(model, navigationModel, ::onClick)
    }

    fun onClick(activity: Activity) {
        val tosUrl = localizedUrlHelper.value
        val title = activity.getString(R.string.terms_of_service)
        // The same title goes under both "name" and "web_view_title". WebPageActivity can only
        // find these extras by these exact key strings.
        val openTermsOfServiceUrl = Bundle()
        openTermsOfServiceUrl.putString("name", title)
        openTermsOfServiceUrl.putString("web_view_title", title)
        openTermsOfServiceUrl.putString("web_view_url", tosUrl)

        // The extras are attached after the intent is created and before startActivity. Anything
        // added after startActivity would not reach the new activity.
        val tosIntent = intentFactory.createIntent(activity, WebPageActivity::class.java)
        tosIntent.putExtras(openTermsOfServiceUrl)
        activity.startActivity(tosIntent)

        // The event is recorded after startActivity returns, once per tap. If startActivity
        // throws, no event is sent.
        analyticsHelper.trackMenuOptionClicked("Terms & Conditions")
    }

    override fun isEnabled(): Boolean =
        !(apiConfigManagerProvider.get().isNetworkAvailable) && !TextUtils.isEmpty(localizedUrlHelper.getPrivacyPolicyUrl())

    /**
     * This class keeps no enabled flag, so the argument is ignored and isEnabled is computed again
     * on every call.
     */
    override fun setEnabled(enable: Boolean) {}
}
