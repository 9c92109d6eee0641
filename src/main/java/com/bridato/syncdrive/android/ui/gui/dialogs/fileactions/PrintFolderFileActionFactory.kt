package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions

import android.app.Activity
import android.os.Bundle
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder
import com.minonia.android.authentication.atp.AuthenticationManager

/**
 * Builds the file action that adds the given items to the print folder (or removes them from it
 * in print folder mode), sent with the caller's authentication, uri and request helpers; the
 * listener hears how it ended.
 */
interface PrintFolderFileActionFactory {
    fun create(
        activity: Activity,
        items: List<DescriptionItem>,
        printFolderMode: Boolean,
        authenticationManager: AuthenticationManager,
        uriUtils: UriStringBuilder,
        requestBuilder: RequestBuilder,
        apiConfigManager: AppConfig,
    ): PrintFolderFileAction

    interface PrintFolderFileAction : ActionInfo {
        fun execute(bundle: Bundle, actionListener: ActionListener?): Boolean
    }
}
