package com.minonia.android.restorenonmedia.presenter

import android.app.Activity
import com.minonia.android.restorenonmedia.view.ContentRestoreConsentView

/**
 * Handles the content restore consent screen: the user either picks what to restore or puts the
 * restore off.
 */
interface ContentRestoreConsentPresenter {

    fun attachView(view: ContentRestoreConsentView)

    fun onSelectRestoreClicked(activity: Activity)

    fun onNotNowClicked()
}
