/*
 * Holds a StoryCapability provider and a feature configuration, and uses them when stories are
 * launched and when their activity results arrive.
 */
package com.minonia.android.features.stories;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.foundation.text.s;

import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.minonia.android.stories.api.StoryCapability;

import javax.inject.Provider;

public final class StoriesLauncher {
    private FeatureConfig configurationManager;
    private Provider<StoryCapability> storiesApiProvider;

    public StoriesLauncher(Provider<StoryCapability> storiesApiProvider, FeatureConfig featureConfig) {
        this.storiesApiProvider = storiesApiProvider;
        this.configurationManager = featureConfig;
    }

    /**
     * Each call fetches a StoryCapability from the provider. If the provider returns null, the
     * getClass() call throws NullPointerException.
     */
    public final void onActivityResult(int i, Intent intent) {
        ((StoryCapability) this.storiesApiProvider.get()).getClass();
    }

    public final void launchStories(s composeState, Activity activity, ActionListener actionListener) {
        StoryCapability storyCapability = (StoryCapability) this.storiesApiProvider.get();
        this.configurationManager.isAdvancedHighlightsEnabled();
        // As in onActivityResult, a null capability from the provider makes this getClass() call
        // throw NullPointerException.
        storyCapability.getClass();
    }
}
