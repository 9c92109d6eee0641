package androidx.collection.internal;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.Calendar;

/**
 * App code that the minifier merged under this package name: the Dagger module object of the
 * application graph, the uid helpers that description lists match items by, and the alarm time
 * of an offset in minutes from the start of the week.
 */
public class d {

    public d() {
    }

    /**
     * The next time that lies the given number of minutes after the start of a week: this week's
     * when it is still ahead, else next week's.
     */
    public static long A(int offsetMinutes) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() > now) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        calendar.add(Calendar.MINUTE, offsetMinutes);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** The uid of a folder item: its identifier as text, or null when it has none. */
    public static String s(FolderItem folderItem) {
        Object identifier = folderItem.getIdentifier();
        return identifier == null ? null : C(identifier.toString());
    }

    /** The uid a description item is matched by: the given text, or null when it is empty. */
    public static String C(String uid) {
        return uid == null || uid.isEmpty() ? null : uid;
    }
}
