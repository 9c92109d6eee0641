/*
 * Forwards a Material date picker's confirmed selection, untyped, to a Kotlin function.
 */
package com.minonia.android.search.ui.presenters

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class FunctionCallbackAdapter(val function: (x: Any?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        function(selection);
    }
}
