/*
 * Decodes a content URI into a bitmap scaled toward a frame, in two passes over one Options
 * object. A bounds-only pass reads the image size, and a sample size is chosen from that size and
 * the frame. A full decode then applies it. Each call makes its own BitmapDecoder.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;

public final class PictureHelper {

	private final Logger2 logger;

	public PictureHelper(final Logger2 logger) {
		this.logger = logger;
	}

	/**
	 * decode scaled file
	 * @param contentResolver content resolver.
	 * @param playbackUri playback uri
	 * @param frameWidth frame width.
	 * @param frameHeight frame height
	 * @return {@link Bitmap}
	 */
	public Bitmap decodeScaled(ContentResolver contentResolver, Uri playbackUri, int frameWidth, int frameHeight) {
		final Logger2 logger = this.logger;
		final BitmapDecoder bitmapDecoder = new BitmapDecoder(logger);
		long started = System.currentTimeMillis();
		BitmapFactory.Options justDecodeBoundsOpts = new BitmapFactory.Options();
		justDecodeBoundsOpts.inJustDecodeBounds = true;
		justDecodeBoundsOpts.inTempStorage = null;

		// TextUtils.isEmpty treats null as empty, so this takes the URI branch; with
		// inJustDecodeBounds set, only outWidth and outHeight are filled.
		if (TextUtils.isEmpty((String)null)) {
			bitmapDecoder.decodeUri(contentResolver, playbackUri, justDecodeBoundsOpts);
		} else {
			bitmapDecoder.decodeFile((String)null, justDecodeBoundsOpts);
		}

		final int bitmapWidth = justDecodeBoundsOpts.outWidth;
		final int bitmapHeight = justDecodeBoundsOpts.outHeight;
			
		logger.debug("PictureHelper", "bitmap width: %d, bitmap height: %d", bitmapWidth, bitmapHeight);
		logger.debug("PictureHelper", "view width: %d, view height: %d", frameWidth, frameHeight);

        
		int scale = 1;
			
		// Scaling happens only for positive frame sides with the bitmap at least as large on both
		// axes; otherwise, including a bounds pass that found nothing, scale stays 1.
		if ( frameWidth > 0 && frameHeight > 0 && bitmapWidth >= frameWidth && bitmapHeight >= frameHeight ) {
        	
			int target = Math.min(frameWidth, frameHeight);
        	logger.debug("PictureHelper", "size calculating..target= %d", target);
        	int candidate = 0;
        	// Integer division against the smaller frame side: a 1000x800 bitmap in a 100x200
        	// frame gives target 100, scales 10 and 8, and candidate 8.
        	int widthScale = bitmapWidth/target;
        	int heightScale = bitmapHeight/target;
        	
        	logger.debug("PictureHelper", "bitmapWidth/target: %d", widthScale);
        	logger.debug("PictureHelper", "bitmapHeight/target: %d", heightScale);
        	
        	candidate = Math.min(widthScale, heightScale);
        	// A zero frame side skips this block, so the division above never divides by zero; a candidate of
        	// 0 becomes 1.
        	if (candidate == 0) {
        		candidate = 1;
        	} else {    			    		   
        		if(scale < candidate && bitmapWidth > target) {
        			if(( bitmapWidth / candidate ) < target )
        				candidate--;
        		}

        		if(scale < candidate && bitmapHeight > target) {
        			if(( bitmapHeight / candidate ) < target )
        				candidate--;
        		}
        		logger.debug("PictureHelper", "after calculation...candidate= %d", candidate );        		
        	}
                        
			scale = candidate;		
		} 
		
		// With that example the decode requests 1-in-8 sampling, about 125x100.
		justDecodeBoundsOpts.inSampleSize = scale;
		logger.debug("PictureHelper", "sample size: %s", Integer.toString(justDecodeBoundsOpts.inSampleSize));
        	
    	justDecodeBoundsOpts.inDither = false;
    	justDecodeBoundsOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
    	// The same Options object is reused, so the bounds-only flag must be cleared or the second
    	// decode would again return no bitmap.
    	justDecodeBoundsOpts.inJustDecodeBounds = false;
    	justDecodeBoundsOpts.inScaled = true;
    	
		Bitmap bitmap;
		if (TextUtils.isEmpty((String)null)) {
			// A missing URI or an OutOfMemoryError inside BitmapDecoder yields null here.
			bitmap = bitmapDecoder.decodeUri(contentResolver, playbackUri, justDecodeBoundsOpts);
		} else {
			bitmap = bitmapDecoder.decodeFile((String)null, justDecodeBoundsOpts);
		}

		logger.debug("PictureHelper", "decode scaled file, took: %dms", System.currentTimeMillis() - started);
		return bitmap;
	}			
}
