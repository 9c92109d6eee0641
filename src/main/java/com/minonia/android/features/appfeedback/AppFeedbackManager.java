/*
 * Contract for the in-app feedback feature: setup via start and registerInterceptor, event
 * tracking via onEvent and onPointsEarned, sending comments, and reading the feedback URL.
 */
package com.minonia.android.features.appfeedback;

import android.content.Context;

import com.minonia.android.network.NetworkManager;

public interface AppFeedbackManager {


    void start(Context context, String key);

    void onPointsEarned(int point);

    void registerInterceptor(NetworkManager manager);
    void sendFeedback(String comment);
    void onEvent(String event);
    String getFeedbackUrl();
}
