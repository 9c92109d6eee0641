package com.minonia.android.slideshows.model;

/**
 * The outcome of saving a slideshow as a playlist: a status code (1 saved, 2 save failed,
 * 3 updated, 4 update failed) and, on success, the id of the saved playlist.
 */
public class SaveResult {

    private final int status;
    private String slideShowId;

    public SaveResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getSlideShowId() {
        return slideShowId;
    }

    public void setSlideShowId(String slideShowId) {
        this.slideShowId = slideShowId;
    }
}
