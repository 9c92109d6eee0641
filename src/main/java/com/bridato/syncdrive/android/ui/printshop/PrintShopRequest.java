/*
 * Fixes the values gathered by a PrintShopBuilder in final fields. The constructor reads each
 * builder getter once; the item list is copied so later changes to the builder's list do not show
 * here, and an unset count is filled from that copy. The remaining values are kept as given and
 * may be null.
 */
package com.bridato.syncdrive.android.ui.printshop;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * What the print shop is opened with: the launching screen, the items to print, the query they
 * came from and where the request was started. Built by {@link PrintShopBuilder}.
 */
public class PrintShopRequest {

    private final Activity activity;
    private final Fragment fragment;
    /**
     * Kept as a plain Object; its type is not checked here.
     */
    private final Object listener;
    private final CloudAppListQueryDto queryDto;
    private final List<DescriptionItem> items;
    private final String source;
    private final String title;
    private final String contentType;
    private final String galleryType;
    private final String preferredSessionType;
    private final int typeOfItem;
    private final int itemCount;

    /**
     * Any negative builder count counts as unset: with -1 and three items the count becomes 3,
     * while an explicit 0 with three items stays 0 because 0 passes the >= 0 test.
     */
    public PrintShopRequest(PrintShopBuilder builder) {
        this.activity = builder.getActivity();
        this.fragment = builder.getFragment();
        this.listener = builder.getListener();
        this.queryDto = builder.getQueryDto();
        // Null items become an empty list, so getItems never returns null and the count fallback
        // below then yields 0.
        this.items = builder.getItems() != null ? new ArrayList<>(builder.getItems()) : new ArrayList<>();
        this.source = builder.getSource();
        this.title = builder.getTitle();
        this.contentType = builder.getContentType();
        this.galleryType = builder.getGalleryType();
        this.preferredSessionType = builder.getPreferredSessionType();
        this.typeOfItem = builder.getTypeOfItem();
        // An unset count stands for the number of items given.
        this.itemCount = builder.getItemCount() >= 0 ? builder.getItemCount() : this.items.size();
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Object getListener() {
        return listener;
    }

    public CloudAppListQueryDto getQueryDto() {
        return queryDto;
    }

    /**
     * Returns the internal copy itself, so changes made through it alter this request.
     */
    public List<DescriptionItem> getItems() {
        return items;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public String getGalleryType() {
        return galleryType;
    }

    public String getPreferredSessionType() {
        return preferredSessionType;
    }

    public int getTypeOfItem() {
        return typeOfItem;
    }

    public int getItemCount() {
        return itemCount;
    }
}
