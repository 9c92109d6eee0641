package androidx.compose.foundation.text;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.Collections;

/**
 * App code merged into this package. Instances serve as a Dagger module and as the story value a
 * story builder hands out; the static helpers guard fragment and thumbnail updates.
 */
public class s {

    public s() {
    }

    /**
     * True while the fragment is added to a live activity, so its views may be touched.
     */
    public static boolean B(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing();
    }

    /**
     * True when the view is still tagged with the given id, so a late load still belongs to it.
     */
    public static boolean D(ImageView imageView, String tag) {
        return tag != null && tag.equals(imageView.getTag());
    }

    /**
     * Tags the view with the id it is about to show and draws the placeholder until the load ends.
     */
    public static void K(ImageView imageView, String tag, int placeholderResId) {
        imageView.setTag(tag);
        imageView.setImageResource(placeholderResId);
    }

    /**
     * True when the two collections share at least one element.
     */
    public static boolean o(Collection<?> first, Collection<?> second) {
        return !Collections.disjoint(first, second);
    }
}
