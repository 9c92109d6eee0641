package com.minonia.android.extensions

import android.content.SharedPreferences
import android.widget.CompoundButton

/**
 * The "do not show again" box of the contacts popup: its state is stored under
 * DO_NOT_SHOW_CONTACTS_POPUP, the key the popup checks before it is shown.
 */
class ContactsPopupCheckListener(private val sharedPreferences: SharedPreferences) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        sharedPreferences.edit().putBoolean("DO_NOT_SHOW_CONTACTS_POPUP", isChecked).apply()
    }
}
