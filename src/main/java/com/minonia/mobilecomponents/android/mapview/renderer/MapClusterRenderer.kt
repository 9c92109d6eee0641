package com.minonia.mobilecomponents.android.mapview.renderer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.att.personalcloud.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.minonia.android.features.locations.data.SortingComparator
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem
import com.minonia.mobilecomponents.android.mapview.listeners.ClusterListener
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader

/**
 * The renderer for displaying [Cluster]s and [ClusterItem]s on the Google Map
 */
internal class MapClusterRenderer(private val mLogger: Logger2, private val mContext: Context, private val thumbnailService: ThumbnailLoader, private val mListener: ClusterListener, map: GoogleMap, clusterManager: ClusterManager<MapClusterItem>) :
    DefaultClusterRenderer<MapClusterItem>(mContext, map, clusterManager) {

    /**
     * One view is shared by every marker: each icon is snapshotted from it right after its image
     * and label are set, so those steps must stay together.
     */
    private val clusterView: View = View.inflate(mContext, R.layout.mapview_cluster_marker, null)
    private val locationPinIcon: ImageView = clusterView.findViewById(R.id.locationPinIconButton)

    private val MIN_CLUSTER_SIZE = 1

    private val MAX_CLUSTER_COUNTER_LABEL = 9999
    private val numberFilesGroupingLabel: TextView = clusterView.findViewById(R.id.numberFilesGroupingLabel)

    /**
     * Send the information of the clusters that have changed after every re-cluster so they can be modified in the UI if desired.
     */
    override fun onClustersChanged(clusters: Set<Cluster<MapClusterItem>?>) {
        super.onClustersChanged(clusters)
        // Superclass bookkeeping runs first so the listener sees the clusters already applied.
        mListener.onClustersChanged(clusters)
    }

    /**
     * Called before the marker for a Cluster is added to the map; sets the default cluster icon.
     */
    override fun onBeforeClusterRendered(cluster: Cluster<MapClusterItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    /**
     * Called when the marker for a Cluster has just been added to the map.
     * Loads the thumbnail of the cluster into the marker icon.
     */
    @SuppressLint("PotentialBehaviorOverride")
    override fun onClusterRendered(cluster: Cluster<MapClusterItem>, marker: Marker) {
        // The tag marks a live marker; the thumbnail callback only changes markers that still have
        // a tag.
        if (marker.tag == null) {
            marker.tag = "markerTag"
        }

        // Use the first item of the sorted cluster items for the cluster thumbnail
        val folderItem = cluster.items.sortedWith(SortingComparator(3)).iterator().next().folderItem

        // Load the thumbnail and apply it to the marker once it arrives
        thumbnailService.fetchWithType(folderItem, 1) { drawableImg, error ->
            val clusterMarker = getMarker(cluster)
            // The thumbnail arrives later, so the marker is looked up again; it may be gone after
            // a re-cluster.
            if (clusterMarker != null && clusterMarker.tag != null) {

                locationPinIcon.setImageBitmap(applyMask(drawableImg))

                // Labels cap at 9999; a cluster of 10000 shows "10K+".
                numberFilesGroupingLabel.text = if (cluster.size > MAX_CLUSTER_COUNTER_LABEL) "10K+" else cluster.size.toString()

                // text size of the counter label
                numberFilesGroupingLabel.textSize = 16F

                // Snapshot taken immediately, before another callback overwrites the shared view.
                clusterMarker.setIcon(createMarkerIcon(clusterView))
            }
        }
    }

    /**
     * Called when the marker for a Cluster is updated on the map; only logs the event.
     */
    override fun onClusterUpdated(cluster: Cluster<MapClusterItem>, marker: Marker) {
        mLogger.debug("a", "onClusterUpdated")
    }

    /**
     * Determines if a Cluster should be rendered as a Cluster or not.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapClusterItem>): Boolean {
        // only clusters with more than one item are rendered as clusters
        return cluster.size > MIN_CLUSTER_SIZE
    }

    /**
     * Called before the marker for a ClusterItem is added to the map.
     */
    override fun onBeforeClusterItemRendered(item: MapClusterItem, markerOptions: MarkerOptions) {
        // A single item has no cluster, so the icon shows a count of 1.
        markerOptions.icon(getClusterIcon(null))
    }

    /**
     * Called when the marker for a ClusterItem has just been added to the map.
     * Loads the thumbnail of the item into the marker icon.
     */
    override fun onClusterItemRendered(item: MapClusterItem, marker: Marker) {
        if (marker.tag == null) {
            marker.tag = "markerTag"
        }

        val folderItem = item.folderItem

        // Load the thumbnail and apply it to the marker once it arrives
        thumbnailService.fetchWithType(folderItem, 1) { drawableImg, error ->
            val itemMarker = getMarker(item)
            if (itemMarker != null && itemMarker.tag != null) {

                locationPinIcon.setImageBitmap(applyMask(drawableImg))

                // A lone item always shows a count of 1.
                numberFilesGroupingLabel.text = MIN_CLUSTER_SIZE.toString()

                // text size of the counter label
                numberFilesGroupingLabel.textSize = 16F

                itemMarker.setIcon(createMarkerIcon(clusterView))
            }
        }
    }

    /**
     * Called when the marker for a ClusterItem is updated on the map; only logs the event.
     */
    override fun onClusterItemUpdated(item: MapClusterItem, marker: Marker) {
        mLogger.debug("a", "onClusterItemUpdated")
    }

    /**
     * Creates a bitmap as icon used in the MapView
     */
    fun createMarkerIcon(view: View): BitmapDescriptor {
        return view.run {
            // UNSPECIFIED lets the view take its natural size, which sets the bitmap size.
            this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            this.layout(0, 0, this.measuredWidth, this.measuredHeight)
            val bitmap: Bitmap = Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            this.draw(canvas)
            // The descriptor gets its own copy, so the drawn bitmap can be recycled afterwards.
            BitmapDescriptorFactory.fromBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false)).also {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }
    }

    /**
     * Applies the pin mask over the thumbnail, or over the placeholder if there is no thumbnail
     */
    fun applyMask(thumbnail: Bitmap?): Bitmap? {
        val mask = loadDrawableBitmap(R.drawable.asset_mapview_pin_mask, mContext)
        val placeholderImg = loadDrawableBitmap(R.drawable.asset_mapview_placeholder_photo, mContext)

        // With no thumbnail the placeholder is used; null is returned only when both are missing
        // or the mask is missing.
        if (thumbnail != null || placeholderImg != null) {
            if (mask != null) {
                // The result takes the mask's size; larger images are cropped from the top-left
                // corner.
                val result = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
                val mCanvas = Canvas(result)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                // DST_IN keeps the image only where the mask is opaque, cutting it to the pin
                // shape.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                // Image drawn first, mask second; swapping the order breaks the masking.
                mCanvas.drawBitmap(thumbnail ?: placeholderImg as Bitmap, 0f, 0f, null)
                mCanvas.drawBitmap(mask, 0f, 0f, paint)
                paint.xfermode = null
                return result
            } else {
                return null
            }
        } else {
            return null
        }
    }

    /**
     * Gets the Bitmap for the cluster Icon used on the map view. According with the cluster size
     * If the cluster size is greater than 9999, then it sets '10K+' on the cluster icon
     */
    fun getClusterIcon(cluster: Cluster<MapClusterItem>?): BitmapDescriptor {
        // Load the Bitmap with default icon on Google Map view marker
        var clusterBitmap = loadDrawableBitmap(R.drawable.asset_mapview_placeholder_photo, mContext)

        // Create the cluster view with a default icon
        clusterBitmap = applyMask(clusterBitmap)

        locationPinIcon.setImageBitmap(clusterBitmap)

        val clusterSize = getClusterSize(cluster)

        numberFilesGroupingLabel.text = if (clusterSize > MAX_CLUSTER_COUNTER_LABEL) "10K+" else clusterSize.toString()

        return createMarkerIcon(clusterView)
    }

    private fun getClusterSize(cluster: Cluster<MapClusterItem>?): Int {
        // A null cluster stands for a single item and counts as 1.
        return cluster?.size ?: MIN_CLUSTER_SIZE
    }

    companion object {
        /**
         * Loads a drawable resource as a Bitmap
         */
        fun loadDrawableBitmap(resourceId: Int, context: Context): Bitmap? {
            var result: Bitmap? = null
            // A resource that cannot be loaded gives null.
            AppCompatResources.getDrawable(context, resourceId)?.run {
                val width = this.intrinsicWidth
                val height = this.intrinsicHeight
                if (this is BitmapDrawable) {
                    if (this.bitmap == null) throw IllegalArgumentException("bitmap is null")
                    // The drawable's own bitmap is returned when sizes match, otherwise a scaled
                    // copy.
                    result = if (width == this.bitmap.width && height == this.bitmap.height) {
                        this.bitmap
                    } else {
                        Bitmap.createScaledBitmap(this.bitmap, width, height, true)
                    }
                } else {
                    // Bounds are saved and restored because the drawable may be shared and drawn
                    // elsewhere.
                    val oldBounds = this.bounds
                    val left = oldBounds.left
                    val right = oldBounds.right
                    val top = oldBounds.top
                    val bottom = oldBounds.bottom
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    this.setBounds(0, 0, width, height)
                    this.draw(Canvas(result!!))
                    this.setBounds(left, top, right, bottom)
                }
            }
            return result
        }
    }
}
