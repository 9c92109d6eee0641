/*
 * Opens a details dialog for one stored item. accept reads the item's description from the
 * argument bundle, works out its media type, builds an ItemQueryDtoImpl, logs analytics, shows a
 * progress dialog and asks a DetailsProvider for the details with a DetailsCallback. The static
 * helpers take the action as an explicit argument: applyDetails runs a result through the
 * DetailsFormatter visitor, hands the title and records to DetailsLoader and reports success to
 * the listener, while handleError launches WarningActivity. accept must run before startSession,
 * because accept assigns args, listener, callback and dialog.
 */
package com.minonia.android.features.details.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.AcceptAllActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.details.DetailsDialogFragment;
import com.minonia.android.features.details.DetailsLoader;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.CollectionUtils;

public final class TagInfoAction implements ActionInfo {
    @NonNull
    private final FragmentActivity activity;
    /**
     * Set on each accept call and may be null, which both result helpers check before reporting.
     */
    private ActionListener listener;
    private final DialogFactory dialogFactory;
    private final MimeTypeMapper descriptionHelper;
    /**
     * Built once per action from the activity's resources; applyDetails feeds each result into it
     * through the visitor and then reads its name and records.
     */
    private final DetailsFormatter model;
    private final Logger2 logger;
    private final SncConfigManager configuration;
    private final AnalyticsService analytics;
    /**
     * Kept as a provider so each accept call obtains its DetailsProvider with get() at that
     * moment.
     */
    private final javax.inject.Provider<DetailsProvider> loaderProvider;
    private final DetailsLoader detailsManager;
    /**
     * Arguments of the latest accept call, returned unchanged by getResultBundle; null until
     * accept runs.
     */
    protected Bundle args;
    private DialogFactory.TransparentProgressDialog dialog;
    /**
     * Callback for the latest request, replaced on each accept call and cancelled by startSession.
     */
    private TaskBoundCallback<DetailItem> callback;

    public interface TagInfoActionFactory {
        TagInfoAction create(@NonNull FragmentActivity activity);
    }

    public TagInfoAction(Logger2 logger, MimeTypeMapper descriptionHelper,
                  SncConfigManager configuration, javax.inject.Provider<DetailsProvider> loaderProvider,
                  DialogFactory dialogFactory, FormatUtils settings,
                  AnalyticsService analytics, DetailsLoader detailsManager,
                  @NonNull FragmentActivity activity) {
        this.logger = logger;
        this.descriptionHelper = descriptionHelper;
        this.configuration = configuration;
        this.loaderProvider = loaderProvider;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.model = new DetailsFormatter(activity.getResources(), settings, configuration);
        this.analytics = analytics;
        this.detailsManager = detailsManager;
    }

    /**
     * This accessor and the three below expose private fields to other classes of this package
     * that are handed an action instance.
     */
    static DialogFactory getDialogFactory(TagInfoAction action) {
        return action.dialogFactory;
    }

    static Logger2 getLogger(TagInfoAction action) {
        return action.logger;
    }

    static FragmentActivity getActivity(TagInfoAction action) {
        return action.activity;
    }

    static DialogFactory.TransparentProgressDialog getDialog(TagInfoAction action) {
        return action.dialog;
    }

    @Override
    public int getActionType() {
        return 4;
    }

