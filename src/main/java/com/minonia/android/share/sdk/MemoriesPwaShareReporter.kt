package com.minonia.android.share.sdk

import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModel
import com.minonia.android.share.api.MemoriesPwaListener
import com.minonia.android.util.Logger2

/**
 * Reports the result of a memories share back to the registered MemoriesPwaViewModel.
 */
class MemoriesPwaShareReporter(
    private val log: Logger2
) : MemoriesPwaListener {
    /**
     * Holds at most one registration at a time, and it is cleared once a result has been
     * delivered.
     */
    private var viewModel: MemoriesPwaViewModel? = null

    /**
     * registers the view model that receives the share result
     */
    override fun setViewModel(listener: MemoriesPwaViewModel) {
        viewModel = listener
    }

    /**
     * @param shareResult - whether the share succeeded
     */
    override fun setProgressVisible(shareResult: Boolean) {
        // The result reaches the view model at most once per registration. Later calls are ignored
        // until setViewModel is called again.
        viewModel?.let {
            log.debug("h", "reportShareResult : success=$shareResult")
            it.onShareResult(shareResult)
            // clean registered MemoriesPwaViewModel
            viewModel = null
        }
    }
}
