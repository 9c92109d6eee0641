package ly.img.android.pesdk.utils;

import java.util.ArrayList;

/**
 * A list of items in the order they were added.
 */
public class ItemList<T> extends ArrayList<T> {
}
