package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

// Wrapper for showFileContentView loading state callback lambda.
class FileContentViewLoadingCallback(
    private val isLoading: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Forwards the loading flag unchanged to the captured callback.
        isLoading.invoke(value)
    }
}
