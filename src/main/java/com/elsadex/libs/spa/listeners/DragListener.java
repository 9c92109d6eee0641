package com.elsadex.libs.spa.listeners;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

/**
 * Takes drops of tray images on the page. The dragged item's clip holds the image id as text; on
 * a drop the listener is told the drop point in pixels and the image id.
 */
public class DragListener implements View.OnDragListener {
    private final ImageTrayListener listener;

    public DragListener(ImageTrayListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return true;
            case DragEvent.ACTION_DROP:
                ClipData clipData = event.getClipData();
                if (clipData == null || clipData.getItemCount() == 0) {
                    return false;
                }
                int imageId;
                try {
                    imageId = Integer.parseInt(String.valueOf(clipData.getItemAt(0).getText()));
                } catch (NumberFormatException e) {
                    return false;
                }
                listener.onDragComplete(event.getX(), event.getY(), imageId);
                return true;
            default:
                return true;
        }
    }
}
