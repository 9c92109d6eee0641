/*
 * Holds three Boolean LiveData created lazily on first set; each setter assigns value directly, so
 * it must be called on the main thread.
 */
package com.minonia.android.tagging.spm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class OptInViewModel : ViewModel() {

    private val enrolledState by lazy { MutableLiveData<Boolean>() }
    private val eligibleState by lazy { MutableLiveData<Boolean>() }
    private val labelEnabledState by lazy { MutableLiveData<Boolean>() }

    fun setEnrolled(status: Boolean) {
        enrolledState.value = status
    }

    fun setLabelEnabled(status: Boolean) {
        labelEnabledState.value = status
    }

    fun setEligible(status: Boolean) {
        eligibleState.value = status
    }
}
