/*
 * LinkItem for audio: passes the file path and dimensions through with the media type fixed.
 */
package com.bridato.syncdrive.android.model.salt;

import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;

public class AudioLinkItem extends LinkItem {
    public AudioLinkItem(String file, int width, int height) {
        super(file, width, height, MediaType.AUDIO);
    }
}
