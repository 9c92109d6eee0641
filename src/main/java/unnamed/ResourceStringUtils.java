package unnamed;

import android.content.res.Resources;

/**
 * Status texts built from a leading text and a string resource.
 */
public final class ResourceStringUtils {

    private ResourceStringUtils() {
    }

    /**
     * Appends the string of the resource id to the builder and returns the whole text.
     */
    public static String appendResourceString(Resources resources, int id, StringBuilder builder) {
        return builder.append(resources.getString(id)).toString();
    }
}
