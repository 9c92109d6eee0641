/*
 * Turns media-button broadcasts into MusicService command intents, but only after injection
 * succeeds and while MusicService is already running. Each supported key maps to one action
 * string. The command intent targets MusicService by class and is started either with a plain
 * startService call or through ServiceHelper, depending on the app configuration. Key-down events,
 * missing extras and unsupported keys are dropped.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.bridato.syncdrive.android.ui.util.RunningServiceChecker;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.common.service.ServiceHelper;

public class MusicIntentReceiver extends InjectedBroadcastReceiver {

    RunningServiceChecker runningServiceChecker;

    com.minonia.android.util.Logger logger;

    ActivityManager activityManager;

    ServiceHelper serviceHelper;

    com.bridato.syncdrive.android.model.configuration.AppConfig configuration;

    /**
     * The command travels as the intent action. shouldUseStartService selects a direct
     * context.startService call; otherwise ServiceHelper starts the service, which the log labels
     * startForegroundService.
     */
    private void sendServiceCommand(Context context, String command) {
        Intent i = new Intent(command).setClass(context, MusicService.class);
        if (configuration.shouldUseStartService()) {
            logger.d("MusicIntentReceiver", "startService");
            context.startService(i);
        } else {
            logger.d("MusicIntentReceiver", "startForegroundService");
            serviceHelper.startService(i, MusicService.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null context, intent or action ends processing before injection is attempted.
        if(context == null || intent == null || intent.getAction() == null){
            return;
        }

        // The running check runs only when inject returns true, because the injected fields are
        // needed for it. A button press therefore never starts a service that is not running.
        if (!inject(context)
                || !runningServiceChecker.isServiceRunning(activityManager, MusicService.class)) {
            return;
        }
        String action = intent.getAction();
        // Actions other than the media button are ignored.
        if (action.equals("android.intent.action.MEDIA_BUTTON")) {
            if (intent.getExtras() == null) {
                return;
            }
            KeyEvent ev = (KeyEvent) intent.getExtras().get("android.intent.extra.KEY_EVENT");
            // Only non-down events go through, so a press followed by a release sends one command,
            // not two.
            if (ev == null || ev.getAction() == KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (ev.getKeyCode()) {
                // The headset hook button and the play/pause key share the toggle command.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    sendServiceCommand(context, "com.bridato.syncdrive.android.ui.musicplayer.action.TOGGLE_PLAYBACK");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    sendServiceCommand(context, "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    sendServiceCommand(context, "com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE");
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    sendServiceCommand(context, "com.bridato.syncdrive.android.ui.musicplayer.action.STOP");
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    sendServiceCommand(context, "com.bridato.syncdrive.android.ui.musicplayer.action.SKIP");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    sendServiceCommand(context, "com.bridato.syncdrive.android.ui.musicplayer.action.REWIND");
                    break;
                // Any other key code sends nothing.
                default:
                    break;
            }
        }
    }
}
