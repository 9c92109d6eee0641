/*
 * Handles a click on any dialog button, ignoring which one, by asking the provider to open the
 * story player for the stored activity with a null second argument.
 */
package com.minonia.android.search.glue

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class SearchActionDialogClickListener(val actionProvider: SearchItemActionProviderImpl, val activity: FragmentActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        actionProvider.openStoryPlayer(activity, null)
    }
}
