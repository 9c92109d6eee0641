package com.bridato.syncdrive.android.ui.util;

/**
 * Maps a list's type of item to the MIME content type of what the list shows.
 */
public final class ContentTypeUtil {

    private ContentTypeUtil() {
    }

    /**
     * @param typeOfItem the query's type of item, e.g. "PICTURE", "MOVIE" or a "GALLERY..." type
     * @return "image/*" for pictures, "video/*" for movies, "image/*,video/*" for the gallery
     * lists (which hold both), otherwise null
     */
    public static String getContentType(String typeOfItem) {
        if (typeOfItem == null) {
            return null;
        }
        if ("PICTURE".equals(typeOfItem)) {
            return "image/*";
        }
        if ("MOVIE".equals(typeOfItem)) {
            return "video/*";
        }
        if (typeOfItem.startsWith("GALLERY")) {
            return "image/*,video/*";
        }
        return null;
    }
}
