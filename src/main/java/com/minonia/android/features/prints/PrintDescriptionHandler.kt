/*
 * Implements PrintServiceListener without behavior. The handler given to setResultListener is not
 * kept, so selecting description items never reaches it.
 */
package com.minonia.android.features.prints

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.features.printservice.util.PrintServiceListener
import com.minonia.android.features.printservice.util.PrintServiceHandler

/**
 * Dummy implementation.
 */
class PrintDescriptionHandler : PrintServiceListener {
    override fun setResultListener(listener: PrintServiceHandler) {}

    override fun onDescriptionItemsSelected(activity: FragmentActivity?, descriptionItems: ArrayList<out DescriptionItem?>) {}
}
