/*
 * Links a remove-and-get-next operation to the service and an optional listener. On success, the
 * next item is wrapped in a one-element list for the service's queue handling, and the listener
 * gets l(true). The a override shows a finished notification, stops playback, passes false to the
 * listener and returns true.
 */
package com.minonia.android.features.music;

import com.att.personalcloud.R;
import com.minonia.android.features.music.removeandcontinue.RemoveAndGetNextAction;

import java.util.ArrayList;

final class PlayNowCompletionCallback extends androidx.compose.ui.text.android.selection.b {
    final androidx.compose.ui.graphics.colorspace.n callback;
    final MusicService service;

    PlayNowCompletionCallback(MusicService service, androidx.compose.ui.graphics.colorspace.n callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final boolean a(Exception exc) {
        MusicService musicService = this.service;
        musicService.updateNotification(musicService.getString(R.string.play_now_finished), true);
        musicService.stopMusic(true);
        androidx.compose.ui.graphics.colorspace.n callback = this.callback;
        // The listener may be null; that skips it for both outcomes.
        if (callback != null) {
            callback.l(false);
        }
        return true;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value must be a RemoveAndGetNextResult.Success; any other type throws
        // ClassCastException at this cast.
        RemoveAndGetNextAction.RemoveAndGetNextResult.Success result =
                (RemoveAndGetNextAction.RemoveAndGetNextResult.Success) obj;
        MusicService musicService = this.service;
        ArrayList arrayList = new ArrayList();
        arrayList.add(result.getNextItem());
        musicService.handleQueueResult(arrayList, false);
        androidx.compose.ui.graphics.colorspace.n callback = this.callback;
        if (callback != null) {
            callback.l(true);
        }
    }
}
