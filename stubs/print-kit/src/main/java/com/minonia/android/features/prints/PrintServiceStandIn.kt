/*
 * Stand-in for the print service kit (print shop, photo book builder, print options panel and
 * print deep links), which this app does not include; like the other print handlers in this
 * package it opens nothing. Each request is logged, so a print entry that shows up anyway can be
 * seen to reach here. The launch source is the list's type of item as the caller hands it, and
 * with no photo book builder there is no photo book limit.
 */
package com.minonia.android.features.prints

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.printshop.PhotoBookTaskData
import com.bridato.syncdrive.android.ui.printshop.PrintShopRequest
import com.minonia.android.features.printservice.util.PrintServiceUtil
import com.minonia.android.util.Logger2

class PrintServiceStandIn(private val log: Logger2) : PrintServiceUtil {

    override fun openDeepLink(activity: Activity?, uri: String?, source: String?) {
        log.debug(TAG, "openDeepLink(%s, %s): no print service in this app", uri, source)
    }

    override fun launchPrintShop(request: PrintShopRequest?) {
        log.debug(TAG, "launchPrintShop: no print shop in this app")
    }

    override fun launchPrintService(taskData: PhotoBookTaskData?) {
        log.debug(TAG, "launchPrintService: no photo book builder in this app")
    }

    override fun launchUnsupportedContent(
        activity: Activity?, fragment: Fragment?, message: String?, continueButtonTextId: Int,
        supportedItems: List<DescriptionItem>?, queryDto: CloudAppListQueryDto?, fromShare: Boolean, path: String?,
        source: String?, itemCount: Int, listener: Any?
    ) {
        log.debug(TAG, "launchUnsupportedContent(%s): no print service in this app", path)
    }

    override fun showPrintOptions(activity: Activity?, anchor: View?) {
        log.debug(TAG, "showPrintOptions: no print options in this app")
    }

    override fun getLaunchSource(typeOfItem: String?): String? = typeOfItem

    override fun getPhotoBookMaxItems(): Int = Int.MAX_VALUE

    override fun attachView(activity: Activity?, view: View?) {}

    override fun showGrid(activity: GridActivity?) {}

    override fun showDialog(activity: FragmentActivity?, callable: com.google.common.base.c<*>?) {}

    private companion object {
        const val TAG = "PrintServiceStandIn"
    }
}
