/*
 * Visitor that turns a DetailItem into a display name and an ordered map from localized label to
 * value text. Each subclass's accept calls one visit method, which sets name and adds rows through
 * putRow, so rows keep insertion order and a repeated label overwrites its earlier value. Dates
 * that are null, negative or equal to the configured unknown marker show as a dash. records is
 * never cleared, so visiting two items with one formatter merges their rows.
 */
package com.minonia.android.features.details.model;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.FormatUtils;

import java.util.Date;
import java.util.LinkedHashMap;

public final class DetailsFormatter {

    /**
     * Marker built from the config's timeline-unknown value, or epoch 0 when no config manager is
     * given; a date equal to it shows as "-".
     */
    protected Date unknownDate;
    private final FormatUtils formatUtils;
    private String name;
    /**
     * Raw LinkedHashMap in insertion order, returned as is by getRecords.
     */
    LinkedHashMap records;
    private final Resources resources;

    public DetailsFormatter(final Resources resources, final FormatUtils formatUtils,
            final SncConfigManager configManager) {
        this.records = new LinkedHashMap();
        this.resources = resources;
        this.formatUtils = formatUtils;
        long timelineDateUnknown = 0;
        if (configManager != null) {
            timelineDateUnknown = configManager.getTimelineDateUnknown();
        }
        this.unknownDate = new Date(timelineDateUnknown);
    }

    /**
     * The uploaded row is added before the taken row. For each, a null date, the unknown marker or
     * a negative time gives "-"; otherwise date and clock time are joined by a space.
     */
    private void addDateRows(final Date takenDate, final Date uploadedDate, final boolean showTaken, final boolean showUploaded) {
        if (showUploaded) {
            String value;
            if (uploadedDate == null || this.unknownDate.equals(uploadedDate) || uploadedDate.getTime() < 0L) {
                value = "-";
            }
            else {
                value = formatUtils.formatDetailsDate(uploadedDate) + " " + formatUtils.formatClockTime(uploadedDate);
            }
            this.putRow(R.string.details_time_uploaded, value);
        }
        if (showTaken) {
            String value;
            if (takenDate == null || this.unknownDate.equals(takenDate) || takenDate.getTime() < 0L) {
                value = "-";
            }
            else {
                value = formatUtils.formatDetailsDate(takenDate) + " " + formatUtils.formatClockTime(takenDate);
            }
            this.putRow(R.string.details_time_taken, value);
        }
    }

    protected final void putRow(final int resId, final String value) {
        // Null or empty values become " - " with spaces, unlike the bare "-" some callers pass;
        // e.g. putRow(size, "") stores " - " while putRow(date, "-") stores "-".
        this.records.put(this.resources.getString(resId), !(value != null && !value.isEmpty()) ? " - " : value);
    }

    public final String getName() {
        return this.name;
    }

    public final LinkedHashMap getRecords() {
        return this.records;
    }

    public final void visitCollection(final CollectionDetails collectionDetails) {
        this.name = collectionDetails.getName();
        // A time before the epoch, e.g. -1, shows "-"; otherwise only the date part is shown, with
        // no clock time.
        if (0L > collectionDetails.getDate().getTime()) {
            this.putRow(R.string.details_date, "-");
        }
        else {
            this.putRow(R.string.details_date, this.formatUtils.formatDetailsDate(collectionDetails.getDate()));
        }
        // The count is shown as plain decimal text, e.g. 12 becomes "12".
        this.putRow(R.string.details_contain, Integer.toString(collectionDetails.getCount()));
    }

    /**
     * DefaultLocale is suppressed because toUpperCase is called without an explicit locale.
     */
    @SuppressLint({"DefaultLocale"})
    public final void visitDocument(final DocumentDetails documentDetails) {
        this.name = documentDetails.getName();
        // The upload time is listed only when a description exists and has no share uid, using the
        // documents date format.
        if (documentDetails.mDescriptionItem != null && documentDetails.mDescriptionItem.getShareUid() == null) {
            this.putRow(R.string.details_time_uploaded, formatUtils.formatDocumentsDate(documentDetails.getDate()));
        }
        this.putRow(R.string.details_size, formatUtils.formatFileSize(documentDetails.mDescriptionItem.getContentType().getSize()).toString());
        final String extension = documentDetails.mDescriptionItem.getExtension();
        String format;
        // A missing extension yields an empty string, which putRow turns into " - "; otherwise it
        // is upper-cased, e.g. "pdf" becomes "PDF".
        if (extension == null) {
            format = "";
        }
        else {
            format = extension;
        }
        this.putRow(R.string.details_format, format.toUpperCase());
    }

