/*
 * Adapts a PlaylistTaskCreator to the PictureListenerCreator interface: each create call is
 * forwarded to createProgressVisitor with the caller's progress bar and image view. provideCreator
 * wraps one such adapter in an ApplicationInstanceProvider so it can be handed out as a fixed
 * instance.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.widget.ProgressBar;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistTaskCreator;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;

public final class PictureListenerCreatorImpl implements PictureLoadListener.PictureListenerCreator {
    private final PlaylistTaskCreator taskEndpoint;

    /**
     * Package-private; outside code obtains an instance through provideCreator.
     */
    PictureListenerCreatorImpl(PlaylistTaskCreator taskEndpoint) {
        this.taskEndpoint = taskEndpoint;
    }

    @Override
    public final PictureLoadListener create(ProgressBar progressBar, ZoomableImageView imageView) {
        PlaylistTaskCreator creater = taskEndpoint;
        return creater.createProgressVisitor(progressBar, imageView);
    }

    public static ApplicationInstanceProvider provideCreator(PlaylistTaskCreator taskEndpoint) {
        PictureListenerCreatorImpl pictureListener = new PictureListenerCreatorImpl(taskEndpoint);
        return ApplicationInstanceProvider.ofInstance(pictureListener);
    }
}
