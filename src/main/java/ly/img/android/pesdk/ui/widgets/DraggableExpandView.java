package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The font panel's expandable area (the big font list); the panel collapses it when a font is
 * picked or the panel leaves.
 */
public class DraggableExpandView extends ExpandableView {

    public DraggableExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
