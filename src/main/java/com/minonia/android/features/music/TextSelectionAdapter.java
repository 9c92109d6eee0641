/*
 * Outside this package, instances come only through the static create(target), which wraps a new
 * adapter with ApplicationInstanceProvider.ofInstance; the instance create is the factory method
 * itself. The delegate is fixed at construction.
 */
package com.minonia.android.features.music;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Exposes the delegate as a PlayNowTask.PlayNowTaskFactory; create forwards both arguments unchanged
 * and returns the result.
 */
public final class TextSelectionAdapter implements PlayNowTask.PlayNowTaskFactory {

    private final androidx.compose.ui.text.intl.a delegate;
    TextSelectionAdapter(androidx.compose.ui.text.intl.a target){
        delegate = target;
    }

    public static ApplicationInstanceProvider create(androidx.compose.ui.text.intl.a target) {
        return ApplicationInstanceProvider.ofInstance(new TextSelectionAdapter(target));
    }

    @Override
    public PlayNowTask create(androidx.compose.ui.text.android.selection.b s, int i) {
        return delegate.e(s,i);
    }
}
