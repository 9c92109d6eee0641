/*
 * A delete-account feature that reports itself available but not enabled and builds an empty
 * Intent. openForResult shows DeleteMyAccountDialogFragment only when resultCode is not RESULT_OK
 * and the activity is a FragmentActivity. It passes resultCode as the container id of the replace
 * transaction and tags the fragment with its class name.
 */
package com.minonia.android.features.delete.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.minonia.android.features.FeatureGate
import com.minonia.android.myaccount.view.DeleteMyAccountDialogFragment

class DeleteAccountFeature : FeatureGate {

    override fun isAvailable() = true

    override fun isEnabled() = false

    override fun openForResult(activity: Activity, resultCode: Int) {
        if (resultCode != Activity.RESULT_OK && activity is FragmentActivity) {
            val dialog = DeleteMyAccountDialogFragment()
            val supportFragmentManager: FragmentManager = activity.getSupportFragmentManager()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(resultCode, dialog, DeleteMyAccountDialogFragment::class.java.name)
            transaction.commit()
        }
    }

    override fun createIntent(context: Context) = Intent()
}
