package com.minonia.android.features.music;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Adapts the play now task builder to PlayNowTask.PlayNowTaskFactory by passing every call
 * straight through.
 */
public final class PlayNowTaskFactoryImpl implements PlayNowTask.PlayNowTaskFactory {
    private final androidx.compose.ui.text.intl.a delegate;

    PlayNowTaskFactoryImpl(androidx.compose.ui.text.intl.a delegate) {
        this.delegate = delegate;
    }

    @Override
    public PlayNowTask create(@Nullable final androidx.compose.ui.text.android.selection.b callback, final int requestType) {
        return delegate.e(callback, requestType);
    }

    /**
     * Wraps one factory instance in a provider, so every get() returns that same factory.
     */
    public static ApplicationInstanceProvider create(androidx.compose.ui.text.intl.a delegate) {
        return ApplicationInstanceProvider.create(new PlayNowTaskFactoryImpl(delegate));
    }
}
