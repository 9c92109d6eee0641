package com.minonia.android.slideshows.ui.changetheme.model;

/**
 * One theme offered on the change-theme screen: the player theme's id, its name and the path of
 * its thumbnail.
 */
public class ThemeItem {

    private final String id;
    private final String name;
    private final String thumbnailPath;

    public ThemeItem(String id, String name, String thumbnailPath) {
        this.id = id;
        this.name = name;
        this.thumbnailPath = thumbnailPath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
