/*
 * Lookup table from lowercase file-extension strings to drawable resource ids for file-type icons,
 * filled once in the constructor. Many extensions are stored with a null id, so get returns null
 * both for those and for unknown extensions, while containsKey tells the two apart. Several
 * extensions share another extension's icon, and each _sqr key maps to the same drawable as its
 * base extension.
 */
package com.bridato.syncdrive.android.ui.application;

import com.att.personalcloud.R;

import java.util.HashMap;

/**
 * Keys are matched exactly by HashMap, so "PDF" or ".pdf" find nothing unless the caller
 * normalises them to the stored form.
 */
class FileTypeIcons extends HashMap<String, Integer> {

    FileTypeIcons() {
        put("pdf", R.drawable.asset_filetype_pdf);
        put("rar", R.drawable.asset_filetype_rar);
        // Null entries mark known extensions that have no icon. For example, get("rdf") and
        // get("flac") both return null, but only containsKey("rdf") is true.
        put("rdf", null);
        put("rss", null);
        put("zip", R.drawable.asset_filetype_zip);
        put("doc", R.drawable.asset_filetype_doc);
        put("dot", R.drawable.asset_filetype_dot);
        put("docx", R.drawable.asset_filetype_docx);
        // dotx reuses the doc icon rather than the docx icon. Likewise, xlt and xltx use xls, and
        // pot, potx and ppsx use pps.
        put("dotx", R.drawable.asset_filetype_doc);
        put("xls", R.drawable.asset_filetype_xls);
        put("xlsx", R.drawable.asset_filetype_xlsx);
        put("xlt", R.drawable.asset_filetype_xls);
        put("xltx", R.drawable.asset_filetype_xls);
        put("pps", R.drawable.asset_filetype_pps);
        put("ppt", R.drawable.asset_filetype_ppt);
        put("pptx", R.drawable.asset_filetype_pptx);
        put("pot", R.drawable.asset_filetype_pps);
        put("potx", R.drawable.asset_filetype_pps);
        put("ppsx", R.drawable.asset_filetype_pps);
        put("ps", R.drawable.asset_filetype_ps);
        put("rtf", R.drawable.asset_filetype_rtf);
        put("xhtml", null);
        put("xmf", null);
        put("mxmf", null);
        put("mpga", null);
        put("mpega", null);
        put("mp2", null);
        put("mp3", R.drawable.asset_filetype_mp3);
        put("m4a", null);
        put("wav", null);
        put("bmp", R.drawable.asset_filetype_bmp);
        // Square variants reuse the base drawable; for example, png_sqr resolves to the same id as
        // png.
        put("bmp_sqr", R.drawable.asset_filetype_bmp);
        put("gif", R.drawable.asset_filetype_gif);
        put("gif_sqr", R.drawable.asset_filetype_gif);
        put("jpeg", R.drawable.asset_filetype_jpeg);
        put("jpeg_sqr", R.drawable.asset_filetype_jpeg);
        put("jpg", R.drawable.asset_filetype_jpg);
        put("jpg_sqr", R.drawable.asset_filetype_jpg);
        put("jpe", null);
        put("png", R.drawable.asset_filetype_png);
        put("png_sqr", R.drawable.asset_filetype_png);
        put("csv", R.drawable.asset_filetype_csv);
        put("css", R.drawable.asset_filetype_css);
        put("htm", R.drawable.asset_filetype_htm);
        put("html", R.drawable.asset_filetype_html);
        put("323", null);
        put("uls", null);
        put("txt", R.drawable.asset_filetype_txt);
        put("asc", null);
        // text and rtx borrow the txt and rtf icons.
        put("text", R.drawable.asset_filetype_txt);
        put("diff", null);
        put("po", null);
        put("rtx", R.drawable.asset_filetype_rtf);
        put("phps", null);
        put("tsv", null);
        put("xml", R.drawable.asset_filetype_xml);
        put("cls", null);
        put("vcs", null);
        put("vcf", null);
        put("3g2", R.drawable.asset_filetype_3g2);
        put("dv", null);
        put("m4v", null);
        put("mpeg", null);
        put("mpg", null);
        put("mpe", null);
        put("mp4", R.drawable.asset_filetype_mp4);
        put("wm", null);
        put("wmv", null);
        put("wmx", null);
        put("wvx", null);
        put("avi", R.drawable.asset_filetype_avi);
        put("wpd", R.drawable.asset_filetype_wpd);
        put("wps", R.drawable.asset_filetype_wps);
        put("wpt", R.drawable.asset_filetype_wpt);
        put("odp", R.drawable.asset_filetype_odp);
        put("ods", R.drawable.asset_filetype_ods);
        put("odt", R.drawable.asset_filetype_odt);
    }
}
