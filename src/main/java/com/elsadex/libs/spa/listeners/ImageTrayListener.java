package com.elsadex.libs.spa.listeners;

/** Told when an image of the tray is dropped on the page, and when "add more photos" is tapped. */
public interface ImageTrayListener {
    void onDragComplete(float xPercent, float yPercent, int imageId);

    void onAddMorePhotosTapped();
}
