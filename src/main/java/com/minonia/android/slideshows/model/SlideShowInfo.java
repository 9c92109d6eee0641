/*
 * Carries a slideshow's content and save state between screens. Apart from isSaved and
 * hasSameContent, every member is a plain getter or setter. isSaved derives the saved state from
 * slideShowId alone. hasSameContent compares title, theme, texts, music name and item ids, and
 * ignores slideShowId, creationType and saveStatus, so two infos differing only in save state
 * count as the same.
 */
package com.minonia.android.slideshows.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.minonia.android.slideshows.api.AudioItem;
import com.minonia.android.slideshows.ui.changetext.model.CreditsText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What a slideshow is made of: its items, title, theme, music and intro/credits texts, and, once
 * saved as a playlist, the playlist's id, the creation type and the last save status. Passed to
 * the slideshow screen as a parcel.
 */
public class SlideShowInfo implements Parcelable {

    /**
     * The reference is final but the list is mutable, and getSlideShowItems returns it directly,
     * so callers can change the items in place.
     */
    private final List<SlideShowItem> slideShowItems;
    private String title;
    private String themeId;
    private AudioItem audioItem;
    private CreditsText creditsText;
    private String slideShowId;
    private String creationType;
    private int saveStatus;

    public SlideShowInfo(List<SlideShowItem> slideShowItems) {
        // The given list is copied, so later changes to the caller's list do not reach this info.
        // A null argument yields an empty list; for example, new
        // SlideShowInfo(null).getSlideCount() is 0.
        this.slideShowItems = slideShowItems == null
                ? new ArrayList<SlideShowItem>() : new ArrayList<SlideShowItem>(slideShowItems);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The nested Parcelables are read
     * with their own class loaders.
     */
    protected SlideShowInfo(Parcel in) {
        slideShowItems = in.createTypedArrayList(SlideShowItem.CREATOR);
        title = in.readString();
        themeId = in.readString();
        audioItem = in.readParcelable(AudioItem.class.getClassLoader());
        creditsText = in.readParcelable(CreditsText.class.getClassLoader());
        slideShowId = in.readString();
        creationType = in.readString();
        saveStatus = in.readInt();
    }

    public List<SlideShowItem> getSlideShowItems() {
        return slideShowItems;
    }

    public int getSlideCount() {
        return slideShowItems.size();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public AudioItem getAudioItem() {
        return audioItem;
    }

    public void setAudioItem(AudioItem audioItem) {
        this.audioItem = audioItem;
    }

    public CreditsText getCreditsText() {
        return creditsText;
    }

    public void setCreditsText(CreditsText creditsText) {
        this.creditsText = creditsText;
    }

    public String getSlideShowId() {
        return slideShowId;
    }

    public void setSlideShowId(String slideShowId) {
        this.slideShowId = slideShowId;
    }

    public String getCreationType() {
        return creationType;
    }

    public void setCreationType(String creationType) {
        this.creationType = creationType;
    }

    public int getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(int saveStatus) {
        this.saveStatus = saveStatus;
    }

    /** A slideshow is saved once it has the id of the playlist it was saved as. */
    public boolean isSaved() {
        // An empty id counts as unsaved, the same as null.
        return slideShowId != null && !slideShowId.isEmpty();
    }

    /**
     * Whether the other info would save the same slideshow: the same title, theme, music,
     * texts and items in the same order.
     */
    public boolean hasSameContent(SlideShowInfo other) {
        if (other == null) {
            return false;
        }
        // Objects.equals treats two nulls as equal, so two infos with no title match. CreditsText
        // is compared through its own equals.
        if (!Objects.equals(title, other.title) || !Objects.equals(themeId, other.themeId)
                || !Objects.equals(creditsText, other.creditsText)) {
            return false;
        }
        // Music is compared by name only, so two AudioItem objects with the same name but
        // different urls count as the same.
        String audioName = audioItem == null ? null : audioItem.getName();
        String otherAudioName = other.audioItem == null ? null : other.audioItem.getName();
        if (!Objects.equals(audioName, otherAudioName)) {
            return false;
        }
        // Checked before the loop so it cannot index past the shorter list.
        if (slideShowItems.size() != other.slideShowItems.size()) {
            return false;
        }
        // Items are matched by position and id. The same items reordered, such as ids [1, 2]
        // against [2, 1], return false.
        for (int i = 0; i < slideShowItems.size(); i++) {
            if (!Objects.equals(slideShowItems.get(i).getId(), other.slideShowItems.get(i).getId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the parcel constructor, with saveStatus written last as an
        // int.
        dest.writeTypedList(slideShowItems);
        dest.writeString(title);
        dest.writeString(themeId);
        // writeParcelable accepts null, and readParcelable then returns null, so a slideshow
        // without music or texts survives the parcel trip.
        dest.writeParcelable(audioItem, flags);
        dest.writeParcelable(creditsText, flags);
        dest.writeString(slideShowId);
        dest.writeString(creationType);
        dest.writeInt(saveStatus);
    }

    public static final Creator<SlideShowInfo> CREATOR = new Creator<SlideShowInfo>() {
        @Override
        public SlideShowInfo createFromParcel(Parcel in) {
            return new SlideShowInfo(in);
        }

        @Override
        public SlideShowInfo[] newArray(int size) {
            return new SlideShowInfo[size];
        }
    };
}
