/*
 * Holds the metadata of one story as plain mutable fields with paired getters and setters,
 * together with its item descriptions, media ids and an optional hero item. No setter validates or
 * copies its input, dates are kept as strings without parsing, and unset fields keep Java
 * defaults: null for objects, 0 for counts and false for flags. getItemUid and getLastModifiedDate
 * always return null regardless of the fields, so the only ids this object carries are storyId and
 * alternateStoryIdentifier. Visiting dispatches to visitStoryDescriptionItem without the list
 * position.
 */
package com.minonia.android.features.stories.model;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.adapters.helpers.HasPosition;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.stories.visitor.StoryVisitor;
import com.minonia.android.stories.api.dto.MediaStoryGenerationType;

import java.util.Date;
import java.util.List;

public class StoryDescriptionItem extends AbstractCursorDescriptionItem {

    /**
     * Date fields such as storyStartDate and storyEndDate are strings stored exactly as given;
     * their format is whatever the setter receives.
     */
    private String alternateStoryIdentifier;
    private String renamedTitle;
    private String storyEndDate;
    private String storyFormattedDate;
    private String storyGeniusStyle;
    private String storyId;
    private String storyRepo;
    private String storyStartDate;
    private String storyTemplate;
    private String storyTitle;
    private String templateTitle;

    private DescriptionItem heroItem;
    
    /**
     * Counts default to 0 and are never checked against the item lists, so totalStoryItemsCount
     * can differ from the size of storyItemDescriptionList.
     */
    private int storyType;
    private int totalSavedVideosCount;
    private int totalStoryItemsCount;

    private boolean isAutoDateBased;
    private boolean isFlashback;
    private MediaStoryGenerationType generatedType;

    /**
     * Lists are stored by reference: the setter keeps the caller's list and the getter returns
     * that same list, so later changes made by either side are visible to both.
     */
    private List<StoryItemDescription> storyItemDescriptionList;

    private List<String> storyMediaIdList;
    
    /**
     * Returns null whatever storyId holds, so any code keying items by uid gets null for every
     * story.
     */
    @Override
    public String getItemUid() {
        return null;
    }

    @Override
    public Date getLastModifiedDate() {
        return null;
    }

    public String getAlternateStoryIdentifier() {
        return alternateStoryIdentifier;
    }

    public String getRenamedTitle() {
        return renamedTitle;
    }

    public String getStoryEndDate() {
        return storyEndDate;
    }

    public String getStoryFormattedDate() {
        return storyFormattedDate;
    }

    public String getStoryGeniusStyle() {
        return storyGeniusStyle;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getStoryRepo() {
        return storyRepo;
    }

    public String getStoryStartDate() {
        return storyStartDate;
    }

    public String getStoryTemplate() {
        return storyTemplate;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    /**
     * Returned as a raw int; this class assigns no meaning to its values.
     */
    public int getStoryType() {
        return storyType;
    }

    public int getTotalSavedVideosCount() {
        return totalSavedVideosCount;
    }

    public int getTotalStoryItemsCount() {
        return totalStoryItemsCount;
    }

    public boolean isAutoDateBased() {
        return isAutoDateBased;
    }

    public boolean isFlashback() {
        return isFlashback;
    }

    public MediaStoryGenerationType getGeneratedType() {
        return generatedType;
    }

    public List<StoryItemDescription> getStoryItemDescriptionList() {
        return storyItemDescriptionList;
    }

    public List<String> getStoryMediaIdList() {
        return storyMediaIdList;
    }

    /**
     * The position argument is ignored and only the item itself reaches the visitor, unlike
     * StoryItemDescription, which forwards its position.
     */
    @Override
    public void acceptVisitor(final StoryVisitor visitor, final HasPosition position) {
        visitor.visitStoryDescriptionItem(this);
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setAlternateStoryIdentifier(String alternateStoryIdentifier) {
        this.alternateStoryIdentifier = alternateStoryIdentifier;
    }

    public void setRenamedTitle(String renamedTitle) {
        this.renamedTitle = renamedTitle;
    }

    public void setStoryEndDate(String storyEndDate) {
        this.storyEndDate = storyEndDate;
    }

    public void setStoryFormattedDate(String storyFormattedDate) {
        this.storyFormattedDate = storyFormattedDate;
    }

    public void setStoryGeniusStyle(String storyGeniusStyle) {
        this.storyGeniusStyle = storyGeniusStyle;
    }

    public void setStoryRepo(String storyRepo) {
        this.storyRepo = storyRepo;
    }

    public void setStoryStartDate(String storyStartDate) {
        this.storyStartDate = storyStartDate;
    }

    public void setStoryTemplate(String storyTemplate) {
        this.storyTemplate = storyTemplate;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public void setTotalSavedVideosCount(int totalSavedVideosCount) {
        this.totalSavedVideosCount = totalSavedVideosCount;
    }

    public void setTotalStoryItemsCount(int totalStoryItemsCount) {
        this.totalStoryItemsCount = totalStoryItemsCount;
    }

    /**
     * Sets the field read by isAutoDateBased.
     */
    public void setIsAutoDateBased(boolean autoDateBased) {
        this.isAutoDateBased = autoDateBased;
    }

    public void setFlashback(boolean flashback) {
        this.isFlashback = flashback;
    }

    public void setGeneratedType(MediaStoryGenerationType generatedType) {
        this.generatedType = generatedType;
    }

    public void setStoryItemDescriptionList(List<StoryItemDescription> storyItemDescriptionList) {
        this.storyItemDescriptionList = storyItemDescriptionList;
    }

    public void setStoryMediaIdList(List<String> storyMediaIdList) {
        this.storyMediaIdList = storyMediaIdList;
    }

    /**
     * Passing null clears any hero item previously set.
     */
    public void setHeroItem(@Nullable DescriptionItem heroItem) { this.heroItem = heroItem; }
    public @Nullable DescriptionItem getHeroItem() { return heroItem; }
}
