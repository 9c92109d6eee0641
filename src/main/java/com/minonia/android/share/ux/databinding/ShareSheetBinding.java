/*
 * Inflates the share sheet layout and collects its required child views into final fields, so
 * callers get typed references without looking them up again. inflate() checks each required view
 * in a fixed order and returns a binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing view.
 */
package com.minonia.android.share.ux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.att.personalcloud.R;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;

/**
 * The fields are filled only by inflate(), so every non-null field points into the same inflated
 * hierarchy.
 */
public final class ShareSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final FontTextView itemCount;

    @NonNull
    public final LinearLayout shareTo;

    @NonNull
    public final LinearLayout shareViaLink;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final FrameLayout thumbnailFrame;

    @NonNull
    public final FontTextView disclaimerText;

    /**
     * Private, so a binding can only come from inflate(), which has already verified that every
     * view is present.
     */
    private ShareSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView shareSheetClose,
            @NonNull FontTextView shareSheetItemCount, @NonNull LinearLayout shareSheetShareTo,
            @NonNull LinearLayout shareSheetShareViaLink,
            @NonNull ImageView shareSheetThumbnail,
            @NonNull FrameLayout shareSheetThumbnailFrame,
            @NonNull FontTextView sharingDisclaimerText) {
        this.rootView = rootView;
        this.closeButton = shareSheetClose;
        this.itemCount = shareSheetItemCount;
        this.shareTo = shareSheetShareTo;
        this.shareViaLink = shareSheetShareViaLink;
        this.thumbnail = shareSheetThumbnail;
        this.thumbnailFrame = shareSheetThumbnailFrame;
        this.disclaimerText = sharingDisclaimerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same root as getRoot(), typed as ConstraintLayout for callers that need
     * layout-specific methods.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so the caller must add getRoot() to a
        // window or container itself.
        View root = inflater.inflate(R.layout.activity_share_sheet, null, false);
        // The id is updated before each lookup so that, on failure, it always holds the view that
        // was not found.
        int id = R.id.bottom_sheet;
        // The bottom sheet must exist but is not kept. Its check runs before the root cast, so a
        // missing bottom sheet is reported even if the root type is wrong.
        if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.bottom_sheet)
                != null) {
            // The layout root must be a ConstraintLayout; any other root type throws a
            // ClassCastException here instead of the descriptive error below.
            ConstraintLayout rootView = (ConstraintLayout) root;
            id = R.id.share_sheet_close;
            ImageView shareSheetClose = (ImageView) ViewBindings.findChildViewById(root, R.id.share_sheet_close);
            if (shareSheetClose
                    != null) {
                id = R.id.share_sheet_item_count;
                FontTextView shareSheetItemCount = (FontTextView) ViewBindings.findChildViewById(root, R.id.share_sheet_item_count);
                if (shareSheetItemCount
                        != null) {
                    id = R.id.share_sheet_share_to;
                    LinearLayout shareSheetShareTo = (LinearLayout) ViewBindings.findChildViewById(root, R.id.share_sheet_share_to);
                    if (shareSheetShareTo
                            != null) {
                        id = R.id.share_sheet_share_via_link;
                        LinearLayout shareSheetShareViaLink = (LinearLayout) ViewBindings.findChildViewById(root,
                                R.id.share_sheet_share_via_link);
                        if (shareSheetShareViaLink
                                != null) {
                            id = R.id.share_sheet_thumbnail;
                            ImageView shareSheetThumbnail = (ImageView) ViewBindings.findChildViewById(root,
                                    R.id.share_sheet_thumbnail);
                            if (shareSheetThumbnail
                                    != null) {
                                id = R.id.share_sheet_thumbnail_frame;
                                FrameLayout shareSheetThumbnailFrame = (FrameLayout) ViewBindings.findChildViewById(root, R.id.share_sheet_thumbnail_frame);
                                if (shareSheetThumbnailFrame
                                        != null) {
                                    id = R.id.sharing_disclaimer_text;
                                    FontTextView sharingDisclaimerText = (FontTextView) ViewBindings.findChildViewById(root, R.id.sharing_disclaimer_text);
                                    if (sharingDisclaimerText
                                            != null) {
                                        // Reached only when all seven kept views were found, in
                                        // the order checked above.
                                        return new ShareSheetBinding(rootView,
                                                shareSheetClose, shareSheetItemCount,
                                                shareSheetShareTo, shareSheetShareViaLink,
                                                shareSheetThumbnail,
                                                shareSheetThumbnailFrame,
                                                sharingDisclaimerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the thumbnail frame is missing, the id still holds
        // share_sheet_thumbnail_frame. The message then shows that view's full resource name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
