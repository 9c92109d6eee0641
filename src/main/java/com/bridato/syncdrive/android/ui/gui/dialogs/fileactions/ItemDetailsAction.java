/*
 * Fetches detailed information for one item and reports it as a DetailsResult. accept reads the
 * request from its Bundle, resolves the item type, builds an ItemQueryDtoImpl and passes it with a
 * DetailsCallback to the injected DetailsProvider. The callback dismisses the progress dialog and
 * calls back into the static helpers below for the listener, item, type and error handling. When
 * the context is not an Activity the action runs headless, with no progress dialog and no warning
 * screens, though a 404 error still reaches the listener.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.AcceptAllActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.features.details.model.DetailItem;
import com.minonia.android.features.details.model.DetailsProvider;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import unnamed.CollectionUtils;

public final class ItemDetailsAction implements ActionInfo {

    /**
     * Yields the DetailsProvider used by each accept call; the cast in accept assumes that type.
     */
    private final dagger.internal.Provider mItemProvider;
    private final Context context;
    private final DialogFactory dialogFactory;

    private Bundle args;
    private Dialog dialog;
    /**
     * Set once from the context type; every dialog and startActivity branch checks it.
     */
    private boolean headless;
    private int type;
    private ActionListener listener;
    private DescriptionItem item;
    /**
     * Created in accept, so cancel must not run before accept.
     */
    private TaskBoundCallback<DetailItem> callback;
    private final MimeTypeMapper mimeResolver;
    private final SncConfigManager configuration;

    public ItemDetailsAction(MimeTypeMapper mimeResolver, SncConfigManager configuration, dagger.internal.Provider itemProvider, DialogFactory pFactory, @NonNull Context pContext, @NonNull DescriptionItem pItem, int pType) {
        this.mimeResolver = mimeResolver;
        this.configuration = configuration;
        mItemProvider = itemProvider;
        dialogFactory = pFactory;
        context = pContext;
        headless = !(context instanceof Activity);
        item = pItem;
        type = pType;
    }

    @Override
    public int getActionType() {
        return 8;
    }

    @Override
    public boolean accept(Bundle pArgs, ActionListener pListener) {
        args = pArgs;
        listener = pListener;
        // A fresh callback is made per call, so cancel reaches only the latest request.
        callback = new DetailsCallback(this);
        this.context.getApplicationContext();
        if (!headless) {
            Activity activity = (Activity) this.context;
            CancelListener cancelListener = new CancelListener(this);
            dialogFactory.getClass();
            // The dialog is built here but shown only once a query is ready; cancelling it runs
            // cancel through CancelListener.
            dialog = DialogFactory.createCancelableProgressDialog(activity, false, null, cancelListener);
        }
        DetailsProvider detailsProvider = (DetailsProvider) mItemProvider.get();

        ItemQueryDtoImpl itemQueryDto = null;
        // A missing item_type leaves typeOfItem null, so no query is sent, the dialog is never
        // shown and the listener is never called, though accept still returns true.
        String typeOfItem = args.getString("item_type");
        // For ALL and RECENT the concrete type comes from the MIME type and extension instead.
        if (("ALL".equals(typeOfItem))
                || ("RECENT".equals(typeOfItem))) {
            String mime = args.getString("mime_type"), str = args.getString("extension");
            typeOfItem = mimeResolver.getMediaType(mime, str);
            if (typeOfItem == null) {
                // Missing values are written as the text null so the warning body still names both
                // fields.
                if (mime == null)
                    mime = "null";
                if (str == null)
                    str = "null";
                if (!headless) {
                    String action = "An item of \nmime:\t" + mime + "\nextension:\t" + str
                            + "\nhas not been recognized.";
                    Bundle warning = CollectionUtils.bundleOfInts(R.string.warning,
                            R.string.warning_retrieval_fail_head, "TITLE", "HEAD");
                    warning.putBoolean("SEND_TO_LOCALYTICS", true);
                    warning.putString("BODY_FULL", action);
                    Intent intent = new Intent(context, WarningActivity.class);
                    intent.putExtras(warning);
                    context.startActivity(intent);
                }
            }
        }
        if (typeOfItem != null) {
            itemQueryDto = new ItemQueryDtoImpl();
            itemQueryDto.setShareUid(args.getString("share_uid"));
            itemQueryDto.setServer(args.getString("server"));
            // Folder browsing builds its path from repository, folder path and name. Example: no
            // repository, path a/b and name c give /path=a/b/c; with repository r, a leading
            // space, the configured repository path and r are put in front.
            if (typeOfItem.equals("BROWSE FOLDER")) {
                String repository = args.getString("repository"), path = args.getString("path");
                if (repository == null || repository.isEmpty()) {
                    repository = "";
                } else {
                    final String repositoryPath = configuration.getRepositoryPath();
                    repository = " " + repositoryPath + repository;
                }
                if (path == null) {
                    path = "";
                }
                // Ensures one slash before the name: a becomes a/, a/ stays as it is, and an empty
                // path becomes /.
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                path = repository + "/path=" + path + args.getString("name");
                itemQueryDto.setPath(new Path(path));
            } else {
                itemQueryDto.setPath(new Path(args.getString("path")));
            }
            itemQueryDto.setTypeOfItem(typeOfItem);
        }
        if (itemQueryDto != null) {
            if (!headless) {
                // Shown just before the request, so a fetch that is never started leaves no dialog
                // open.
                dialog.show();
            }
            detailsProvider.getDetailedInformation(itemQueryDto, callback);
        }

        return true;
    }

    @Override
    public Bundle getResultBundle() {
        return args;
    }

    /**
     * Cancels the pending request; DetailsCallback.cancel then dismisses the dialog.
     */
    public void cancel() {
        callback.cancel();
    }

    public interface Factory {
        ItemDetailsAction create(@NonNull Context pContext, @NonNull DescriptionItem pItem, int pType);
    }

    /**
     * Result passed to the listener on success, holding the original action type and the updated
     * item. It carries no bundle and accepts any call.
     */
    public static final class DetailsResult implements ActionInfo {

        private DescriptionItem item;
        private int type;

        public DetailsResult(int pType, DescriptionItem pItem) {
            item = pItem;
            type = pType;
        }

        public DescriptionItem getItem() {
            return item;
        }

        public int getType() {
            return type;
        }

        @Override
        public int getActionType() {
            return 7;
        }

        @Override
        public boolean accept(Bundle args, ActionListener listener) {
            return true;
        }

        @Override
        public Bundle getResultBundle() {
            return null;
        }
    }

    /**
     * Package-level accessors let DetailsCallback read the action's private state.
     */
    static int getType(ItemDetailsAction action) {
        return action.type;
    }

    static ActionListener getListener(ItemDetailsAction action) {
        return action.listener;
    }

    static DescriptionItem getItem(ItemDetailsAction action) {
        return action.item;
    }

    /**
     * Despite its name, dismisses the progress dialog on the UI thread through the DialogFactory;
     * headless actions have none.
     */
    static void showDialog(ItemDetailsAction action) {
        if (!action.headless) {
            Activity activity = (Activity) action.context;
            Dialog dialog = action.dialog;
            action.dialogFactory.dismissOnUiThread(activity, dialog);
        }
    }

    /**
     * Handles a failed request in three cases. A ModelException with code 404 opens the not-found
     * screen unless headless, and notifies the listener. Other ModelException codes do nothing.
     * Any other exception opens the generic retrieval warning, but only with an Activity context.
     */
    static void handleError(ItemDetailsAction action, Exception ex) {
        if (!action.headless || ex instanceof ModelException) {
            if (ex instanceof ModelException) {
                // The code is compared as a string, so a ModelException must report exactly 404 to
                // count as not found.
                String code = String.valueOf(404);
                if (code.equals(((ModelException) ex).getCode())) {
                    if (!action.headless) {
                        Bundle args = CollectionUtils.bundleOfInts(R.string.error_dialog_title,
                                R.string.error_file_not_found, "TITLE", "HEAD");
                        args.putInt("BODY", R.string.error_file_not_found_details);
                        args.putBoolean("SEND_TO_LOCALYTICS", true);
                        Intent intent = new Intent(action.context, WarningActivity.class);
                        intent.putExtras(args);
                        action.context.startActivity(intent);
                    }
                    if (action.listener != null) {
                        action.listener.actionError(new AcceptAllActionFilter());
                    }
                }
            } else {
                Bundle args = CollectionUtils.bundleOfInts(R.string.warning,
                        R.string.warning_retrieval_fail_head, "TITLE", "HEAD");
                args.putInt("BODY", R.string.warning_retrieval_fail_body);
                args.putBoolean("SEND_TO_LOCALYTICS", true);
                Intent albumIntent = new Intent(action.context, WarningActivity.class);
                albumIntent.putExtras(args);
                action.context.startActivity(albumIntent);
            }
        }
    }
}
