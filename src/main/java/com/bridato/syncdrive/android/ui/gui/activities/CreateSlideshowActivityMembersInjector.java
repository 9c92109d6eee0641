/*
 * Each call to inject copies five collaborators, covering dialog building, cast state and text
 * styling, onto fields of one CreateSlideshowActivity. Nothing is checked or created here, so the
 * fields hold whatever instances the caller passes, nulls included.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.cast.CastDataContainer;
import com.bridato.syncdrive.android.ui.cast.CastInteractionManager;
import com.bridato.syncdrive.android.ui.cast.CastManager;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

/**
 * Sets the package-private members of {@link CreateSlideshowActivity} for the application's injector.
 */
public final class CreateSlideshowActivityMembersInjector {

    /**
     * The private constructor means the class is never instantiated from outside; only its static
     * method is called.
     */
    private CreateSlideshowActivityMembersInjector() {
    }

    /**
     * The activity must already be constructed. Each field is a plain assignment, so a second call
     * replaces every earlier value.
     */
    public static void inject(CreateSlideshowActivity instance, AlertDialogBuilderFactory alertDialogBuilderFactory,
                              CastDataContainer container, CastInteractionManager castInteractionManager,
                              CastManager castManager, TextStyleUtils spanTokensHelper) {
        instance.alertDialogBuilderFactory = alertDialogBuilderFactory;
        instance.container = container;
        instance.castInteractionManager = castInteractionManager;
        instance.castManager = castManager;
        instance.spanTokensHelper = spanTokensHelper;
    }
}
