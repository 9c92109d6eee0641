/*
 * Builds the header and navigation views of a file list. These are a column header or music header
 * placed in the screen's header placeholder, an up row for the parent folder, the folder item
 * behind that row, and the go-back path label. Sizes and texts come from the shared
 * ResourceHelper. The feature configuration is read only when building the folder item. The
 * methods keep no state between calls.
 */
package com.bridato.syncdrive.android.ui.util;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto;

import javax.inject.Provider;

public final class FolderHeaderHelper {

    private final Provider<FeatureConfig> configurationProvider;
    private final ResourceHelper dimensions;

    public FolderHeaderHelper(ResourceHelper dimensions, Provider<FeatureConfig> config) {
        this.dimensions = dimensions;
        this.configurationProvider = config;
    }

    /**
     * Song lists get the music header layout unchanged. Other lists reuse the list-item layout as
     * a column header, with bold 14sp name, date and size labels and an empty description. Its
     * icon is made INVISIBLE rather than GONE, so it still takes the icon width and the header
     * columns keep the rows' offsets.
     */
    @SuppressLint("InflateParams,InflateParams")
    public final void addListHeader(CloudAppListQueryDto cloudAppListQueryDto, View view,
                              LayoutInflater layoutInflater, boolean makeSpaceForSelectedItem) {
        View headerView;
        boolean alternateHeader =
                "SONG".equals(cloudAppListQueryDto.getTypeOfItem()) || "SONG_WITH_SPECIFIC_ARTIST"
                        .equals(cloudAppListQueryDto.getTypeOfItem());
        if (alternateHeader) {
            headerView = layoutInflater.inflate(R.layout.music_header_fragment, null);

        } else {
            headerView = layoutInflater.inflate(R.layout.no_frames_list_item, null);
            TextView nameTextView = headerView.findViewById(R.id.title);
            nameTextView.setTypeface(nameTextView.getTypeface(), Typeface.BOLD);
            nameTextView.setText(R.string.header_name);
            nameTextView.setTextSize(14.0F);
            TextView eDateTextView = headerView.findViewById(R.id.date);
            // The date and size views may be absent from the layout, so each is styled only when
            // found.
            if (eDateTextView != null) {
                eDateTextView.setTypeface(eDateTextView.getTypeface(), Typeface.BOLD);
                eDateTextView.setTextSize(14.0F);
                eDateTextView.setText(R.string.header_date_modified);
            }
            TextView sizeView = headerView.findViewById(R.id.length);
            if (sizeView != null) {
                sizeView.setTypeface(sizeView.getTypeface(), Typeface.BOLD);
                sizeView.setTextSize(14.0F);
                sizeView.setText(R.string.header_size);
            }
            ((TextView) headerView.findViewById(R.id.description)).setText("");
            TextView liTextView = headerView.findViewById(R.id.size);
            if (liTextView != null) {
                liTextView.setVisibility(View.GONE);
            }
            ImageView iconImgView = headerView.findViewById(R.id.icon);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(dimensions.getDimensionRounded(R.dimen.list_view_icon_size), 10);
            params.setMargins(dimensions.getDimensionRounded(R.dimen.list_margin_x_short), 0,
                    dimensions.getDimensionRounded(R.dimen.list_margin_short), 0);
            iconImgView.setLayoutParams(params);
            iconImgView.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the selection view's space in the header, so columns stay aligned
            // when rows show a selection control.
            if (makeSpaceForSelectedItem) {
                View view2 = headerView.findViewById(R.id.selection);
                if (view2 != null) {
                    view2.setVisibility(View.INVISIBLE);
                }
            }
        }
        // If the host view has no header placeholder, the built header is discarded.
        ViewGroup headerContainer = view.findViewById(R.id.headerPlaceholder);
        if (headerContainer != null) {
            headerContainer.addView(headerView);
        }
    }

