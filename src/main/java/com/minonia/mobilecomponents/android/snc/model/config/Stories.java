/*
 * Stories settings from the server configuration: a saved stories video URL, an hour-of-day
 * window, a notification day and a location reminder interval, each keeping its default when the
 * JSON omits it.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Stories {

    /**
     * No default, so null until the configuration sets it.
     */
    @SerializedName("savedStoriesVideoUrl") private String savedStoriesVideoUrl;
    /**
     * The window defaults to hours 12 through 20; the setters check neither range nor that start
     * stays below end.
     */
    @SerializedName("randomizationStartHourOfDay") private int randomizationStartHourOfDay = 12;
    @SerializedName("randomizationEndHourOfDay") private int randomizationEndHourOfDay = 20;
    @SerializedName("notificationDay") private int notificationDay = 3;
    @SerializedName("locationReminderInterval")
    private int locationReminderInterval = 15;

    /**
     * Widens the int field to long on return, while the setter still takes an int, so values stay
     * within int range.
     */
    public long getLocationReminderInterval() {
        return locationReminderInterval;
    }

    public int getNotificationDay() {
        return notificationDay;
    }

    public int getRandomizationEndHourOfDay() {
        return randomizationEndHourOfDay;
    }

    public int getRandomizationStartHourOfDay() {
        return randomizationStartHourOfDay;
    }

    public String getSavedStoriesVideoUrl() {
        return savedStoriesVideoUrl;
    }

    public void setLocationReminderInterval(int locationReminderInterval) {
        this.locationReminderInterval = locationReminderInterval;
    }

    public void setNotificationDay(int notificationDay) {
        this.notificationDay = notificationDay;
    }

    public void setRandomizationEndHourOfDay(int randomizationEndHourOfDay) {
        this.randomizationEndHourOfDay = randomizationEndHourOfDay;
    }

    public void setRandomizationStartHourOfDay(int randomizationStartHourOfDay) {
        this.randomizationStartHourOfDay = randomizationStartHourOfDay;
    }

    public void setSavedStoriesVideoUrl(String savedStoriesVideoUrl) {
        this.savedStoriesVideoUrl = savedStoriesVideoUrl;
    }
}
