package androidx.compose.foundation.text;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileInfoItem;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * App code merged into this package. Instances serve as a Dagger module and as the story value a
 * story builder hands out; the static helpers guard fragment and thumbnail updates and add the
 * rows of a file's details list.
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

    /**
     * Adds the song title row of an audio item.
     */
    public static void f(List<FileInfoItem> rows, FolderItem item) {
        addRow(rows, R.string.file_details_title, R.string.details_title, audio(item) == null ? null : audio(item).getTitle());
    }

    /**
     * Adds the artist row of an audio item.
     */
    public static void e(List<FileInfoItem> rows, FolderItem item) {
        addRow(rows, R.string.details_artist, R.string.details_artist, audio(item) == null ? null : audio(item).getArtist());
    }

    /**
     * Adds the album row of an audio item.
     */
    public static void j(List<FileInfoItem> rows, FolderItem item) {
        addRow(rows, R.string.details_album, R.string.details_album, audio(item) == null ? null : audio(item).getAlbum());
    }

    /**
     * Adds the genre row of an audio item.
     */
    public static void h(List<FileInfoItem> rows, FolderItem item) {
        addRow(rows, R.string.details_genre, R.string.details_genre, audio(item) == null ? null : audio(item).getGenre());
    }

    /**
     * Adds the track row of an audio item.
     */
    public static void k(List<FileInfoItem> rows, FolderItem item) {
        addRow(rows, R.string.details_track, R.string.details_track, audio(item) == null ? null : audio(item).getTrack());
    }

    /**
     * Adds the file name row.
     */
    public static void l(List<FileInfoItem> rows, FolderItem item) {
        addRow(rows, R.string.file_name, R.string.details_file_name_refresh, item.getName());
    }

    /**
     * Adds the size row from the already formatted size.
     */
    public static void i(String formattedSize, List<FileInfoItem> rows) {
        addRow(rows, R.string.details_size, R.string.details_size, formattedSize);
    }

    /**
     * Adds the date row from the already formatted date; a missing date adds no row.
     */
    public static void g(String formattedDate, List<FileInfoItem> rows) {
        addRow(rows, R.string.details_date, R.string.details_date, formattedDate);
    }

    // Only client-sync items carry song metadata.
    private static ClientSyncFolderItem audio(FolderItem item) {
        return item instanceof ClientSyncFolderItem ? (ClientSyncFolderItem) item : null;
    }

    // A value that is empty or a lone dash stands for "unknown" and gets no row.
    private static void addRow(List<FileInfoItem> rows, int testTagId, int titleId, String value) {
        if (value == null || value.isEmpty() || "-".equals(value)) {
            return;
        }
        rows.add(new FileInfoItem(testTagId, titleId, value));
    }
}
