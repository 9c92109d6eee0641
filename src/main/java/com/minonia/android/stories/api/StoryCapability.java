package com.minonia.android.stories.api;

/**
 * Empty type, used only for binding.
 */
public interface StoryCapability {
}