    /**
     * Always returns true, even when the item type cannot be resolved and no request is sent; the
     * query runs asynchronously, so its outcome is not part of the return value.
     */
    @Override
    public boolean accept(final Bundle args, ActionListener listener) {
        this.args = args;
        this.listener = listener;
        callback = new DetailsCallback(this);

        final Context ctx = activity.getApplicationContext();

        DetailsCancelListener cancelListener = new DetailsCancelListener(this);
        // A missing style_id falls back to 0 as the theme style passed to the dialog factory.
        int themeStyle = args.getInt("style_id", 0);
        dialog = dialogFactory.createTransparentProgressDialogWithStyle(activity, cancelListener, themeStyle);

        DetailsProvider loader = loaderProvider.get();
        ItemQueryDtoImpl queryDto = null;

        String itemType = args.getString("item_type");

        // Generic listings carry no item type of their own, so the media type is derived from the
        // MIME type and extension; a null result leaves itemType null and no query is built.
        if ("ALL".equals(itemType) || "RECENT".equals(itemType)) {
            String mime = args.getString("mime_type");
            String extension = args.getString("extension");
            itemType = descriptionHelper.getMediaType(mime, extension);

            if (itemType == null) {
                // Nulls are replaced by the text "null" so the warning body still names both
                // inputs, e.g. a null mime with extension "xyz" reads mime: null, extension: xyz.
                if (mime == null) {
                    mime = "null";
                }
                if (extension == null) {
                    extension = "null";
                }
                Bundle bundle = CollectionUtils.createWarningBundle(R.string.warning, R.string.warning_retrieval_fail_head,
                        "TITLE", "HEAD");
                bundle.putString("BODY_FULL", "An item of \n" + "mime:\t" + mime + "\n" + "extension:\t" + extension + "\n" + "has not been recognized.");
                bundle.putBoolean("SEND_TO_LOCALYTICS", true);
                Intent intent = new Intent(activity, WarningActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }

        if (itemType != null) {
            queryDto = new ItemQueryDtoImpl();
            queryDto.setShareUid(args.getString("share_uid"));
            queryDto.setServer(args.getString("server"));
            if (itemType.equals("BROWSE FOLDER")) {
                // query path: optional repository part, then the folder path and the folder name
                String repository = args.getString("repository");
                String path = "";
                String repositoryPart = "";
                if (repository != null && !repository.isEmpty()) {
                    // The repository part starts with a space and joins the configured repository
                    // path directly to the repository name, with no separator between them.
                    repositoryPart = " " + configuration.getRepositoryPath() + repository;
                }
                String p = args.getString("path");
                if (p != null) {
                    path = p;
                }
                // Ensures a separator before the name: "/docs" becomes "/docs/", while "/docs/" is
                // left as is.
                if (!path.endsWith("/")) {
                    path = path.concat("/");
                }
                // With no repository, path "/docs" and name "a.txt", this gives
                // "/path=/docs/a.txt"; a null path first becomes "/", giving "/path=/a.txt".
                String strPath = repositoryPart + "/path=" + path + args.getString("name");
                queryDto.setPath(new Path(strPath));
            } else {
                queryDto.setPath(new Path(args.getString("path")));
            }
            queryDto.setTypeOfItem(itemType);
        }
        if (queryDto != null) {
            //Segment for Android Music Info Tagging.
            if (queryDto.getTypeOfItem().equals("SONG")) {
                analytics.setUserSegment(R.string.screen_music_info);
            }
            String mediaType = queryDto.getTypeOfItem();
            logger.log("l", "tagInfoOpened media type : %s", mediaType);
            String typeText = null;
            // Only these four media types get a readable label; any other type skips the info-menu
            // analytics event but still shows the dialog and sends the request.
            switch (mediaType) {
                case "SONG":
                    typeText = "Music";
                    break;
                case "MOVIE":
                    typeText = "Video";
                    break;
                case "PICTURE":
                    typeText = "Photo";
                    break;
                case "DOCUMENT":
                    typeText = "Document";
                    break;
            }
            //add attributes of each event
            if (typeText != null) {
                String uiClickArea = args.getString("Source");
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("Media Type", typeText);
                attributes.put("Source", uiClickArea);
                //logEvent Info Menu Option for each media type
                analytics.logEventWithAttributes(R.string.event_info_menu_option_clicked, attributes);
            }
            // The dialog is shown before the request starts so it covers the load; the
            // DetailsCancelListener given to the factory handles its cancel.
            if (dialog != null) {
                dialog.show();
            }
            loader.getDetailedInformation(queryDto, callback);
        }

        return true;
    }

    /**
     * A ModelException whose code is "404" opens a file-not-found warning and reports actionError
     * with an AcceptAllActionFilter to the listener. Any other exception type opens a generic
     * retrieval-failure warning without notifying the listener.
     */
    static void handleError(TagInfoAction self, Exception exception) {
        Context ctx = self.activity;

        Bundle bundle;
        if (exception instanceof ModelException) {
            String responseCode = ((ModelException) exception).getCode();
            int errorCode = 404;
            // The code is compared as text, so "404" matches but a null code does not.
            if (String.valueOf(errorCode).equals(responseCode)) {
                bundle = CollectionUtils.createWarningBundle(R.string.error_dialog_title, R.string.error_file_not_found,
                        "TITLE", "HEAD");
                bundle.putInt("BODY", R.string.error_file_not_found_details);
                bundle.putBoolean("SEND_TO_LOCALYTICS", true);
                Intent intent = new Intent(ctx, WarningActivity.class);
                intent.putExtras(bundle);
                ctx.startActivity(intent);
                ActionListener listener = self.listener;
                if (listener != null) {
                    listener.actionError(new AcceptAllActionFilter());
                }
            }
        } else {
            bundle = CollectionUtils.createWarningBundle(R.string.warning, R.string.warning_retrieval_fail_head,
                    "TITLE", "HEAD");
            bundle.putInt("BODY", R.string.warning_retrieval_fail_body);
            bundle.putBoolean("SEND_TO_LOCALYTICS", true);
            Intent intent = new Intent(ctx, WarningActivity.class);
            intent.putExtras(bundle);
            ctx.startActivity(intent);
        }
    }

    /**
     * The item visits the shared formatter, whose name becomes the title and whose
     * insertion-ordered records are passed on. DetailsLoader builds the fragment, the fragment is
     * shown on the action's activity, and the listener, if set, receives actionPerformed.
     */
    static void applyDetails(TagInfoAction self, DetailItem details) {
        DetailsFormatter model = self.model;
        details.accept(model);
        String title = model.getName();
        LinkedHashMap detailsMap = model.getRecords();
        DetailsLoader detailsManager = self.detailsManager;
        DetailsDialogFragment dialogFragment = detailsManager.loadDetails(title, detailsMap);
        details.getItem().getChecksum();
        dialogFragment.showDetails(self.activity);
        ActionListener listener = self.listener;
        if (listener != null) {
            listener.actionPerformed(self);
        }
    }

    @Override
    public Bundle getResultBundle() {
        return args;
    }

    /**
     * Cancels the pending details request; callback is assigned in accept, so calling this first
     * throws NullPointerException.
     */
    public void startSession() {
        callback.cancel();
    }
}
