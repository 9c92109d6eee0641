/*
 * Turns the inherited pauseReason bit set and paused flag into the text shown for a paused
 * transfer; the constructor only forwards its ten dependencies to AbstractTransferStatus. Each
 * branch starts from a prefix string and appends a reason message. A true paused flag switches the
 * prefix to backup_paused in every branch but the bit 4 and zero cases, and also switches the
 * message for the 0x11 and 2 bits.
 * UploadDownloadStatusActivityMembersInjector.injectUploadStatusActivityUtils stores an instance.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.content.res.Resources;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.NamedValues;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

import unnamed.CollectionUtils;
import unnamed.ResourceStringUtils;

public final class WifiPausedStatusText extends AbstractTransferStatus
{
    public WifiPausedStatusText(Logger2 logger2, Context context, ActivityLayoutAndDialogHelper activitylayoutanddialoghelper, UploadTaskProvider uploadtaskprovider, DownloadQueue downloadqueue, SncConfigManager sncconfigmanager, 
            Resources resources, DownloadDescriptionItemHolder downloaddescriptionitemholder, NamedValues namedvalues, AccessibilityAnnouncer accessibilityannouncer)
    {
        super(logger2, context, activitylayoutanddialoghelper, uploadtaskprovider, downloadqueue, sncconfigmanager, resources, downloaddescriptionitemholder, namedvalues, accessibilityannouncer);
    }

    @Override
    protected final String getStatusDescription()
    {
        // pauseReason is a bit set; the first matching flag picks the message
        int j = pauseReason;
        // k holds backup_paused, so each !paused ? R.string.paused : k picks backup_paused when
        // paused is true and the plain paused prefix otherwise.
        int k = R.string.backup_paused;
        Resources resources = this.resources;
        String s;
        // Bits are checked in the order 0x11, 0x800, 2, 4, 0x100, 0x80, 0x200, 0x400, and only the
        // first match counts; for example pauseReason 0x12 matches here since 0x12 & 0x11 is 0x10,
        // so the bit 2 message is not shown.
        if ((j & 0x11) != 0)
        {
            StringBuilder builder = CollectionUtils.newBuilder(resources.getString(!paused ? R.string.paused : k));
            s = ResourceStringUtils.appendResourceString(resources,
                    paused ? R.string.wifi_dialog_backup_paused_noconnection : R.string.wifi_dialog_paused_noconnection,
                    builder);
        } else
        if ((j & 0x800) != 0)
        {
            s = ResourceStringUtils.appendResourceString(resources, R.string.wifi_dialog_paused_connection_not_allowed,
                    CollectionUtils.newBuilder(resources.getString(!paused ? R.string.paused : k)));
        } else
        if ((j & 2) != 0)
        {
            StringBuilder builder = CollectionUtils.newBuilder(resources.getString(!paused ? R.string.paused : k));
            s = ResourceStringUtils.appendResourceString(resources,
                    paused ? R.string.wifi_dialog_backup_paused_tomobile_question
                    : R.string.wifi_dialog_paused_tomobile_question, builder);
        } else
        if ((j & 4) != 0)
        {
            // This branch ignores paused and always uses the plain paused prefix.
            s = ResourceStringUtils.appendResourceString(resources, R.string.wifi_dialog_wait_for_sign_in,
                    CollectionUtils.newBuilder(resources.getString(R.string.paused)));
        } else
        if ((j & 0x100) != 0)
        {
            s = ResourceStringUtils.appendResourceString(resources, R.string.wifi_dialog_paused_battery,
                    CollectionUtils.newBuilder(resources.getString(!paused ? R.string.paused : k)));
            // Building the battery text also calls updateBatteryText, so this getter has a side
            // effect in this case only.
            updateBatteryText();
        } else
        if ((j & 0x80) != 0)
        {
            s = ResourceStringUtils.appendResourceString(resources, R.string.wifi_dialog_paused_roaming,
                    CollectionUtils.newBuilder(resources.getString(!paused ? R.string.paused : k)));
        } else
        if ((j & 0x200) != 0)
        {
            // The limit message is a formatted string whose one argument is getMemoryMb(),
            // appended to the builder directly instead of through appendResourceString.
            String s3 = resources.getString(!paused ? R.string.paused : k);
            Object aobj[] = new Object[1];
            int limit = getMemoryMb();
            StringBuilder builder = CollectionUtils.newBuilder(s3);
            aobj[0] = limit;
            s = builder.append(resources.getString(R.string.wifi_dialog_paused_mobile_upload_limit, aobj)).toString();
        } else
        {
            // Only a pauseReason of exactly 0 gives the connecting text; a nonzero value with none
            // of the tested bits, such as 8, returns null, so callers must handle null.
            s = (j & 0x400) != 0
                    ? ResourceStringUtils.appendResourceString(resources, R.string.wifi_dialog_paused_service_unavailable,
                    CollectionUtils.newBuilder(resources.getString(!paused ? R.string.paused : k)))
                    : j == 0 ? resources.getString(R.string.wifi_notification_connecting) : null;
        }
        return s;
    }

    @Override
    protected final int getStatusTextResId()
    {
        // Always the same id, whatever pauseReason or paused hold.
        return R.string.low_battery_body_resume;
    }
}
