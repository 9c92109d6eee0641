/*
 * Holds a slideshow's two texts and keeps neither null: the constructor turns a null argument into
 * empty text, so new CreditsText(null, "End") equals new CreditsText("", "End"). The parcel
 * constructor reads both strings back in the order writeToParcel writes them and goes through the
 * same null check.
 */
package com.minonia.android.slideshows.ui.changetext.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * The texts a slideshow shows before its first slide (intro) and after its last (credits);
 * passed between the slideshow and the change-text screen as a parcel.
 */
public class CreditsText implements Parcelable {

    private final String intro;
    private final String credits;

    public CreditsText(String intro, String credits) {
        this.intro = intro == null ? "" : intro;
        this.credits = credits == null ? "" : credits;
    }

    protected CreditsText(Parcel in) {
        this(in.readString(), in.readString());
    }

    public String getIntro() {
        return intro;
    }

    public String getCredits() {
        return credits;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreditsText)) {
            return false;
        }
        CreditsText other = (CreditsText) o;
        // Neither field can be null after the constructor, so these equals calls cannot throw;
        // hashCode uses the same two fields, so equal instances hash alike.
        return intro.equals(other.intro) && credits.equals(other.credits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(intro, credits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Intro must be written before credits, the order the parcel constructor reads them, or
        // the two texts would swap.
        dest.writeString(intro);
        dest.writeString(credits);
    }

    public static final Creator<CreditsText> CREATOR = new Creator<CreditsText>() {
        @Override
        public CreditsText createFromParcel(Parcel in) {
            return new CreditsText(in);
        }

        @Override
        public CreditsText[] newArray(int size) {
            return new CreditsText[size];
        }
    };
}
