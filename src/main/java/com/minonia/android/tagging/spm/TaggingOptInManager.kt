/*
 * Implements TaggingSpmHelper by mapping its queries straight onto TaggingSettingsModel flags and
 * by building intents for the tagging settings and enable-tagging screens. openOptIn is the entry
 * point: it checks the withdrawal window against the last sync time, then hands an
 * OptInEnrollmentCallback to the model, and that callback calls back into startEnableTagging and
 * the internal fields.
 */
package com.minonia.android.tagging.spm

import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuSupplier
import com.minonia.android.spm.SpmPreferences
import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import com.minonia.android.tagging.spm.model.EnrolmentAnalytics
import com.minonia.android.tagging.spm.model.TaggingSettingsModel
import com.minonia.android.tagging.spm.ui.activities.EnableTaggingActivity
import com.minonia.android.tagging.spm.ui.activities.SettingTaggingActivity
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory

class TaggingOptInManager(
    internal val log: Logger2,
    private val intentFactory: IntentFactory,
    internal val model: TaggingSettingsModel,
    internal val configuration: TaggingSpmConfig,
    internal val enrolmentAnalytics: EnrolmentAnalytics,
    private val optInRepository: SpmPreferences
) : TaggingSpmHelper {

    override fun isSupported(): Boolean =
        model.isTaggingEnabled

    override fun isEnabled(): Boolean =
        model.isSearchEnabled

    override fun openOptIn(activity: MainMenuActivity, onComplete : MainMenuSupplier) {
        log.debug(TAG, "verifyOptIn")
        val lastTime = configuration.getLastSyncTime()
        // While the withdrawal has not expired the method returns here, so onComplete is not
        // invoked on this path.
        if (optInRepository.isWithdrawalExpired(lastTime).not()) {
            return
        }

        // The callback holds this manager, the activity and onComplete, and reads the manager's
        // internal fields when the reply arrives.
        OptInEnrollmentCallback(this@TaggingOptInManager, activity, onComplete).let(model::updateSettings)
    }

    override fun isOptedIn(): Boolean = model.isOptedOut

    override fun createIntent(context: Context): Intent {
        return intentFactory.createIntent(context, SettingTaggingActivity::class.java)
    }

    internal fun startEnableTagging(activity: MainMenuActivity) {
        activity.startActivity(intentFactory.createIntent(activity, EnableTaggingActivity::class.java))
    }

    /**
     * hasWithdrawalTime parses the string with toLong, so a non-numeric value throws
     * NumberFormatException, while "0" or a negative number gives false.
     */
    companion object {
        internal const val TAG = "TaggingOptInManager"

        // True when the response carries a positive withdrawal timestamp
        internal fun EnrollmentStatusResponse.hasWithdrawalTime() = withdrawalTime.isNullOrEmpty().not() && withdrawalTime?.toLong() ?: 0L > 0L

    }
}
