/*
 * A single factory method takes an activity, a list of items and a favourite flag, together with
 * the authentication, account, request and configuration objects, and returns an ActionInfo.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.actions.ActionInfo;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.minonia.android.authentication.atp.AuthenticationManager;

import java.util.List;

/**
 * Creates the action that marks items as favourites or removes the mark.
 */
public interface FavoriteActionFactory {

    /**
     * accountInfo is typed as Object, so the compiler does not check what kind of account object
     * is passed.
     */
    ActionInfo createFavoriteAction(Activity activity, List<DescriptionItem> items, boolean favourite,
            AuthenticationManager authenticationManager, Object accountInfo, RequestBuilder requestBuilder,
            AppConfig appConfig);
}
