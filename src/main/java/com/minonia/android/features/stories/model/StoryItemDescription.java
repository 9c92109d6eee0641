/*
 * Describes one media item within a story. It has string fields for its ids, start time and
 * duration, and a flashback flag fixed when it is constructed.
 */
package com.minonia.android.features.stories.model;

import com.bridato.syncdrive.android.model.adapters.helpers.HasPosition;
import com.minonia.android.features.stories.visitor.StoryVisitor;

import java.util.Date;

public class StoryItemDescription extends AbstractCursorDescriptionItem {
    private boolean flashback;
    private String duration;
    private String identifier;
    private String mediaId;
    private String startTime;
    private String storyId;
    /**
     * flashback has no setter, so it cannot change after construction; the other fields stay null
     * until set.
     */
    public StoryItemDescription(boolean flashback) {
        this.flashback = flashback;
    }

    /**
     * Returns null; the item's ids are held in identifier, mediaId and storyId.
     */
    @Override
    public String getItemUid() {
        return null;
    }

    @Override
    public Date getLastModifiedDate() {
        return null;
    }

    @Override
    public void acceptVisitor(StoryVisitor visitor, HasPosition position) {
        // Forwards the list position, unlike StoryDescriptionItem, whose visit drops it.
        visitor.visitStoryItemDescription(this, position);
    }

    public boolean isFlashback() {
        return flashback;
    }

    public String getDuration() { return duration; }
    public String getIdentifier() { return identifier; }
    public String getMediaId() { return mediaId; }
    public String getStartTime() { return startTime; }
    public String getStoryId() { return storyId; }

    public void setDuration(String duration) { this.duration = duration; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setStoryId(String storyId) { this.storyId = storyId; }
}
