package com.minonia.android.restorenonmedia.presenter

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.restorenonmedia.AttNonMediaContentRestoreActivity
import com.minonia.android.restorenonmedia.view.ContentRestoreConsentView
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.exception.SncException

/**
 * The content restore consent screen's presenter. The screen shows its texts and buttons once
 * there is a connection and the SNC configuration is downloaded; without a connection, or when
 * the download fails, it closes (the restore stays offered in the settings). Selecting the
 * restore opens the non-media content restore screen; "not now" closes the screen.
 */
class AttContentRestoreConsentPresenter(
    private val log: Logger,
    private val reachabilityMonitor: ReachabilityMonitor,
    private val sncConfigRequest: SncConfigRequest
) : ContentRestoreConsentPresenter, ConfigurationUpdateListener {

    private var view: ContentRestoreConsentView? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun attachView(view: ContentRestoreConsentView) {
        this.view = view
        if (reachabilityMonitor.isNetworkAllowed(ANY_NETWORK)) {
            log.d(LOG_TAG, "attachView: downloading the SNC configuration")
            sncConfigRequest.downloadConfig(false, this)
        } else {
            log.d(LOG_TAG, "attachView: no connection, closing")
            view.closeView()
        }
    }

    override fun configurationUpdated(updateRequired: Boolean, configEx: SncException?) {
        sncConfigRequest.unregisterListener(false, this)
        sncConfigRequest.unregisterListener(true, this)
        mainHandler.post {
            val view = view ?: return@post
            if (configEx == null) {
                view.displayScreenUI()
            } else {
                log.d(LOG_TAG, "configurationUpdated: download failed (%s), closing", configEx)
                view.closeView()
            }
        }
    }

    override fun onSelectRestoreClicked(activity: Activity) {
        log.d(LOG_TAG, "onSelectRestoreClicked")
        activity.startActivity(Intent(activity, AttNonMediaContentRestoreActivity::class.java))
        view?.closeView()
    }

    override fun onNotNowClicked() {
        log.d(LOG_TAG, "onNotNowClicked")
        view?.closeView()
    }

    private companion object {
        const val LOG_TAG = "AttContentRestoreConsentPresenter"
        /** The reachability monitor's name for any connection. */
        const val ANY_NETWORK = "Any"
    }
}
