/*
 * Wraps a dialog so that calling run dismisses it.
 */
package com.minonia.android.search.glue

import android.app.Dialog

class ConstructStoryDismissProgress(private val progressBar: Dialog) {
   fun run () {
       progressBar.dismiss()
   }

}
