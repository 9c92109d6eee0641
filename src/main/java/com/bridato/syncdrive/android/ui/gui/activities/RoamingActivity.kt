/*
 * Shows a yes/no dialog whose title and message come from intent extras, and reports the answer as
 * the activity result. onCreate sets RESULT_CANCELED as the default result, then registers the
 * activity as a reachability listener, and onDestroy unregisters it. Both reachability callbacks
 * go through one handler, which can close the dialog with that cancelled result.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.minonia.android.compose.views.custom.alertlayout.AlertDialogLayout
import com.minonia.android.compose.views.dialog.AlertDialogComposable
import com.minonia.android.compose.views.dialog.AlertDialogData
import com.minonia.android.networkmanager.reachability.ReachabilityListener
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class RoamingActivity : BaseDialogActivity(), ReachabilityListener {
    /**
     * Starts false and is never reset, so once one callback has set it, every later callback
     * finishes the activity.
     */
    var listenToConnectivityChanges = AtomicBoolean(false)
    @Inject
    lateinit var reachability: ReachabilityMonitor
    @Inject
    lateinit var dialogFactory: DialogFactory
    override fun getReachableNetworkType(): String = "Cellular"

    override fun networkIsReachable(reachability: ReachabilityMonitor) {
        onConnectivityChanges()
    }

    override fun networkIsUnreachable(reachability: ReachabilityMonitor) {
        onConnectivityChanges()
    }

    // The first connectivity callback is ignored; any later one closes the dialog.
    fun onConnectivityChanges() {
        if (listenToConnectivityChanges.get()) {
            finish()
        } else {
            listenToConnectivityChanges.set(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateRoamingActivity(savedInstanceState)
        // When the base onCreate leaves exited set, the activity neither registers for
        // reachability nor builds any content.
        if (exited) {
            return
        }
        reachability.registerListener(this)
        // Back presses and connectivity-triggered finishes both report this cancelled result,
        // because only the yes button overwrites it.
        setResult(RESULT_CANCELED)
        // With no extras, no content is set at all, so no dialog is shown. A missing key shows as
        // an empty string.
        intent.extras?.let {
            val title = it.getString(CUSTOM_TITLE) ?: ""
            val message = it.getString(CUSTOM_MESSAGE) ?: ""
            setContent(title, message)
        }
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, so the monitor drops this activity as a listener
        // before it is destroyed.
        reachability.unregisterListener(this)
        super.onDestroy()
    }

    fun setContent(title: String, message: String) {
        setContent {
            ShowBackupOnMobileDialog(title, message)
        }
    }

    fun superOnCreateRoamingActivity(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val CUSTOM_TITLE = "CUSTOM_TITLE"
        const val CUSTOM_MESSAGE = "CUSTOM_MESSAGE"
    }

    @Composable
    fun ShowBackupOnMobileDialog(title: String, message: String) {
        // No finishes with the cancelled result left by onCreate. Yes sets RESULT_OK before
        // finishing so the caller receives it.
        AlertDialogComposable(
            AlertDialogLayout(
                dialogData = AlertDialogData(title, message,
                    negativeButtonTitle = stringResource(id = com.att.personalcloud.R.string.no),
                    negativeAction = {
                        finish()
                    },
                    positiveButtonTitle = stringResource(id = com.att.personalcloud.R.string.yes),
                    positiveAction = {
                        setResult(RESULT_OK)
                        finish()
                    })
            )
        ).Content()
    }
}
