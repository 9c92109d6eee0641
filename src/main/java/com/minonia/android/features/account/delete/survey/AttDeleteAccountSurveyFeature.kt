/*
 * Chooses which delete-account screen an activity shows: the survey fragment when the survey flag
 * is on, and the delete-my-account dialog fragment otherwise. The gate always reports itself
 * available. Its intent carries no target or extras.
 */
package com.minonia.android.features.account.delete.survey

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.minonia.android.features.FeatureGate
import com.minonia.android.myaccount.view.DeleteMyAccountDialogFragment
import com.minonia.android.snc.SncFeatureFlags

class AttDeleteAccountSurveyFeature(private val featureFlag: SncFeatureFlags): FeatureGate {

    override fun isEnabled(): Boolean {
        return featureFlag.isDeleteAccountSurveyEnabled()
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun openForResult(activity: Activity, requestCode: Int) {
        // Only a FragmentActivity is handled, and nothing happens when requestCode equals
        // Activity.RESULT_OK. requestCode is also used as the id of the container whose fragment
        // is replaced.
        if(requestCode!=Activity.RESULT_OK && activity is androidx.fragment.app.FragmentActivity){
            val fragmentManager = activity.getSupportFragmentManager()
            if(isEnabled()){
                val transaction = fragmentManager.beginTransaction()
                // The fragment is tagged with its class name, which findFragmentByTag can later
                // use to find it.
                transaction.replace(
                    requestCode,
                    AttDeleteAccountSurveyFragment(),
                    AttDeleteAccountSurveyFragment::class.java.name
                )
                transaction.commit()
            }else{
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(
                    requestCode,
                    DeleteMyAccountDialogFragment(),
                    DeleteMyAccountDialogFragment::class.java.name
                )
                transaction.commit()
            }
        }
    }

    override fun createIntent(context: Context): Intent {
        return Intent().apply {  }
    }


}
