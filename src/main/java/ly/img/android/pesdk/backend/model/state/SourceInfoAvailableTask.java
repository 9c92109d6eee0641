/*
 * A main-thread runnable posted by SourceReadyCall id 1 when LoadState.SOURCE_INFO validates. Its
 * run method calls onSourceInfoAvailable on the held VideoCompositionSettings.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.utils.ThreadUtils;

final class SourceInfoAvailableTask
extends ThreadUtils.ThreadRunnable {
    final VideoCompositionSettings $this_handleEventForMainInitCall;

    SourceInfoAvailableTask(VideoCompositionSettings videoCompositionSettings) {
        this.$this_handleEventForMainInitCall = videoCompositionSettings;
    }

    @Override
    public final void run() {
        this.$this_handleEventForMainInitCall.onSourceInfoAvailable();
    }
}
