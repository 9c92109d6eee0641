/*
 * Handles the result of a source load. It first reports success and whether the source model is
 * empty, then on success reads a page of items, restores any earlier selection and hands the items
 * to the source view.
 */
package com.minonia.android.contentcleanup.ui.presenters

import com.minonia.android.contentcleanup.ui.views.ContentCleanUpSourceView

internal class ContentCleanUpSourcePresenterLoadCallback(
    private val completed: ((success: Boolean, isEmpty: Boolean) -> Unit)?,
    private val presenter: ContentCleanUpSourcePresenter,
    private val contentCleanUpSourceView: ContentCleanUpSourceView,
) : Function1<Result<Any?>, Unit> {
    override fun invoke(result: Result<Any?>) {
        // Emptiness is judged from the model's item count before loadItems below runs; a failed
        // load only reports and goes no further.
        completed?.invoke(
            result.isSuccess,
            presenter.getSourceModel().itemCount == 0
        )

        if (result.isSuccess) {
            // The presenter's load-started flag is set only when its page size exceeds the number
            // of items the model already holds.
            if (ContentCleanUpSourcePresenter.getPageSize(presenter) > presenter.getSourceModel().itemCount) {
                ContentCleanUpSourcePresenter.setLoadStarted(presenter)
            }

            val pageSize: Int = ContentCleanUpSourcePresenter.getLoadLimit(presenter)
            val items = presenter.getSourceModel()
                .loadItems(pageSize)

            // Selection is restored, and the view told about it, only when the load limit is
            // positive.
            if (pageSize > 0) {
                presenter.getSourceModel().restoreSelection()

                contentCleanUpSourceView.onSelectionRestored()
            }
            contentCleanUpSourceView.setItems(items)
        }
    }
}
