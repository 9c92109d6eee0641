/*
 * Defines the base listener contract that PackageStatusListener and PrintSelectionListener extend.
 * Every method has an empty default body, so an implementation overrides only the callbacks it
 * needs, and calling any other one does nothing. The callbacks cover file-action checks, item
 * selection, registering result and deep-link listeners, and an argument check that receives the
 * activity, the chosen items and the auth, URI, request and configuration objects.
 */
package com.minonia.android.features.printservice.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.minonia.android.authentication.atp.AtpAuthSession
import java.util.ArrayList

interface PrintServiceListener {
    fun checkFileAction(fileAction: ActionFilter)
    {
    }

    fun onDescriptionItemsSelected(
        activity: FragmentActivity?,
        descriptionItems: ArrayList<out DescriptionItem?>
    ) {
    }

    fun setResultListener(listener: PrintServiceHandler) {
    }

    fun setDeepLinkListener(listener: PrintDeepLinkListener) {
    }

    fun checkRequiredArguments(
        parentActivity: Activity,
        descriptionItems: List<DescriptionItem?>,
        authenticationManager: AtpAuthSession,
        uriUtils: UriStringBuilder,
        requestBuilder: RequestBuilder,
        apiConfigManager: AppConfig,
    ) {
    }
}
