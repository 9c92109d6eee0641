/*
 * Holds the search query as LiveData, created only when searchQuery is first read.
 */
package com.minonia.android.search.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel() {
    /**
     * Current search query text.
     */
    val searchQuery by lazy {
        MutableLiveData<String>()
    }
}
