/*
 * Hides the on-screen keyboard for a view's window through the system input method service, and
 * does nothing when the view, its token or the service is null.
 */
package com.minonia.syncdrive.android.ui.util

import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager

class SoftKeyboardHelper(private val context: Context) {

    fun hideKeyboard(view: View?) {
        val token: IBinder = view?.windowToken ?: return
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(token, 0)
    }
}
