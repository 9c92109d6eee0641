/*
 * Creates Dagger AndroidInjector instances for two fragment types, with the kind fixed at
 * construction choosing which. Kind 0 casts the argument to SwimLaneFragment and wraps it, the
 * component and ImageEditorUtils.INSTANCE in a SwimLaneFragmentInjector. Any other kind casts to
 * TaggingEmbeddedSettingFragment and returns a SwitchMembersInjector built from the component and
 * 14, without the fragment.
 */
package com.minonia.android.ui.application;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.locations.mapview.view.SwimLaneFragment;
import com.minonia.android.tagging.spm.ui.fragments.TaggingEmbeddedSettingFragment;

import dagger.android.AndroidInjector;

final class InjectorFactory2 implements AndroidInjector.Factory {
    public final int kind;
    private final ApplicationComponentImpl component;

    public InjectorFactory2(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.kind = i;
        this.component = applicationComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        switch (this.kind) {
            case 0:
                SwimLaneFragment swimLaneFragment = (SwimLaneFragment) obj;
                // getClass() is called only as a null check: a null argument throws
                // NullPointerException here before any injector is built.
                swimLaneFragment.getClass();
                return new SwimLaneFragmentInjector(this.component, ImageEditorUtils.INSTANCE, swimLaneFragment);
            default:
                ((TaggingEmbeddedSettingFragment) obj).getClass();
                return new SwitchMembersInjector(this.component, 14);
        }
    }
}
