package ly.img.android.pesdk.utils;

import java.util.ArrayList;

/**
 * The listeners of one event, in the order they were added.
 */
public class ListenerCollection<T> extends ArrayList<T> {
}
