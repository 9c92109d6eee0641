package ly.img.android.pesdk.ui;

/**
 * Single-attribute arrays for obtaining styled attributes; indexes into the resulting TypedArray
 * follow the array order.
 */
public final class StyleableIds {
    public static int[] toolPanelAttrs;
    public static int[] commonBarAttrs;
    public static int[] stickerToolAttrs;
    public static int[] textShapeToolAttrs;
    public static int[] dialogAttrs;
    /** The horizontal list's attributes; index 0 says whether items fade in and out. */
    public static int[] horizontalListViewAttrs;
    /** The seek slider's attributes: 0 max, 1 min, 2 track colour, 3 fill colour, 4 thumb. */
    public static int[] seekSlider;

    static {
        StyleableIds.toolPanelAttrs = new int[]{2130969860};
        StyleableIds.commonBarAttrs = new int[]{2130968895};
        StyleableIds.stickerToolAttrs = new int[]{2130970065};
        StyleableIds.textShapeToolAttrs = new int[]{2130970039};
        // Index order here fixes which TypedArray index maps to each attribute.
        StyleableIds.dialogAttrs = new int[]{2130969629, 2130969640, 2130969772, 2130969824, 2130970126};
        StyleableIds.horizontalListViewAttrs = com.att.personalcloud.R.styleable.HorizontalListView;
        StyleableIds.seekSlider = com.att.personalcloud.R.styleable.SeekSlider;
    }
}
