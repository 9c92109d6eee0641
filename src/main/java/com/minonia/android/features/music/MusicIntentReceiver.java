/*
 * Turns media-button broadcasts into explicit action intents for MusicService. A broadcast is
 * dropped unless context, intent and action are present, injection succeeds and the music service
 * is already running, so a button press here never starts a stopped service. Only events other
 * than ACTION_DOWN are acted on, so a press and release sends one action, on release.
 */
package com.minonia.android.features.music;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.util.Logger2;

public class MusicIntentReceiver extends InjectedBroadcastReceiver {

    /**
     * These fields are set only by inject(context); onReceive returns before touching them when
     * injection fails.
     */
    FileUtils appStateChecker;
    ActivityManager activityManager;
    Logger2 logger;
    SncConfigManager appConfiguration;
    ServiceHelper serviceHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        if (!inject(context)) {
            return;
        }
        if (!appStateChecker.isMusicServiceRunning(activityManager)) {
            return;
        }
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                // The key event travels in EXTRA_KEY_EVENT; a missing extras bundle or event sends
                // nothing.
                final KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                if (event != null) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_MEDIA_STOP:
                                sendMusicAction(context, "com.bridato.syncdrive.android.ui.musicplayer.action.STOP");
                                break;
                            // The headset hook shares the toggle action with play/pause, so a
                            // single-button headset toggles playback.
                            case KeyEvent.KEYCODE_HEADSETHOOK:
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                sendMusicAction(context, "com.bridato.syncdrive.android.ui.musicplayer.action.TOGGLE_PLAYBACK");
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                sendMusicAction(context, "com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE");
                                break;
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                sendMusicAction(context, "com.bridato.syncdrive.android.ui.musicplayer.action.SKIP");
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                sendMusicAction(context, "com.bridato.syncdrive.android.ui.musicplayer.action.REWIND");
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                sendMusicAction(context, "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY");
                                break;
                            // Any other key code sends nothing.
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an explicit intent carrying the action string. When appConfiguration is initialized,
     * a plain startService is used. Otherwise the start goes through ServiceHelper with the
     * service class, on the path logged as startForegroundService.
     */
    private void sendMusicAction(final Context context, final String action) {
        final Intent serviceIntent = new Intent(action).setClass(context, MusicService.class);
        if (appConfiguration.isInitialized()) {
            logger.debug("MusicIntentReceiver", "startService");
            context.startService(serviceIntent);
        } else {
            logger.debug("MusicIntentReceiver", "startForegroundService");
            serviceHelper.startService(serviceIntent, MusicService.class);
        }
    }
}
