/*
 * Binds a list of notification channels to rows that show a name, a description and a switch,
 * reusing recycled rows through a holder kept in each row's tag. Tapping a switch reads its new
 * checked state and calls either refreshChannels or clearChannels on the notification manager for
 * that channel's topic. It also updates the switch's accessibility text and logs the choice.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.channel.NotificationChannel;

import java.util.List;

public class NotificationSettingsAdapter extends ArrayAdapter<NotificationChannel> {

    /**
     * Same list passed to super; getView and handleOnClick index into it by adapter position.
     */
    List<NotificationChannel> arrayList;
    private final LayoutInflater inflater;
    private final int layoutResourceId;
    private final NotificationManager notificationManager;
    private final NotificationAnalytics notificationAnalytics;

    public NotificationSettingsAdapter(
        Context context,
        NotificationManager notificationManager,
        int layoutResourceId,
        LayoutInflater inflater,
        List<NotificationChannel> notificationChannels,
        NotificationAnalytics notificationAnalytics) {
        super(context, layoutResourceId, notificationChannels);
        arrayList = notificationChannels;
        this.inflater = inflater;
        this.layoutResourceId = layoutResourceId;
        this.notificationManager = notificationManager;
        this.notificationAnalytics = notificationAnalytics;
    }

    @Override
    public @NonNull View getView(
        final int position, final View convertView, final @NonNull ViewGroup parent) {
        View row = convertView;
        NotificationSettingsAdapter.NotifSettingsHolder holder;

        // A fresh row is inflated and its views are looked up once; a recycled row brings its
        // holder back from the tag, so every recycled row must have been built here.
        if (convertView == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new NotifSettingsHolder();
            holder.channelName = row.findViewById(R.id.channel_name);
            holder.channelDesc = row.findViewById(R.id.channel_description);
            holder.switchToggle = row.findViewById(R.id.channel_switch);
            row.setTag(holder);
        } else {
            holder = (NotifSettingsHolder) row.getTag();
        }

        NotificationChannel notificationChannel = arrayList.get(position);
        holder.channelName.setText(notificationChannel.getName());
        holder.channelDesc.setText(notificationChannel.getDescription());
        // The switch is on when the channel is not disabled.
        holder.switchToggle.setChecked(!notificationChannel.isDisabled());
        // The listener is replaced on every bind so a recycled switch acts on its current
        // position, not the one it was first built for.
        holder.switchToggle.setOnClickListener(view -> handleOnClick((Switch) view, position));

        return row;
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    void handleOnClick(Switch switchToggle, int position) {
        NotificationChannel notificationChannel = arrayList.get(position);
        int topic = notificationChannel.getTopic();
        // For a Switch the click listener runs after the toggle, so isChecked is already the new
        // state: turning it on calls refreshChannels, turning it off calls clearChannels.
        if (switchToggle.isChecked()) {
            switchToggle.setContentDescription(
                getContext()
                    .getString(R.string.selected, notificationChannel.getDescription()));
            notificationManager.refreshChannels(topic);
        } else {
            switchToggle.setContentDescription(
                getContext()
                    .getString(R.string.unselected, notificationChannel.getDescription()));
            notificationManager.clearChannels(topic);
        }
        // Reported with the state after the change; for example, switching a channel off logs its
        // topic with false.
        notificationAnalytics.trackChannelSetting(topic, switchToggle.isChecked());
    }

    /**
     * Caches the three row views so getView skips findViewById on recycled rows.
     */
    public static class NotifSettingsHolder {
        TextView channelName;
        TextView channelDesc;
        @SuppressLint("UseSwitchCompatOrMaterialCode")
        Switch switchToggle;
    }
}
