/*
 * Turns the shared download helper's outcome callbacks into user feedback. Empty or failed
 * preparations show short toasts chosen from string resources, the preparing notice shows a long
 * text toast, and error messages open a warning activity. Resource toasts go through
 * showResourceToastIfNotEmpty, which reads the string through the inherited context and hands the
 * toast to the base class's post only when the text is non-empty. Every other collaborator is
 * forwarded to the base constructor.
 */
package com.bridato.syncdrive.android.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.bridato.syncdrive.android.model.workers.PlaylistQueryWorker;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.ThreadUtils;

public final class ToastingDownloadHelper extends DownloadHelper
{
    private final ToastMaker toaster;

    private final WarningDialogFactory dialogFactory;

    private final ResourceFormatter resourceResolver;

    public ToastingDownloadHelper(ToastMaker toaster, DownloadDescriptionItemHolder transportHolder,
            SaltConfigFactory saltConfig, ProviderSwitch providerSwitch, PlaylistQueryWorker worker,
            ItemsLoader itemsLoader, NotificationManager notfManager, DownloadQueue queue, Logger2 logger,
            AlbumHeaderFactory albumHeaderAnalytics, WarningDialogFactory dialogFactory, Context context,
            SncConfigManager config, ThreadUtils threadUtils, Looper looper,
            ResourceFormatter resourceResolver, ReachabilityMonitor reachabilityMonitor)
    {
        // Everything except the toast maker, dialog factory and formatter belongs to the base
        // class, which also supplies the context field used throughout this class.
        super(transportHolder, saltConfig, providerSwitch, worker, itemsLoader, notfManager, queue, logger,
              albumHeaderAnalytics, context, config, threadUtils, looper, reachabilityMonitor);
        this.toaster = toaster;
        this.dialogFactory = dialogFactory;
        this.resourceResolver = resourceResolver;
    }

    // Resources left empty for a brand mean no toast is wanted
    final void showResourceToastIfNotEmpty(@StringRes int resource)
    {
        // The string is resolved at call time, so an empty value in the current resources
        // suppresses the toast; only the resource id is captured, and it is resolved again when
        // the toast is made.
        if (!context.getString(resource).isEmpty())
        {
            super.post(
                    () -> showToastResource(resource));
        }
    }

    @Override
    protected final void onErrorMessage(String message)
    {
        Intent warning = dialogFactory.getWarningIntent(context, message);
        // NEW_TASK lets the activity start from a context that may not be an activity; NO_HISTORY
        // keeps the warning out of the back stack once the user leaves it, and CLEAR_TOP brings an
        // existing warning forward by closing activities above it.
        warning.setFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(warning);
    }

    @Override
    protected final void onEmptyList(boolean restoreAction, boolean onlyFile)
    {
        int toastRes;
        // Two flags pick one of four strings: restoreAction=true with onlyFile=false gives
        // no_items_added_to_restore_toast, while restoreAction=false with onlyFile=true gives
        // item_not_added_to_download_toast.
        if (restoreAction)
        {
            toastRes = onlyFile
                    ? R.string.item_not_added_to_restore_toast
                    : R.string.no_items_added_to_restore_toast;
        } else
        {
            toastRes = onlyFile
                    ? R.string.item_not_added_to_download_toast
                    : R.string.no_items_added_to_download_toast;
        }
        showResourceToastIfNotEmpty(toastRes);
    }

    @Override
    protected final void onItemsEmpty(boolean restoreAction)
    {
        int toastRes;
        if (restoreAction)
        {
            toastRes = R.string.no_items_to_restore_toast;
        } else
        {
            toastRes = R.string.no_items_to_download_toast;
        }
        showResourceToastIfNotEmpty(toastRes);
    }

    @Override
    protected final void onNoItems()
    {
        // Takes no restore flag, so it always uses the single-item download wording.
        showResourceToastIfNotEmpty(R.string.item_not_added_to_download_toast);
    }

    @Override
    protected final void onPrepareStart()
    {
        // The text is formatted on the calling thread before posting; unlike resource toasts it is
        // not checked for emptiness and uses the long duration.
        String message = resourceResolver.formatResource(R.string.preparing_search_download_toast);
        super.post(
                () -> showToastText(message));
    }

    @Override
    protected final void onError()
    {
        showResourceToastIfNotEmpty(R.string.preparing_search_download_error_toast);
    }


    /**
     * Gives outside code a way to reach the private text toast; it shows the toast at once on the
     * caller's thread instead of going through post.
     */
    public static void showToastText(ToastingDownloadHelper helper, String message)
    {
        helper.showToastText(message);
    }

    private void showToastText(String message)
    {
        toaster.makeToastFromText(Toast.LENGTH_LONG, message).show();
    }

    private void showToastResource(@StringRes int message)
    {
        // Resource toasts use the short duration, while text toasts use the long one.
        toaster.makeToastFromResource(message, Toast.LENGTH_SHORT).show();
    }
}
