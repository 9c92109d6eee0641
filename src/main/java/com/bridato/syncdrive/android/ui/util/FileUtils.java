package com.bridato.syncdrive.android.ui.util;

import android.app.ActivityManager;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.util.Logger2;

import java.util.List;

public final class FileUtils {

    final PreferenceManager preferences;
    final TextCipher encryption;
    final Logger2 logger;


    public FileUtils(final PreferenceManager preferences, final TextCipher encryption, final Logger2 logger) {
        this.preferences = preferences;
        this.encryption = encryption;
        this.logger = logger;
    }

    /**
     * Returns a colour resource id, falling back to default_format for null, empty or unlisted
     * formats. Matching is exact and case-sensitive, so "jpg" gives jpg_format but "JPG" gives the
     * default. Several formats share a colour: xhtml with html, dptx with dot, xlt with xls, xltx
     * with xlsx, and pot, ppsx and potx with pps. jpeg and jpg have separate colours.
     */
    public static int getFormatColor(final String format) {
        int pointLineColor = R.color.default_format;
        if (TextUtils.isEmpty(format)) {
            return pointLineColor;
        }
        switch (format) {
            case "gif": pointLineColor = R.color.gif_format; break;
            case "jpeg": pointLineColor = R.color.jpeg_format; break;
            case "png": pointLineColor = R.color.png_format; break;
            case "bmp": pointLineColor = R.color.bmp_format; break;
            case "ps": pointLineColor = R.color.ps_format; break;
            case "html": pointLineColor = R.color.html_format; break;
            case "htm": pointLineColor = R.color.htm_format; break;
            case "xhtml": pointLineColor = R.color.html_format; break;
            case "txt": pointLineColor = R.color.txt_format; break;
            case "css": pointLineColor = R.color.css_format; break;
            case "pdf": pointLineColor = R.color.pdf_format; break;
            case "rtf": pointLineColor = R.color.rtf_format; break;
            case "doc": pointLineColor = R.color.doc_format; break;
            case "dot": pointLineColor = R.color.dot_format; break;
            case "dptx": pointLineColor = R.color.dot_format; break;
            case "docx": pointLineColor = R.color.docx_format; break;
            case "xls": pointLineColor = R.color.xls_format; break;
            case "xlt": pointLineColor = R.color.xls_format; break;
            case "xlsx": pointLineColor = R.color.xlsx_format; break;
            case "xltx": pointLineColor = R.color.xlsx_format; break;
            case "ppt": pointLineColor = R.color.ppt_format; break;
            case "pot": pointLineColor = R.color.pps_format; break;
            case "pps": pointLineColor = R.color.pps_format; break;
            case "ppsx": pointLineColor = R.color.pps_format; break;
            case "potx": pointLineColor = R.color.pps_format; break;
            case "pptx": pointLineColor = R.color.pptx_format; break;
            case "wpd": pointLineColor = R.color.wpd_format; break;
            case "wpt": pointLineColor = R.color.wpt_format; break;
            case "ods": pointLineColor = R.color.ods_format; break;
            case "odt": pointLineColor = R.color.odt_format; break;
            case "odp": pointLineColor = R.color.odp_format; break;
            case "csv": pointLineColor = R.color.csv_format; break;
            case "xml": pointLineColor = R.color.xml_format; break;
            case "zip": pointLineColor = R.color.zip_format; break;
            case "rar": pointLineColor = R.color.rar_format; break;
            case "jpg": pointLineColor = R.color.jpg_format; break;
            case "3g2": pointLineColor = R.color._3g2_format; break;
            case "mp3": pointLineColor = R.color.mp3_format; break;
            case "mp4": pointLineColor = R.color.mp4_format; break;
            case "avi": pointLineColor = R.color.avi_format; break;
        }
        return pointLineColor;
    }

    /**
     * Splits on dots, keeps the first two parts and left-pads a one-digit minor part with a zero.
     * So "5.3" gives "5.03" and "5.12.7" gives "5.12", while null or a string without a dot gives
     * null.
     */
    public static String padMinorVersion(final String version) {
        if (version != null && version.contains(".")) {
            final String[] parts = version.split("\\.");
            if (parts[1].length() == 1) {
                parts[1] = "0".concat(parts[1]);
            }
            return parts[0].concat(".").concat(parts[1]);
        }
        return null;
    }

    /**
     * serverEndPoint must not be null, since a switch on a null String throws
     * NullPointerException. GALLERY and PICTURE share one label, and any unlisted name is returned
     * unchanged.
     */
    public static String getCategoryName(final String serverEndPoint) {
        switch (serverEndPoint) {
            case "GALLERY":
            case "PICTURE":
                return "Photo Video All";
            case "GALLERY_STORIES":
                return "Photo Video Stories";
            case "GALLERY_FLASHBACKS":
                return "Flashbacks";
            case "GALLERY_ALBUMS":
                return "Photo Video Album";
            case "GALLERY_FAVORITES":
                return "Photo Video Favorite";
            case "GALLERY_MAP":
                return "Maps";
            case "GALLERY_WITH_SPECIFIC_ALBUM":
                return "Photo Video Album Detail";
            case "TYPE_STORY_WITH_SPECIFIC_SCENES":
                return "Smart Albums Scenes";
            default:
                return serverEndPoint;
        }
    }

    /**
     * Asks for all running services, using Integer.MAX_VALUE as the limit, and stops at the first
     * one whose class name equals MusicService's. The result is logged both when the service is
     * found and when it is not.
     */
    public final boolean isMusicServiceRunning(final ActivityManager activityManager) {
        boolean isRunning = false;
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (final ActivityManager.RunningServiceInfo runningService : services) {
            if (MusicService.class.getName().equals(runningService.service.getClassName())) {
                isRunning = true;
                logger.debug("z", "isServiceRunning(), running: %s", runningService.service.getClassName());
                break;
            }
        }
        if (!isRunning) {
            logger.debug("z", "isServiceRunning() not running: %s", MusicService.class.getName());
        }
        return isRunning;
    }

}
