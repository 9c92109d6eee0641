/*
 * Describes a single movie. It sends visitors to visitMovie and reports file type "MOVIE" and data
 * class type 64. It also holds duration text, an element count and a hero-video flag that callers
 * set.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;

public class MovieDescriptionItem extends MediaDescriptionItem {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as the string it was given; nothing here parses it.
     */
    private String mDuration;
    
    /**
     * This class's own count, used only by its getNumberOfElements and setNumberOfElements
     * overrides.
     */
    private int numberofElements;
    
    /**
     * Protected, so subclasses can set it directly without the setter.
     */
    protected boolean isAlbumHeroVideo;

    @Override
    public void acceptVisitor(DescriptionVisitor numberOfItemsVisitor) {
        numberOfItemsVisitor.visitMovie(this);
    }

    @Override
    public long getDataClassType() {
        return 64L;
    }

    @Override
    public String getDisplayedTitle() {
        return getTitle();
    }

    public String getDuration() {
        return mDuration;
    }

    @Override
    public String getFileType() {
        return "MOVIE";
    }

    @Override
    public int getNumberOfElements(){
        return numberofElements;
    }
    
    public boolean isAlbumHeroVideo() {
        return isAlbumHeroVideo;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setIsAlbumHeroVideo(boolean isAlbumHeroVideo){
        this.isAlbumHeroVideo = isAlbumHeroVideo;
    }

    @Override
    public void setNumberOfElements(int numberOfElements){
        this.numberofElements = numberOfElements;
    }
}
