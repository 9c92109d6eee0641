/*
 * Gathers the values of a print shop request through chained setters, each storing its argument
 * and returning this builder. prepare may fill in the item count, and build hands the builder to
 * PrintShopRequest, which reads everything back through the getters at that moment. build does not
 * call prepare; PrintShopRequest applies the same count fallback itself.
 */
package com.bridato.syncdrive.android.ui.printshop.builder;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.printshop.PrintShopRequest;

import java.util.List;

/**
 * Collects what a print shop request needs and builds the {@link PrintShopRequest}.
 */
public class PrintShopBuilder {

    private Activity activity;
    private Fragment fragment;
    private Object listener;
    private CloudAppListQueryDto queryDto;
    private List<DescriptionItem> items;
    private String source;
    private String title;
    private String contentType;
    private String galleryType;
    private String preferredSessionType;
    /**
     * Stays 0 when never set.
     */
    private int typeOfItem;
    /**
     * -1 marks the count as not given; any negative value is treated the same way by prepare and
     * by PrintShopRequest.
     */
    private int itemCount = -1;

    public PrintShopBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PrintShopBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * The object told of the print shop's result; null for none.
     */
    public PrintShopBuilder setListener(Object listener) {
        this.listener = listener;
        return this;
    }

    public PrintShopBuilder setQueryDto(CloudAppListQueryDto queryDto) {
        this.queryDto = queryDto;
        return this;
    }

    /**
     * Stores the list reference without copying, so changes to the list made before build are seen
     * by the request, which copies it at that point.
     */
    public PrintShopBuilder setItems(List<DescriptionItem> items) {
        this.items = items;
        return this;
    }

    /**
     * Where the print shop was opened from (for analytics), e.g. "Cloud Share".
     */
    public PrintShopBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public PrintShopBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrintShopBuilder setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public PrintShopBuilder setGalleryType(String galleryType) {
        this.galleryType = galleryType;
        return this;
    }

    public PrintShopBuilder setPreferredSessionType(String preferredSessionType) {
        this.preferredSessionType = preferredSessionType;
        return this;
    }

    public PrintShopBuilder setTypeOfItem(int typeOfItem) {
        this.typeOfItem = typeOfItem;
        return this;
    }

    public PrintShopBuilder setItemCount(int itemCount) {
        this.itemCount = itemCount;
        return this;
    }

    /**
     * Completes what the setters left open once all are called: an unset item count becomes the
     * number of items given.
     */
    public PrintShopBuilder prepare() {
        // The count is fixed from the list as it is now: prepare with two items, then setItems
        // with five, leaves the count at 2. With no items the count stays -1, and the request
        // later turns that into 0 from its empty list. A count set explicitly, including 0, is
        // left alone.
        if (itemCount < 0 && items != null) {
            itemCount = items.size();
        }
        return this;
    }

    /**
     * Each call makes a new request from the current values, so the builder can be changed and
     * built again.
     */
    public PrintShopRequest build() {
        return new PrintShopRequest(this);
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
