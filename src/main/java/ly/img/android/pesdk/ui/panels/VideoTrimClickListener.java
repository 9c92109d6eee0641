/*
 * Every click, whichever view sent it, calls the static VideoTrimToolPanel.togglePlayback with the
 * panel stored at construction.
 */
package ly.img.android.pesdk.ui.panels;

import android.view.View;

public final class VideoTrimClickListener implements android.view.View.OnClickListener {
    public final VideoTrimToolPanel panel;

    public VideoTrimClickListener(VideoTrimToolPanel toolPanel) {

        panel = toolPanel;
    }

    @Override
    public void onClick(View v) {
        VideoTrimToolPanel.togglePlayback(panel);
    }
}
