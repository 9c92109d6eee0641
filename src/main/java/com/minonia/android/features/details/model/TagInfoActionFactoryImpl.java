/*
 * Adapts a TagInfoActionProvider to the TagInfoActionFactory interface by forwarding each create
 * call. createProvider wraps such an adapter with ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.android.features.details.model;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class TagInfoActionFactoryImpl implements TagInfoAction.TagInfoActionFactory {
    @NonNull
    private final TagInfoActionProvider delegate;

    TagInfoActionFactoryImpl(@NonNull TagInfoActionProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public TagInfoAction create(@NonNull FragmentActivity activity) {
        return delegate.create(activity);
    }

    public static ApplicationInstanceProvider createProvider(@NonNull TagInfoActionProvider provider) {
        return ApplicationInstanceProvider.ofInstance(new TagInfoActionFactoryImpl(provider));
    }
}
