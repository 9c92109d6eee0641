package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The camera screen's toggle for its filter panel: checked while the panel is to be shown (the
 * screen sets the checked change listener).
 */
public class ExpandToggleButton extends ToggleButton {

    public ExpandToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
