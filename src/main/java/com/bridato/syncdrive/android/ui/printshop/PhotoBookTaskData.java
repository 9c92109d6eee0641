/*
 * Collects the values of a photo book launch through the nested Builder's with-methods, then fixes
 * them in final fields when build is called. Only the item list is copied; every other value is
 * kept as the reference given and may be null.
 */
package com.bridato.syncdrive.android.ui.printshop;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;

import java.util.ArrayList;
import java.util.List;

/**
 * What the photo book builder is opened with: the launching screen, the chosen photos, their query
 * and the print service path of the product builder.
 */
public class PhotoBookTaskData {

    private final Activity activity;
    private final Fragment fragment;
    /**
     * A copy owned by this object: later changes to the list given to the builder do not reach it,
     * but getItems returns this list itself, so changes made through the getter do.
     */
    private final List<DescriptionItem> items;
    private final CloudAppListQueryDto queryDto;
    private final String path;

    /**
     * Package-private, so outside this package instances come only from Builder.build. A null item
     * list becomes an empty list, so getItems never returns null.
     */
    PhotoBookTaskData(Builder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        this.items = builder.items != null ? new ArrayList<>(builder.items) : new ArrayList<>();
        this.queryDto = builder.queryDto;
        this.path = builder.path;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public List<DescriptionItem> getItems() {
        return items;
    }

    public CloudAppListQueryDto getQueryDto() {
        return queryDto;
    }

    public String getPath() {
        return path;
    }

    /**
     * Each with-method overwrites any earlier value and returns the same builder for chaining;
     * build may be called more than once, each time giving a new object with its own copy of the
     * items.
     */
    public static class Builder {
        private Activity activity;
        private Fragment fragment;
        private List<DescriptionItem> items;
        private CloudAppListQueryDto queryDto;
        private String path;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder withItems(List<DescriptionItem> items) {
            this.items = items;
            return this;
        }

        public Builder withQueryDto(CloudAppListQueryDto queryDto) {
            this.queryDto = queryDto;
            return this;
        }

        public Builder withPath(String path) {
            this.path = path;
            return this;
        }

        public PhotoBookTaskData build() {
            return new PhotoBookTaskData(this);
        }
    }
}