    /**
     * Reuses the list-item layout as an up row showing the folder title and the parent-folder
     * icon. The description, length and size views are set to GONE, so they take no space.
     */
    @SuppressLint("InflateParams")
    public final View createParentFolderRow(LayoutInflater layoutInflater, FolderDescriptionItem parentFolderItem) {
        View row = layoutInflater.inflate(R.layout.no_frames_list_item, null);
        ((TextView) row.findViewById(R.id.title)).setText(parentFolderItem.getTitle());
        ImageView iconImgView = row.findViewById(R.id.icon);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        dimensions.getDimensionRounded(R.dimen.list_view_icon_size));
        params.setMargins(dimensions.getDimensionRounded(R.dimen.standard_3dp), 0,
                dimensions.getDimensionRounded(R.dimen.list_margin_short), 0);
        iconImgView.setLayoutParams(params);
        iconImgView.setImageResource(R.drawable.asset_filetype_parent);
        row.findViewById(R.id.description).setVisibility(View.GONE);
        row.findViewById(R.id.length).setVisibility(View.GONE);
        View lnTextView = row.findViewById(R.id.size);
        if (lnTextView != null) {
            lnTextView.setVisibility(View.GONE);
        }
        return row;
    }

    /**
     * At the root path "/", the given title is replaced by the all-files screen title. Otherwise a
     * null or empty title falls back to "/". The cast requires a path-list query.
     */
    public final FolderDescriptionItem buildFolderItem(String titleText, CloudAppListQueryDto currentQueryDto) {
        FolderDescriptionItem parentFolderItem = new FolderDescriptionItem(2,
                configurationProvider.get().isFeatureEnabled("showMyPrefix"));
        String currentPath = ((CloudAppPathListQueryDto) currentQueryDto).getPath();
        if ("/".equals(currentPath)) {
            titleText = dimensions.getText(R.string.screen_title_all_files).toString();
        }
        parentFolderItem.setParentPath(currentPath);
        parentFolderItem.setRepoName(currentQueryDto.getRepoName());
        parentFolderItem.setTitle(titleText != null && !titleText.isEmpty() ? titleText : "/");
        return parentFolderItem;
    }

    /**
     * Builds the label as header-top text, then "/", then base folder plus path with the slashes
     * at both ends removed. With base "/" and path "/Photos/Trips/", "//Photos/Trips/" becomes
     * "Photos/Trips/", then "<top>/Photos/Trips/", then "<top>/Photos/Trips". At the root, "//"
     * strips down to just "<top>".
     */
    public final void updateGoBackPath(CloudAppListQueryDto cloudAppListQueryDto,
                                 LinearLayout linearLayout, String baseFolder) {
        CloudAppPathListQueryDto cloudAppPath = (CloudAppPathListQueryDto) cloudAppListQueryDto;
        String path = cloudAppPath.getPath();
        // An empty path and a null or empty base both become "/", so the concatenation below never
        // misses a separator.
        path = path.isEmpty() ? "/" : path;
        baseFolder = baseFolder == null || baseFolder.isEmpty() ? "/" : baseFolder;
        StringBuilder folder = new StringBuilder(baseFolder + path);
        while (folder.toString().startsWith("/")) {
            folder = new StringBuilder(folder.substring(1));
        }
        folder = new StringBuilder(dimensions.getText(R.string.header_top) + "/"
                + folder);
        // strip trailing slashes from the displayed path
        while (folder.toString().endsWith("/")) {
            folder = new StringBuilder(unnamed.StringOutlines.dropEnd(1, 0, folder.toString()));
        }
        TextView path2 = linearLayout.findViewById(R.id.goback_path);
        path2.setText(folder.toString());
        // Unlike the header icon, this icon is a square of the list icon size showing the
        // parent-folder image.
        ImageView iconImgView = linearLayout.findViewById(R.id.icon);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(dimensions.getDimensionRounded(R.dimen.list_view_icon_size),
                        dimensions.getDimensionRounded(R.dimen.list_view_icon_size));
        params.setMargins(dimensions.getDimensionRounded(R.dimen.list_margin_x_short), 0,
                dimensions.getDimensionRounded(R.dimen.list_margin_short), 0);
        iconImgView.setLayoutParams(params);
        iconImgView.setImageResource(R.drawable.asset_filetype_parent);
    }
}
