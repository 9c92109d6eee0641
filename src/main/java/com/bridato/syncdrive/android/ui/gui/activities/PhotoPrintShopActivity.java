/*
 * Turns photos shared into the app into a print shop order: onCreate accepts only a multi-item
 * send with an image MIME type, then handleSentArray reads the shared items and message from the
 * share service, builds a print request and passes it to the print service.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder;
import com.minonia.android.features.printservice.util.PrintServiceUtil;
import com.minonia.android.share.api.ShareService;

import java.util.ArrayList;

public class PhotoPrintShopActivity extends AbstractActivity {

    PrintServiceUtil mPrintServiceUtil;

    ShareService shareServiceApi;

    private static final String LOG_TAG = "gui.activities.PhotoPrintShopActivity";

    void handleSentArray(Intent intent) {
        // The items come from shareServiceApi, not from the intent, and each item's content token
        // is logged.
        ArrayList<DescriptionItem> arrayItems = shareServiceApi.getItems();
        for (DescriptionItem descriptionItem : arrayItems) {
            log.debug(LOG_TAG, "PB description item object : " + descriptionItem.getContentToken());
        }

        PrintShopBuilder builder = new PrintShopBuilder();
        builder.setActivity(this);
        builder.setTitle(shareServiceApi.getMessage());
        builder.setItems(arrayItems);
        builder.setSource("Cloud Share");
        // prepare() runs after every setter and before build().
        builder.prepare();

        mPrintServiceUtil.launchPrintShop(builder.build());

    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        superPBOnCreate(saveInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // For example, "image/jpeg" reaches the handler, while "text/plain", "video/mp4" or a null
        // type start no print flow.
        if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (!"text/plain".equals(type)) {
                if (type.startsWith("image/")) {
                    handleSentArray(intent);
                }
            }
        }
    }

    /**
     * Calls the parent onCreate.
     */
    protected void superPBOnCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }
}
