package com.minonia.android.features.printservice.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.printshop.PhotoBookTaskData;
import com.bridato.syncdrive.android.ui.printshop.PrintShopRequest;

import java.util.List;

/**
 * Entry to the print service: opens the print shop, the photo book builder and print deep links,
 * and follows the print apps being installed or removed.
 */
public interface PrintServiceUtil extends PackageStatusListener, PrintSelectionListener, PrintServiceActivityHandler {

    /**
     * Opens a print service deep link.
     *
     * @param uri    the deep link
     * @param source where the link came from
     */
    void openDeepLink(Activity activity, String uri, String source);

    /**
     * Opens the print shop with the request's items.
     */
    void launchPrintShop(PrintShopRequest request);

    /**
     * Opens the photo book builder with the task's photos.
     */
    void launchPrintService(PhotoBookTaskData taskData);

    /**
     * Tells the user that some of the items cannot be printed and lets them go on with the
     * supported ones.
     */
    void launchUnsupportedContent(Activity activity, Fragment fragment, String message, int continueButtonTextId,
            List<DescriptionItem> supportedItems, CloudAppListQueryDto queryDto, boolean fromShare, String path,
            String source, int itemCount, Object listener);

    /**
     * Shows the print choices anchored on the given view.
     */
    void showPrintOptions(Activity activity, View anchor);

    /**
     * @return the analytics launch source for a list of the given type of item
     */
    String getLaunchSource(String typeOfItem);

    /**
     * @return how many photos a photo book takes at most
     */
    int getPhotoBookMaxItems();

    /**
     * Sorts items into those the print service takes (photos) and those it does not.
     */
    class SupportedItems {

        private int supportedCount;
        private int unsupportedCount;
        private int totalCount;

        /**
         * @return whether the print service takes this item; each answer is counted
         */
        public boolean isSupported(DescriptionItem item) {
            String mimeType = item.getMimeType();
            boolean supported = mimeType != null && mimeType.startsWith("image/");
            if (supported) {
                supportedCount++;
            } else {
                unsupportedCount++;
            }
            return supported;
        }

        public boolean hasUnsupportedItems() {
            return unsupportedCount > 0;
        }

        public int getSupportedCount() {
            return supportedCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * @return the message telling how many of all the items can be printed
         */
        public String getMessage(Context context) {
            return context.getString(R.string.print_service_unsupported_items, supportedCount, totalCount);
        }
    }
}
