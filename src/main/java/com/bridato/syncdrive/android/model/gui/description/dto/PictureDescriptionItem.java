/*
 * Describes a single picture. It sends visitors to visitPicture and reports file type "PICTURE"
 * and data class type 32. It also holds orientation, resolution, sort information, an element
 * count and a hero-image flag that callers set.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

public class PictureDescriptionItem extends MediaDescriptionItem {

    private static final long serialVersionUID = 1L;
    
    /**
     * This class's own count, used only by its getNumberOfElements and setNumberOfElements
     * overrides.
     */
    private int numberofElements;

    /**
     * Orientation and resolution are kept as the strings they were given; nothing here parses
     * them.
     */
    private String mOrientation;

    private String mResolution;
    
    /**
     * Package-private, so classes in this package can read or set it directly as well as through
     * the accessor pair.
     */
    boolean isAlbumHeroImage;
    
    /**
     * Backs the getSortInfo and setSortInfo overrides; it stays null until set.
     */
    private SortInfoDto mSortInfoDto;
    
    @Override
    public void acceptVisitor(DescriptionVisitor numberOfItemsVisitor) {
        numberOfItemsVisitor.visitPicture(this);
    }

    @Override
    public long getDataClassType() {
        return 32L;
    }

    @Override
    public String getDisplayedTitle() {
        return getTitle();
    }

    @Override
    public String getFileType() {
        return "PICTURE";
    }
    
    @Override
    public int getNumberOfElements(){
        return numberofElements;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public String getResolution() {
        return mResolution;
    }

    @Override
    public SortInfoDto getSortInfo() {
        return mSortInfoDto;
    }
    
    public boolean isAlbumHeroImage() {
        return isAlbumHeroImage;
    }

    public void setIsAlbumHeroImage(boolean isAlbumHeroImage){
        this.isAlbumHeroImage = isAlbumHeroImage;
    }
    
    @Override
    public void setNumberOfElements(int numberOfElements){
        this.numberofElements = numberOfElements;
    }

    public void setOrientation(String orientation) {
        mOrientation = orientation;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    @Override
    public void setSortInfo(SortInfoDto sortInfo) {
        mSortInfoDto = sortInfo;
    }

}
