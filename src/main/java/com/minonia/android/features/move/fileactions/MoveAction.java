/*
 * Sends one server-side move of the files selected in a MoveFilesHelper and reports the outcome on
 * screen and to an ActionListener. accept reads the destination and repository from its bundle,
 * shows a progress dialog, builds the URL, headers and source paths, and enqueues an asynchronous
 * DvApi call with a new MoveCallbackHandler. That handler later calls showError or onMoveSuccess,
 * which close the same dialog, show a warning screen or a toast, and notify the listener. accept
 * has to run first, because both callbacks use the dialog, flag and listener it sets.
 */
package com.minonia.android.features.move.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.move.query.MoveQueryParameters;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BundleFactory;

public final class MoveAction implements ActionInfo {
    /**
     * The bundle given to accept, handed back by getResultBundle; null until accept runs.
     */
    Bundle extras;
    MoveCallbackHandler callbackHandler;
    /**
     * When true, onMoveSuccess passes the dialog to setDelayedDialog with the moved message
     * instead of dismissing it and showing a toast.
     */
    boolean delayedDismiss;
    /**
     * Created in accept and closed by showError or onMoveSuccess; each accept call replaces this
     * reference.
     */
    private Dialog progressDialog;
    private final MoveFilesHelper moveUtils;
    AppFeedbackManager feedbackManager;
    ActionListener listener;
    private final Logger2 logger;
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;
    private final RequestHeaders networkManager;
    private final DvUserRequestBuilder requestBuilder;
    private final AtpAuthSession userInfo;
    private final AppConfig configuration;
    private final FragmentActivity activity;
    private final ToastMaker toaster;
    private final DialogFactory dialogFactory;

    /**
     * MoveCallbackHandler uses this to post onMoveSuccess to the UI thread.
     */
    protected final Activity getActivity() {
        return activity;
    }

    public MoveAction(final Logger2 logger, final ToastMaker toaster, final DialogFactory dialogFactory, final AppFeedbackManager feedbackManager, final AtpAuthSession userInfo, final DvUserRequestBuilder requestBuilder, final AppConfig configuration, final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider, final RequestHeaders networkManager, @NonNull final FragmentActivity activity, @NonNull final MoveFilesHelper moveUtils) {
        this.logger = logger;
        this.toaster = toaster;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.feedbackManager = feedbackManager;
        this.userInfo = userInfo;
        this.requestBuilder = requestBuilder;
        this.configuration = configuration;
        this.dvApiProvider = dvApiProvider;
        this.moveUtils = moveUtils;
        this.networkManager = networkManager;
    }

    /**
     * Always returns true; the move result arrives later through MoveCallbackHandler. A missing
     * delayed_dismiss_dialog key reads as false, per Bundle.getBoolean.
     */
    @Override
    public final boolean accept(Bundle bundle, ActionListener actionListener) {
        this.extras = bundle;
        this.delayedDismiss = bundle.getBoolean("delayed_dismiss_dialog");
        String destination = bundle.getString("item_destination");
        String repositoryName = bundle.getString("repository");
        // May be null; the loop below then leaves the branch list empty and the request is still
        // sent.
        List<DescriptionItem> selectedItems = moveUtils.getSelectedItems();
        String text = activity.getString(R.string.file_action_moving);
        progressDialog = DialogFactory.createCancelableProgressDialog(activity, true, text, null);
        progressDialog.setCancelable(true);
        progressDialog.show();
        RepositoryInfo repositoryInfo = new RepositoryInfo();
        repositoryInfo.setRepositoryName(repositoryName);
        MoveQueryParameters moveQueryParameters = new MoveQueryParameters();
        String operation = "copy";
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // Each selected item becomes one Path built from its id path, in selection order, so two
        // selected items give a two-element list.
        if (selectedItems != null) {
            while (i < selectedItems.size()) {
                int next = i + 1;
                arrayList.add(new Path(selectedItems.get(i).getIdPathFile()));
                i = next;
            }
        }
        moveQueryParameters.setListOfBranches(arrayList);
        // The text variable is reused: first the user uid, then the repository URL built from the
        // repository name, configuration and that uid.
        text = userInfo.getUserUid();
        repositoryName = repositoryInfo.getRepositoryName();
        text = requestBuilder.buildUserRepositoryUrl(repositoryName, configuration, text);
        HashMap basicHeaders = networkManager.getBasicHeaders();
        // The source paths sent come from the builder's reading of moveQueryParameters; isSafe and
        // asyncSupported are whatever MoveQueryParameters holds, since this method never sets
        // them.
        ArrayList branches = requestBuilder.getMoveSourcePathList(moveQueryParameters);
        boolean isSafe = moveQueryParameters.isSafe();
        boolean asyncSupported = moveQueryParameters.isAsyncSupported();
        callbackHandler = new MoveCallbackHandler(this, logger);
        ((DvApi) dvApiProvider.get()).move(text, basicHeaders, destination, branches, isSafe, operation, asyncSupported).enqueue(callbackHandler);
        // Assigned only after enqueue; onMoveSuccess and showError both null-check it.
        listener = actionListener;
        return true;
    }

