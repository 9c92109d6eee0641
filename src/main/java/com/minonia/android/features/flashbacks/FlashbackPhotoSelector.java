package com.minonia.android.features.flashbacks;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;

import java.util.ArrayList;

/**
 * Utility class used to select the best media file for flashbacks, by selecting the picture that's
 * horizontal and not rotated.
 *
 */
@SuppressWarnings("PMD.AbstractNaming")
public final class FlashbackPhotoSelector {

    /**
     * Gets the most suitable flashback image from a list
     * @param mediaList The list of images to pick from
     * @return The media item to pick, prioritizing images to videos, and finding a horizontal
     * non-rotated photo is possible
     */
    public static MediaDescriptionItem selectBestMedia(ArrayList<? extends DescriptionItem> mediaList) {
        MediaDescriptionItem selectedItem = null;
        ArrayList<PictureDescriptionItem> images = new ArrayList<>();
        ArrayList<MovieDescriptionItem> videos = new ArrayList<>();
        if (!mediaList.isEmpty()) {
            for (DescriptionItem descriptionItem : mediaList) {
                if (descriptionItem instanceof PictureDescriptionItem) {
                    final PictureDescriptionItem photo = (PictureDescriptionItem)descriptionItem;
                    images.add(photo);
                } else if (descriptionItem instanceof MovieDescriptionItem) {
                    final MovieDescriptionItem video = (MovieDescriptionItem)descriptionItem;
                    videos.add(video);
                }
            }
            if (!images.isEmpty()) {
                selectedItem = pickBestItem(images);
            } else if (!videos.isEmpty()) {
                selectedItem = pickBestItem(videos);
            }
        }
        return selectedItem;
    }

    private static MediaDescriptionItem pickBestItem(ArrayList<? extends MediaDescriptionItem> images) {
        MediaDescriptionItem selectedItem = null;
        MediaDescriptionItem firstHorizontalItem = null;

        // Returns the first landscape item with orientation 4 or lower; otherwise the last square
        // item seen; otherwise the first item. For example, 400x300 with orientation 1 is chosen,
        // while 300x400 is not.
        for (MediaDescriptionItem image : images) {
            // EXIF orientations up to 4 involve no 90 or 270 degree rotation
            if (image.getWidth() > image.getHeight() && 4 >= image.getExifOrientation())  {
                selectedItem = image;
                break;
            } else if (image.getWidth() == image.getHeight()) {
                // This keeps being overwritten, so the last square item wins, not the first.
                firstHorizontalItem = image;
            }
        }
        if (null == selectedItem) {
            selectedItem = (null != firstHorizontalItem) ? firstHorizontalItem : images.get(0);
        }

        return selectedItem;
    }
}
