/*
 * Declares how to build the intents for opening search, showing one result and starting voice
 * search.
 */
package com.minonia.android.features.search;

import android.content.Intent;

import com.minonia.android.search.api.external.ExternalSearchItem;

public interface SearchIntentFactory {
   Intent createSearchIntent();

   Intent createSearchResultIntent(String query, ExternalSearchItem item);

   Intent createVoiceSearchIntent();
}
