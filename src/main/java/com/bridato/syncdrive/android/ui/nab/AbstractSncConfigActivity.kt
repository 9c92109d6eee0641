/*
 * Ties the activity's lifetime to localized configuration updates: onCreate registers a listener
 * with localization and then asks sncConfigRequest to download the configuration, and onDestroy
 * unregisters that listener. The listener holds the activity only through a weak reference, so a
 * callback that arrives after the activity has been collected does nothing. A successful update
 * goes to the subclass's configurationUpdated, and an update that carries an exception leads to an
 * error dialog built on the main dispatcher. The three lateinit fields must be set before onCreate
 * runs, or the first access throws.
 */
package com.bridato.syncdrive.android.ui.nab

import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.ApplicationState
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogButtonClickListener
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.snc.ConfigurationListener
import com.minonia.android.snc.Localization
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.snc.exception.SncException
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class AbstractSncConfigActivity : BaseActivity() {

    lateinit var sncConfigRequest: SncConfigRequest

    lateinit var localization: Localization

    lateinit var contextPool: DispatcherProvider

    /**
     * Created on first access and reused afterwards, so the instance removed in onDestroy is the
     * same one added in onCreate.
     */
    val localizationConfigUpdateObserverImpl: ConfigurationListener by lazy {
        LocalizationConfigUpdateObserverImpl(this, log)
    }

    /**
     * Accepts every non-null state and rejects only null.
     */
    override fun isApplicationStateValidForActivity(state: ApplicationState?): Boolean {
        return state != null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateAbstractSncConfigActivity(savedInstanceState)
        // The listener is registered before the download starts, so the result of that download
        // reaches this activity.
        localization.addLocalizedConfigUpdateObserver(localizationConfigUpdateObserverImpl)
        sncConfigRequest.downloadConfig(true, null)
    }

    fun superOnCreateAbstractSncConfigActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    public override fun onDestroy() {
        // Unregistering comes before the superclass teardown and pairs with the registration in
        // onCreate.
        localization.removeLocalizedConfigUpdateObserver(localizationConfigUpdateObserverImpl)
        superOnDestroy()
    }

    fun superOnDestroy() {
        super.onDestroy()
    }

    abstract fun configurationUpdated()

    abstract fun hideProgress()

    open fun showConfigurationErrorDialog() {
        // Skips the dialog once the activity is finishing or destroyed, because a listener
        // callback can arrive late.
        if (!isDestroyed && !isFinishing) {
            // Progress and dialog work run on contextPool's main dispatcher, whatever thread the
            // caller is on.
            GlobalScope.launch(contextPool.mainDispatcher) {
                hideProgress()
                val title = getString(R.string.error_dialog_title)
                val message = getString(R.string.dialog_error_downloading_configuration)
                val buttonText = getString(R.string.ok)
                val activity = this@AbstractSncConfigActivity
                val listener = DialogButtonClickListener(activity, 1)
                val dialogDetails = DialogDetails(activity, DialogDetails.MessageType.ERROR, title, message, buttonText, listener)

                val dialog = DialogFactory.createAlertDialogFromDetails(dialogDetails)
                dialog.apply {
                    ownerActivity = activity
                    // With cancel turned off, back presses and outside taps do not close the
                    // dialog.
                    setCancelable(false)
                }
                dialogFactory.postDismissOnUiThread(activity, dialog)
            }
        }
    }

    class LocalizationConfigUpdateObserverImpl(
            abstractSncConfigActivity: AbstractSncConfigActivity, private val log: Logger2?)
        : ConfigurationListener {

        private val abstractSncConfigActivityWeakReference: WeakReference<AbstractSncConfigActivity> =
                WeakReference(abstractSncConfigActivity)

        override fun configurationUpdated(isUpdated: Boolean, sncException: SncException?) {
            log?.debug(LOG_TAG, "configurationUpdated(%b, %s)", isUpdated, sncException)
            // If the activity has been collected, get returns null and the update is dropped after
            // the debug log line.
            abstractSncConfigActivityWeakReference.get()?.let {
                if (sncException == null) {
                    it.configurationUpdated()
                } else {
                    log?.error(LOG_TAG, "configurationUpdated(), sncException: %s: %s", sncException.message, sncException)
                    it.showConfigurationErrorDialog()
                }
            }
        }

        companion object {
            val LOG_TAG: String = LocalizationConfigUpdateObserverImpl::class.java.simpleName
        }
    }
}