    @Override
    public final Bundle getResultBundle() {
        return extras;
    }

    @Override
    public final int getActionType() {
        return 15;
    }

    /**
     * Every shown caller in MoveCallbackHandler passes a ModelException, so the cast below holds
     * for them; another Exception type would throw ClassCastException here, after the dialog is
     * already dismissed.
     */
    protected final void showError(Exception exception) {
        logger.error("ERROR", "exception: %s", exception, new Object[0]);
        dialogFactory.dismissDialog(activity, progressDialog);
        ModelException modelException = (ModelException) exception;
        if ("505".equals(modelException.getCode())) {
            logger.report("Move Callback on Error", modelException.getCode());
        }
        // Only err_filenotfound gets the file-not-found texts and an actionError call; any other
        // code, such as err_generic or err_io, shows the generic move-failure warning and leaves
        // the listener without a call.
        if ("err_filenotfound".equals(modelException.getCode())) {
            Bundle bundle = BundleFactory.create(R.string.error_dialog_title, R.string.error_file_not_found, "TITLE", "HEAD");
            bundle.putBoolean("SEND_TO_LOCALYTICS", true);
            bundle.putInt("BODY", R.string.error_file_not_found_details_multi);
            Intent intent = new Intent(activity, WarningActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            ActionListener listener = this.listener;
            if (listener != null) {
                listener.actionError(this);
            }
        } else {
            Bundle bundle = BundleFactory.create(R.string.warning_move_fail_title, R.string.warning_move_fail_head_multi, "TITLE", "HEAD");
            bundle.putBoolean("SEND_TO_LOCALYTICS", true);
            bundle.putInt("BODY", R.string.warning_move_fail_body);
            Intent intent = new Intent(activity, WarningActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Reached on the UI thread from MoveCallbackHandler; closes the dialog one of two ways,
     * records the feedback event if a manager is present, then reports success to the listener.
     */
    protected final void onMoveSuccess() {
        if (delayedDismiss) {
            dialogFactory.setDelayedDialog(activity, progressDialog, null, R.string.file_action_moved);
        } else {
            dialogFactory.dismissDialog(activity, progressDialog);
            toaster.makeToastFromResource(R.string.file_action_moved, 1).show();
        }
        AppFeedbackManager feedbackManager = this.feedbackManager;
        if (feedbackManager != null) {
            feedbackManager.onEvent("MOVE_CONTENT_IN_CLOUD");
        }
        ActionListener listener = this.listener;
        if (listener != null) {
            listener.actionPerformed(this);
        }
    }

    /**
     * Implemented by MoveActionCreatorAdapter; callers supply only the activity and helper, and
     * the rest comes from injection.
     */
    public interface MoveActionCreator {

        MoveAction create(@NonNull FragmentActivity activity, @NonNull MoveFilesHelper moveFilesHelper);
    }
}
