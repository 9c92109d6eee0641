/*
 * Keeps its own copy of the image list, taken on construction and replaced whole by updateImages.
 * Positions below the image count are image cells, and the position just after them is the
 * optional add-more cell. Every cell is a square ImageView, and binding sets either a tap handler
 * (add more) or a long-press drag (image) on it.
 */
package com.elsadex.libs.spa.adapters;

import android.content.ClipData;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.elsadex.libs.spa.FFBrandingInfo;
import com.elsadex.libs.spa.FFImage;
import com.elsadex.libs.spa.listeners.ImageTrayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The tray of the user's images under the page. Each image is a square cell of the tray's height;
 * a long press drags the image (its index as clip text) onto the page. When asked, a last cell
 * offers adding more photos.
 */
public class ImageTrayAdapter extends RecyclerView.Adapter<ImageTrayAdapter.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD_MORE = 1;

    /**
     * A private copy, so later changes to the caller's list have no effect until updateImages is
     * called.
     */
    private final List<FFImage> images = new ArrayList<>();
    private final int trayHeight;
    private final boolean showAddMorePhotosButton;
    private final ImageTrayListener listener;
    private final boolean useBroadcastForThumbnail;
    private final FFBrandingInfo brandingInfo;

    public ImageTrayAdapter(List<FFImage> images, int trayHeight, boolean showAddMorePhotosButton,
                            ImageTrayListener listener, boolean useBroadcastForThumbnail, FFBrandingInfo brandingInfo) {
        if (images != null) {
            this.images.addAll(images);
        }
        this.trayHeight = trayHeight;
        this.showAddMorePhotosButton = showAddMorePhotosButton;
        this.listener = listener;
        this.useBroadcastForThumbnail = useBroadcastForThumbnail;
        this.brandingInfo = brandingInfo;
    }

    public void updateImages(List<FFImage> newImages) {
        images.clear();
        if (newImages != null) {
            images.addAll(newImages);
        }
        // The whole list is replaced, so every cell is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with the add-more option give 4 items, and position 3 is the
        // add-more cell.
        return images.size() + (showAddMorePhotosButton ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < images.size() ? TYPE_IMAGE : TYPE_ADD_MORE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Width and height are both trayHeight, which makes each cell square.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(trayHeight, trayHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD_MORE) {
            imageView.setImageResource(R.drawable.placeholder);
            // Recycled views can carry the other cell type's listener, so each bind clears the
            // listener it does not use.
            imageView.setOnLongClickListener(null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddMorePhotosTapped();
                }
            });
            return;
        }
        final FFImage image = images.get(position);
        imageView.setOnClickListener(null);
        String uri = image.getThumbnailUrl() != null ? image.getThumbnailUrl() : "file://" + image.path;
        ImageLoader.getInstance().displayImage(uri, imageView);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The clip text is the image's own index, not the adapter position, and it is what
                // the drop side parses as an int. The FFImage itself goes along as the drag's
                // local state.
                ClipData data = ClipData.newPlainText("imageId", String.valueOf(image.getIndex()));
                // Whether the drag started becomes the long-press result.
                return v.startDragAndDrop(data, new View.DragShadowBuilder(v), image, 0);
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