    public final void visitFolder(final FolderDetails folderDetails) {
        this.name = folderDetails.getName();
        // Folders always get a date-only upload row and an item count row.
        this.putRow(R.string.details_time_uploaded, this.formatUtils.formatDetailsDate(folderDetails.getDate()));
        this.putRow(R.string.details_contain, Integer.toString(folderDetails.getCount()));
    }

    public final void visitMovie(final MovieDetails movieDetails) {
        boolean shareUid;
        // The description title replaces the name only with a story identifier and a non-blank
        // title; e.g. a title of "  " falls back to getName.
        if (movieDetails.mDescriptionItem == null || movieDetails.mDescriptionItem.getStoryIdentifier() == null || movieDetails.mDescriptionItem.getTitle() == null || movieDetails.mDescriptionItem.getTitle().trim().isEmpty()) {
            this.name = movieDetails.getName();
        }
        else {
            this.name = movieDetails.mDescriptionItem.getTitle();
        }
        if (movieDetails.mDescriptionItem == null || movieDetails.mDescriptionItem.getShareUid() == null) {
            shareUid = true;
        }
        else {
            shareUid = false;
        }
        // The timeline date fills the taken slot and getDate the uploaded slot; the taken row
        // depends on the show_date_taken_for_videos boolean resource.
        this.addDateRows(movieDetails.getTimelineDate(), movieDetails.getDate(), this.resources.getBoolean(R.bool.show_date_taken_for_videos), shareUid);
        final String duration = movieDetails.getDuration();
        this.putRow(R.string.details_duration, formatUtils.formatDurationTrimmed(duration));
        this.putRow(R.string.details_size, formatUtils.formatFileSize(movieDetails.mDescriptionItem.getContentType().getSize()).toString());
        // Resolution stays null when the node lacked width or height, so putRow shows " - ".
        this.putRow(R.string.details_resolution, movieDetails.getResolution());
        this.putRow(R.string.details_format, movieDetails.mDescriptionItem.getExtension());
    }

    public final void visitGeneric(final GenericDetails genericDetails) {
        this.name = genericDetails.getName();
        if (genericDetails.mDescriptionItem != null && genericDetails.mDescriptionItem.getShareUid() == null) {
            this.putRow(R.string.details_time_uploaded, formatUtils.formatDetailsDate(genericDetails.getDate()));
        }
        this.putRow(R.string.details_size, formatUtils.formatFileSize(genericDetails.mDescriptionItem.getContentType().getSize()).toString());
    }

    public final void visitPicture(final PictureDetails pictureDetails) {
        this.name = pictureDetails.getName();
        boolean shareUid;
        if (pictureDetails.mDescriptionItem == null || pictureDetails.mDescriptionItem.getShareUid() == null) {
            shareUid = true;
        }
        else {
            shareUid = false;
        }
        // Upload-row visibility follows the share uid flag, while the taken row is always
        // requested.
        this.addDateRows(pictureDetails.getUploadedDate(), pictureDetails.getTakenDate(), true, shareUid);
        this.putRow(R.string.details_size, this.formatUtils.formatFileSize(pictureDetails.mDescriptionItem.getContentType().getSize()).toString());
        this.putRow(R.string.details_resolution, pictureDetails.getResolution());
        // A null extension shows " - " here, unlike visitDocument, which upper-cases it.
        this.putRow(R.string.details_format, pictureDetails.mDescriptionItem.getExtension());
    }

    public final void visitSong(final ItemDetails itemDetails) {
        this.name = itemDetails.getName();
        // DetailsProvider stores song data so that type holds the title, title the artist,
        // checksum the album, fileName the genre, serverId the track and path the duration.
        this.putRow(R.string.details_title, itemDetails.getType());
        this.putRow(R.string.details_artist, itemDetails.getTitle());
        this.putRow(R.string.details_album, itemDetails.getChecksum());
        this.putRow(R.string.details_genre, itemDetails.getFileName());
        this.putRow(R.string.details_track, itemDetails.getServerId());
        final String path = itemDetails.getPath();
        // Length is formatted from the duration string kept in path.
        this.putRow(R.string.details_length, formatUtils.formatDurationFromString(path));
        this.putRow(R.string.details_size, formatUtils.formatFileSize(itemDetails.mDescriptionItem.getContentType().getSize()).toString());
        this.putRow(R.string.details_format, itemDetails.mDescriptionItem.getExtension());
    }
}
