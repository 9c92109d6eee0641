/*
 * Connects the sources view to the model. The presenter fetches repository names on the default
 * dispatcher and hands the result to the view on the main dispatcher. Its coroutine context
 * consists of the main dispatcher alone.
 */
package com.minonia.android.features.sources.presenter

import android.util.SparseBooleanArray
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.sources.model.SourcesModel
import com.minonia.android.features.sources.view.SourcesView
import com.minonia.android.util.Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SourcesPresenter(
    private val sourcesViewable: SourcesView,
    private val sourcesModel: SourcesModel,
    private val coroutineDispatchers: DispatcherProvider,
) : SourcesPresentable, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = job

    private val job = coroutineDispatchers.mainDispatcher

    fun getSavedSelectedSources(key: String): List<String> {
        return sourcesModel.getSavedSelectedSources(key)
    }

    fun loadSourcesOptions(log: Logger2) {
        // The coroutine starts on the main dispatcher, waits for the repository names fetched on
        // the default dispatcher, and then calls showSources back on the main thread.
        launch {
            val selectedSources = async(coroutineDispatchers.defaultDispatcher) {
                sourcesModel.fetchRepositoryNames()
            }.await()
            // The value passed on is the list of repository names, not a selection.
            sourcesViewable.showSources(selectedSources)
        }
    }

    fun setSelectedSources(selectedSources: SparseBooleanArray) {
        // The selection is forwarded to the model unchanged.
        sourcesModel.setSelectedSources(selectedSources)
    }
}
