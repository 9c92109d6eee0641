/*
 * Passes through AttSetupController's flag deciding whether the data class screen appears before
 * login.
 */
package com.minonia.android.setup.att.ui.model

import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper
import com.minonia.android.authentication.att.setup.AttSetupController

class AttDataClassHelper(private val attCloudSetup: AttSetupController) : DataClassHelper {

    override fun isShowDataClassBeforeLogin() = attCloudSetup.isShowDataClassBeforeLogin
}
