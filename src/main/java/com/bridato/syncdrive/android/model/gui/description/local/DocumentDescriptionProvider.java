package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;

import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.minonia.android.util.Logger2;

import java.util.List;

/**
 * {@link DescriptionProviderBase} for documents on the local device.
 */
public final class DocumentDescriptionProvider extends DescriptionProviderBase {
    /**
     * Source of the document list. This provider adds no filtering or caching of its own.
     */
    private final ItemListSource documentDescriptions;

    public DocumentDescriptionProvider(Logger2 log,
                                       ItemListSource documentDescriptions,
                                       Context context) {
        super(context, log);
        this.documentDescriptions = documentDescriptions;
    }

    /**
     * Hands the source's list straight through to the caller.
     */
    public final List<DocumentDescriptionItem> getDocumentDescriptions() {
        return documentDescriptions.getItems();
    }

    /**
     * The document list is built on demand, so the applied exclude paths show up on the next
     * read; nothing is held here to refresh.
     */
    @Override
    public void onExcludePathsApplied() {
        log.d("DocumentDescriptionProvider", "onExcludePathsApplied");
    }

}
