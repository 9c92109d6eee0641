package com.minonia.android.di;

import com.minonia.dependencyimpl.messageminder.MessageMinderConfigurable;

import javax.inject.Provider;

/**
 * Hands out the message minder configuration (the MessageMinderConfigurable) its provider gives.
 */
public final class MessageMinderConfigFactory implements dagger.internal.Factory<MessageMinderConfigurable> {
    private final Provider<MessageMinderConfigurable> configurableProvider;

    public MessageMinderConfigFactory(Provider<MessageMinderConfigurable> configurableProvider) {
        this.configurableProvider = configurableProvider;
    }

    @Override
    public MessageMinderConfigurable get() {
        return configurableProvider.get();
    }
}
