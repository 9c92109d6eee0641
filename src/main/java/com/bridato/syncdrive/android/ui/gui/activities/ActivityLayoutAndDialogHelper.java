/*
 * Builds layout params that centre a child inside whatever container type the parent's params
 * reveal, and shows warning screens for file and permission problems. The static layout helpers
 * use no state, while the instance methods share the injected context, configuration,
 * warning-dialog factory provider and logger. File warnings start their activity from the
 * application context, and the permissions warning starts from the caller's activity. isEnabled
 * and isTablet both answer from the configuration's tablet flag.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import javax.inject.Provider;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.FeatureToggle;

import unnamed.CollectionUtils;

public final class ActivityLayoutAndDialogHelper
    implements FeatureToggle
{

    /**
     * Supplies the application context for the file warnings and is the Intent source in
     * showPermissionsPendingWarning.
     */
    private final Context context;
    private final SncConfigManager configuration;
    /**
     * get() is called each time a warning is shown rather than once here, so the factory is looked
     * up on every call.
     */
    private final Provider<WarningDialogFactory> dialogFactoryProvider;
    private final Logger2 util;

    public ActivityLayoutAndDialogHelper(Context context1, SncConfigManager sncconfigmanager, Logger2 logger2, Provider<WarningDialogFactory> provider)
    {
        context = context1;
        configuration = sncconfigmanager;
        util = logger2;
        dialogFactoryProvider = provider;
    }

    /**
     * Copies the type of the parent's layout params and centres the view vertically. A null or
     * unknown parent gets plain params with no gravity.
     */
    public static ViewGroup.LayoutParams createCenteredLayoutParams(ViewGroup.LayoutParams parentParams, int width, int height)
    {
        android.widget.LinearLayout.LayoutParams linearParams;
        if (parentParams != null)
        {
            // A subclass of one of these three params types matches its base class here and gets
            // the base type back, not its own type.
            if (parentParams instanceof android.widget.FrameLayout.LayoutParams)
            {
                android.widget.FrameLayout.LayoutParams frameParams = new android.widget.FrameLayout.LayoutParams(width, height);
                frameParams.gravity = Gravity.CENTER_VERTICAL;
                return frameParams;
            }
            if (parentParams instanceof android.widget.LinearLayout.LayoutParams)
            {
                linearParams = new android.widget.LinearLayout.LayoutParams(width, height);
                linearParams.gravity = Gravity.CENTER_VERTICAL;
                return linearParams;
            }
            if (parentParams instanceof android.widget.RelativeLayout.LayoutParams)
            {
                android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(width, height);
                // RelativeLayout params have no gravity field, so vertical centring is added as a
                // layout rule instead.
                relativeParams.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
                return relativeParams;
            } else
            {
                // Any other params type, including a plain MarginLayoutParams, falls here and
                // loses the centring.
                return new ViewGroup.LayoutParams(width, height);
            }
        } else
        {
            return new ViewGroup.LayoutParams(width, height);
        }
    }

    /**
     * Like createCenteredLayoutParams, but centres on both axes with Gravity.CENTER or
     * RelativeLayout.CENTER_IN_PARENT. Size and margins come from sizeAndMargins,
     * which must not be null.
     */
    public static ViewGroup.LayoutParams createMarginedLayoutParams(ViewGroup.LayoutParams parentParams, ViewGroup.MarginLayoutParams sizeAndMargins)
    {
        // Example: sizeAndMargins of 200 by 100 with margins 8, 4, 8, 4 and a FrameLayout parent
        // gives FrameLayout params of 200 by 100 with gravity CENTER and margins 8, 4, 8, 4.
        if (parentParams != null)
        {
            ViewGroup.LayoutParams params;
            int bottom;
            int left;
            int top;
            int right;
            if (parentParams instanceof android.widget.FrameLayout.LayoutParams)
            {
                android.widget.FrameLayout.LayoutParams frameParams = new android.widget.FrameLayout.LayoutParams(sizeAndMargins.width, sizeAndMargins.height);
                frameParams.gravity = Gravity.CENTER;
                params = frameParams;
            } else
            if (parentParams instanceof android.widget.LinearLayout.LayoutParams)
            {
                android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(sizeAndMargins.width, sizeAndMargins.height);
                linearParams.gravity = Gravity.CENTER;
                params = linearParams;
            } else
            if (parentParams instanceof android.widget.RelativeLayout.LayoutParams)
            {
                android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(sizeAndMargins.width, sizeAndMargins.height);
                relativeParams.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
                params = relativeParams;
            } else
            {
                params = new ViewGroup.LayoutParams(sizeAndMargins.width, sizeAndMargins.height);
            }
            // Each of the three typed results is a MarginLayoutParams, so only the plain fallback
            // skips the margins.
            if (params instanceof ViewGroup.MarginLayoutParams)
            {
                left = sizeAndMargins.leftMargin;
                top = sizeAndMargins.topMargin;
                right = sizeAndMargins.rightMargin;
                bottom = sizeAndMargins.bottomMargin;
                ((ViewGroup.MarginLayoutParams)params).setMargins(left, top, right, bottom);
            }
            return params;
        } else
        {
            // A null parent also drops the margins and keeps only the size.
            return new ViewGroup.LayoutParams(sizeAndMargins.width, sizeAndMargins.height);
        }
    }

    @Override
    public final boolean isEnabled()
    {
        // The FeatureToggle contract is answered with the configuration's tablet flag.
        return configuration.isTablet();
    }

    public final boolean isTablet()
    {
        return isEnabled();
    }

    /**
     * Tells the user the item is too large, with the same warning as showFileNotFoundDialog.
     */
    public final void showSizeLimit(DescriptionItem descriptionitem)
    {
        showFileNotFoundDialog(descriptionitem);
    }

    public final void showFileNotFoundDialog(DescriptionItem descriptionitem)
    {
        // The item must not be null, because its file name is read before the factory is called.
        Intent intent = dialogFactoryProvider.get().getSongTooLargeIntent(context.getApplicationContext(), descriptionitem.getFileName());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
        // from the application context and not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    public final void showPermissionsPendingWarning(AbstractFileActivity abstractfileactivity)
    {
        // This warning starts through the given activity, so unlike the file warnings it does no
        // NEW_TASK flag.
        Intent intent = new Intent(context, WarningActivity.class);
        intent.putExtras(CollectionUtils.createBundle(R.string.warning, R.string.permissions_pending, "TITLE", "BODY"));
        abstractfileactivity.startActivity(intent);
    }

    public final void showTranscodeError(DescriptionItem descriptionitem)
    {
        String s = descriptionitem.getCiComplete();
        String s1;
        Logger2 logger2;
        Object aobj1[];
        // String.valueOf(true) is "true" and equals is case-sensitive, so a null ciComplete,
        // "TRUE" or any other text picks the processing code.
        if (String.valueOf(true).equals(s))
        {
            s1 = "err_file_not_found_transcoded_failed";
        } else
        {
            s1 = "err_file_not_found_transcoded_processing";
        }
        aobj1 = new Object[2];
        aobj1[0] = s;
        aobj1[1] = s1;
        logger2 = util;
        // Logs ciComplete and the chosen code under the tag BaseActivity before the warning screen
        // opens.
        logger2.log("BaseActivity", "Transcoded version is missing. ciComplete=%s, errorCode=%s", aobj1);
        Intent intent = dialogFactoryProvider.get().getWarningIntent(context.getApplicationContext(), s1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
