package com.minonia.android.stories.nop;

import com.minonia.android.stories.api.StoriesFeature;

/**
 * No-op stories feature with no behaviour.
 */
public final class NopStoriesFeature implements StoriesFeature {

}
