package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Small shared helpers: new lists, the two-int-extra bundles of the warning screens, and string
 * builders for composed texts.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    // lists

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    public static <T> List<T> createList() {
        return new ArrayList<>();
    }

    public static <T> List<T> newArrayList() {
        return new ArrayList<>();
    }

    // bundles: two int values (usually string resource ids) under the two keys given after them

    public static Bundle createBundle(int firstValue, int secondValue, String firstKey, String secondKey) {
        Bundle bundle = new Bundle();
        bundle.putInt(firstKey, firstValue);
        bundle.putInt(secondKey, secondValue);
        return bundle;
    }

    public static Bundle createWarningBundle(int firstValue, int secondValue, String firstKey, String secondKey) {
        return createBundle(firstValue, secondValue, firstKey, secondKey);
    }

    public static Bundle createDialogBundle(int firstValue, int secondValue, String firstKey, String secondKey) {
        return createBundle(firstValue, secondValue, firstKey, secondKey);
    }

    public static Bundle bundleOfInts(int firstValue, int secondValue, String firstKey, String secondKey) {
        return createBundle(firstValue, secondValue, firstKey, secondKey);
    }

    /**
     * An explicit intent for the given screen carrying the extras.
     */
    public static Intent createIntent(Context context, Class<?> screen, Bundle extras) {
        Intent intent = new Intent(context, screen);
        intent.putExtras(extras);
        return intent;
    }

    // string builders

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * A builder holding the leading text and a space, for a second sentence to be appended.
     */
    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text).append(' ');
    }

    public static StringBuilder newBuilder(String text) {
        return toBuilder(text);
    }

    public static StringBuilder formatArgument(String text) {
        return toBuilder(text);
    }

    public static StringBuilder wrapArg(String text) {
        return toBuilder(text);
    }

    /**
     * The text from start up to its last count characters: trimEnd(1, 0, "Photos/") is "Photos".
     */
    public static String trimEnd(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }

    /**
     * As trimEnd; stripPartSuffix(5, 0, "a.jpg.part") is "a.jpg".
     */
    public static String stripPartSuffix(int count, int start, String text) {
        return trimEnd(count, start, text);
    }

    /**
     * For example toPercentText(50, "%") is "50%".
     */
    public static String toPercentText(int percent, String sign) {
        return percent + sign;
    }

    /**
     * Appends the last value and the closing character and returns the text.
     */
    public static String finishToString(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendVIdAndBrace(StringBuilder builder, int vId, char end) {
        return builder.append(vId).append(end).toString();
    }
}
