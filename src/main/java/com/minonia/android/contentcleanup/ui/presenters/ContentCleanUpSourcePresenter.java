/*
 * Presents one cleanup source by linking its model, a parent presenter and a view that is attached
 * later through setSourceView. It also tracks whether loading has begun and whether selection mode
 * is on. Both load methods pass a ContentCleanUpSourcePresenterLoadCallback, bound to the current
 * view, to the model's refreshSource. Neither does anything while no view is set. The static
 * helpers give callers that hold a presenter the page size, the load limit and a way to mark
 * loading as started.
 */
package com.minonia.android.contentcleanup.ui.presenters;

import android.content.Context;

import androidx.appcompat.app.h;

import com.att.personalcloud.R;
import com.minonia.android.contentcleanup.model.ContentCleanUpSourceModel;
import com.minonia.android.contentcleanup.ui.views.ContentCleanUpSourceView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentCleanUpSourcePresenter {
    private final Context context;
    private final ContentCleanUpPresenter parentPresenter;
    private final ContentCleanUpSourceModel sourceModel;
    private boolean loadStarted;
    private ContentCleanUpSourceView sourceView;
    private boolean selectionMode;

    public ContentCleanUpSourcePresenter(Context context, ContentCleanUpPresenter parentPresenter, ContentCleanUpSourceModel sourceModel) {
        this.context = context;
        this.parentPresenter = parentPresenter;
        this.sourceModel = sourceModel;
    }

    public static final int getPageSize(ContentCleanUpSourcePresenter presenter) {
        return presenter.computePageSize();
    }

    // Once loading has started every item counts, before that only the first page.
    public static final int getLoadLimit(ContentCleanUpSourcePresenter presenter) {
        // Example: before loading, with a page size of 12, the limit is 12; after loading it is
        // the model's full item count.
        return presenter.loadStarted ? presenter.sourceModel.getItemCount() : presenter.computePageSize();
    }

    public static final void setLoadStarted(ContentCleanUpSourcePresenter presenter) {
        presenter.loadStarted = true;
    }

    private final int computePageSize() {
        // Example: a column count of 3 and a line count of 4 give 12. Both values are read from
        // the context's resources again on each call.
        return this.context.getResources().getInteger(R.integer.content_cleanup_column_count) * this.context.getResources().getInteger(R.integer.content_cleanup_line_count);
    }

    public final void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        // Enabling the mode starts a load and returns, so the existing selection stays as it is.
        if (enabled) {
            loadItems();
            return;
        }
        // When no view is set, the model's reverse selection is still cleared, but nothing is
        // redrawn.
        this.sourceModel.clearReverseSelection();
        ContentCleanUpSourceView contentCleanUpSourceView = this.sourceView;
        if (contentCleanUpSourceView != null) {
            // Marks every item the view reports as changed, so each bound item redraws with the
            // cleared selection.
            contentCleanUpSourceView.notifyItemRangeChanged(0, contentCleanUpSourceView.getItemCount());
        }
    }

    public final void loadItems() {
        ContentCleanUpSourceView contentCleanUpSourceView = this.sourceView;
        if (contentCleanUpSourceView != null) {
            // The flag is set before refreshSource, so getLoadLimit switches to the full item
            // count before the load callback runs.
            this.loadStarted = true;
            // Passes null in place of a caller callback; loadItemsWith passes one.
            ContentCleanUpSourcePresenterLoadCallback contentCleanUpSourcePresenter$load$1 = new ContentCleanUpSourcePresenterLoadCallback(null, this, contentCleanUpSourceView);
            ContentCleanUpSourceModel contentCleanUpSourceModel = this.sourceModel;
            contentCleanUpSourceModel.refreshSource(contentCleanUpSourcePresenter$load$1);
        }
    }

    public final ContentCleanUpPresenter getParentPresenter() {
        return this.parentPresenter;
    }

    public final ContentCleanUpSourceModel getSourceModel() {
        return this.sourceModel;
    }

    public final long getTotalCount() {
        return this.sourceModel.getId();
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    public final String getSourceTitle() {
        return this.sourceModel.getTitle();
    }

    public final ContentCleanUpSourceView getSourceView() {
        return this.sourceView;
    }

    public final void setSourceView(ContentCleanUpSourceView value) {
        this.sourceView = value;
    }

    public final boolean isSelectAllChecked() {
        return this.sourceModel.isAllSelected();
    }

    public final boolean isItemSelected(int position) {
        return this.sourceModel.isItemDeselected(position);
    }

    public final void toggleSelectAll() {
        ContentCleanUpSourceModel contentCleanUpSourceModel = this.sourceModel;
        // When everything is already selected, the reverse selection is cleared; otherwise
        // invertSelection is called.
        if (contentCleanUpSourceModel.isAllSelected()) {
            contentCleanUpSourceModel.clearReverseSelection();
        } else {
            contentCleanUpSourceModel.invertSelection();
        }
        // Only the parent's clean button text is refreshed, and only when a parent exists; the
        // source view is not notified here.
        ContentCleanUpPresenter contentCleanUpPresenter = this.parentPresenter;
        if (contentCleanUpPresenter != null) {
            contentCleanUpPresenter.updateCleanButtonText();
        }
    }

    public final boolean isLoadStarted() {
        return this.loadStarted;
    }

    public final String getCountLabel() {
        // The number passed with "+" is the item count minus the page size, plus one. Example: 20
        // items and a page of 12 give 9.
        return h.i((this.sourceModel.getItemCount() - computePageSize()) + 1, "+");
    }

    public final void loadItemsWith(Function2<? super Boolean, ? super Boolean, Unit> callback) {
        ContentCleanUpSourceView contentCleanUpSourceView = this.sourceView;
        if (contentCleanUpSourceView != null) {
            // Unlike loadItems, this does not set loadStarted, and it hands the caller's
            // two-Boolean callback to the load callback.
            ContentCleanUpSourcePresenterLoadCallback contentCleanUpSourcePresenter$load$1 = new ContentCleanUpSourcePresenterLoadCallback(callback, this, contentCleanUpSourceView);
            ContentCleanUpSourceModel contentCleanUpSourceModel = this.sourceModel;
            contentCleanUpSourceModel.refreshSource(contentCleanUpSourcePresenter$load$1);
        }
    }
}
