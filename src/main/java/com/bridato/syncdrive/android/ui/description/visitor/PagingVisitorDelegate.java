/*
 * Adapts a DescriptionVisitorFactory to the DescriptionItemClickVisitor.Factory interface by
 * forwarding create calls with unchanged arguments. The static create wraps a new adapter in
 * ApplicationInstanceProvider.ofInstance.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class PagingVisitorDelegate implements DescriptionItemClickVisitor.Factory {

    private final DescriptionVisitorFactory delegate;

    /**
     * Package-private; outside the package, instances come through the static create.
     */
    PagingVisitorDelegate(DescriptionVisitorFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public DescriptionItemClickVisitor create(PagingActivityCallbacks pagingActivityCallbacks, int resultCode, PagingDataListener<? extends AbstractDescriptionItem> pagingDataListener) {
        // Returns exactly what the wrapped factory returns, without checking or changing any
        // argument.
        return delegate.create(pagingActivityCallbacks, resultCode, pagingDataListener);
    }

    public static ApplicationInstanceProvider create(DescriptionVisitorFactory delegateFactory) {
        return ApplicationInstanceProvider.ofInstance(new PagingVisitorDelegate(delegateFactory));
    }
}
