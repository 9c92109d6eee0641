/*
 * Implements the search fragment provider with a getFragment that returns null, so callers must
 * cope with having no fragment.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.Fragment
import com.minonia.android.search.ui.provider.SearchFragmentProvider

class SearchLocationFragmentProvider(private val searchLocationViewProvider: SearchGlueMarker) : SearchFragmentProvider {

    // No location fragment is provided.
    override fun getFragment(): Fragment? =
        null

}
