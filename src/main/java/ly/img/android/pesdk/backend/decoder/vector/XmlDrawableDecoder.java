/*
 * Decodes an XML drawable, given as a resource id or a URI, into bitmaps of a requested size with
 * an optional crop rectangle and view state. getDrawable inflates the drawable lazily, caches it,
 * and inflates it again when night mode changes. decodeSize, decodeAsBitmap, isStateful and
 * getStateList all go through getDrawable under one shared lock. If loading a resource throws,
 * compatGetDrawable scans the selector XML for referenced drawables and uses reflection to put
 * their constant states into the preloaded drawable cache of Resources, then retries. Large
 * renders use reflection to drop the vector's internal cached bitmap.
 */
package ly.img.android.pesdk.backend.decoder.vector;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.att.personalcloud.R;
import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.AppContext;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VectorDecoder;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.constant.ViewStateSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@Keep
public class XmlDrawableDecoder extends VectorDecoder {
  /**
   * A fair lock that guards drawable, isDrawableDarkMode and stateList, and the drawable's state
   * and bounds during a draw. It must be reentrant because isStateful and getStateList hold it
   * while calling getDrawable, which locks it again.
   */
  private Lock lock = new ReentrantLock(true);
  private static float density = AppContext.getAppResources().getDisplayMetrics().density;
  /**
   * Pixel count of a 128dp square. With density 2 this is ceil(128*128*4) = 65536 pixels.
   */
  private static int maxCacheSize = (int) Math.ceil(128 * 128 * density * density);
  /**
   * Reflected fields are looked up once from the first VectorDrawableCompat seen and are then
   * shared by every instance.
   */
  private static Field stateField = null;
  private static Field bitmapCacheField = null;
  /**
   * Stays null until getStateList computes and caches it.
   */
  private ViewStateSet[] stateList = null;
  /**
   * Night mode in effect when the resource drawable was last inflated, compared in getDrawable.
   */
  private boolean isDrawableDarkMode;
  @Nullable private Drawable drawable;

  @Keep
  public XmlDrawableDecoder(@NonNull Resources res, int id) {
    super(res, id);
  }

  @Keep
  public XmlDrawableDecoder(@NonNull Resources res, @NonNull Uri uri) {
    super(res, uri);
  }

  /**
   * Reads the VectorDrawableCompat internal state through mVectorState, then its mCachedBitmap,
   * and recycles that bitmap. Any reflection failure is printed and leaves the cache untouched.
   * Other drawable types are ignored.
   */
  protected static void freeUpDrawableCache(Drawable drawable) {
    if (drawable instanceof VectorDrawableCompat) {
      try {
        if (stateField == null) {
          stateField = drawable.getClass().getDeclaredField("mVectorState");
          stateField.setAccessible(true);
        }

        Object fillColor = stateField.get(drawable);

        if (fillColor != null) {
          if (bitmapCacheField == null) {
            bitmapCacheField = fillColor.getClass().getDeclaredField("mCachedBitmap");
            bitmapCacheField.setAccessible(true);
          }
          Bitmap bitmapCache = (Bitmap) bitmapCacheField.get(fillColor);
          if (bitmapCache != null) {
            // The field is cleared before recycling, so the state no longer refers to the recycled
            // bitmap.
            bitmapCacheField.set(fillColor, null);
            bitmapCache.recycle();
          }
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Intercepts sPreloadedDrawables of the Resources to register the drawable's constant state
   * in the system cache.
   *
   * @param resourceId int resource id
   */
  @SuppressLint("NewApi")
  private void inflateDrawable(int resourceId) {
    TypedValue value = new TypedValue();
    getResources().getValue(resourceId, value, true);

    // Builds the same kind of key the preloaded cache uses. Color values use their data alone.
    // Other values put the asset cookie in the upper 32 bits, so cookie 2 with data 5 gives
    // 0x200000005.
    long key;
    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      key = value.data;
    } else {
      key = ((long) value.assetCookie << 32) | value.data;
    }

    Drawable mDrawable = compatGetDrawable(resourceId);
    Drawable.ConstantState cs = mDrawable.getConstantState();

    try {
      Field f = Resources.class.getDeclaredField("sPreloadedDrawables");
      f.setAccessible(true);
      Object preloadedDrawables = f.get(null);
      // The array form holds several caches, and the key is appended to every one of them.
      if (preloadedDrawables instanceof LongSparseArray[]) {
        LongSparseArray[] longSparseArrays = ((LongSparseArray[]) preloadedDrawables);
        for (int i = 0; i < longSparseArrays.length; i++) {
          final LongSparseArray sparseArray = longSparseArrays[i];
          sparseArray.append(key, cs);
        }
      } else if (preloadedDrawables instanceof LongSparseArray) {
        final LongSparseArray sparseArray = (LongSparseArray) preloadedDrawables;
        sparseArray.append(key, cs);
      } else throw new Exception("Unknown type of the field: " + (preloadedDrawables != null ? preloadedDrawables.getClass() : "null"));
    } catch (Exception e) {
      SncNetworkUtils.logAll("ImageSource","Unable to intercept VectorDrawable...");
      e.printStackTrace();
    }
  }

  /**
   * @param parser XmlPullParser of the vector drawable xml
   */
  private ViewStateSet[] parseStatesFromXml(XmlPullParser parser) {
    // For each "item" start tag, every attribute found in ViewStateSet.stateAttributes adds its
    // state id. The id is positive if the value parses as true and negated otherwise. For example,
    // state_pressed="true" with state_enabled="false" gives [pressed, -enabled]. An item with no
    // known attributes gets state_empty. A parse error stops the walk and returns the items
    // collected so far.
    List<ViewStateSet> statesList = new ArrayList<>();
    if (parser != null) {
      try {
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            String name = parser.getName();
            List<Integer> statesArray = new ArrayList<>();
            if (name.equals("item")) {
              for (int i = 0; i < parser.getAttributeCount(); i++) {
                String attributeName = parser.getAttributeName(i);
                Integer state = ViewStateSet.stateAttributes.get(attributeName);
                if (state != null) {
                  if (Boolean.parseBoolean(parser.getAttributeValue(i))) {
                    statesArray.add(state);
                  } else {
                    statesArray.add(-state);
                  }
                }
              }
              if (statesArray.size() > 0) {
                statesList.add(new ViewStateSet(statesArray.toArray(new Integer[0])));
              } else {
                statesList.add(new ViewStateSet(new int[]{android.R.attr.state_empty}));
              }
            }
          }
          eventType = parser.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return statesList.toArray(new ViewStateSet[0]);
  }

  /**
   * Resolves the drawable referenced by each item of the selector xml and registers it in the
   * system drawable cache.
   *
   * @param parser XmlPullParser
   */
  private void tryToFixVectorDrawableResourceLink(XmlPullParser parser) {
    // For each drawable attribute of an item, the resource id is resolved by name. The first
    // character of the value is dropped, so "@drawable/x" becomes "drawable/x". If that finds
    // nothing, the full value is tried. The id is then passed to inflateDrawable.
    if (parser != null) {
      try {
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("item")) {
              for (int i = 0; i < parser.getAttributeCount(); i++) {
                String attributeName = parser.getAttributeName(i);
                if (attributeName.equals("drawable")) {
                  String attributeValue = parser.getAttributeValue(i);
                  Resources resources = AppContext.getAppResources();
                  String packageName = AppContext.getAppContext().getPackageName();
                  int inflatedResource = resources.getIdentifier(
                      attributeValue.substring(1),
                      null,
                      packageName
                  );
                  if (inflatedResource == 0) {
                    inflatedResource = AppContext.getAppResources().getIdentifier(
                        attributeValue,
                        null,
                        AppContext.getAppContext().getPackageName()
                    );
                  }
                  inflateDrawable(inflatedResource);
                }
              }
            }
          }
          eventType = parser.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Loads through the default theme context. On any exception it patches the cache from this
   * resource's XML and tries once more. If that retry throws NotFoundException, it returns the
   * broken-or-missing placeholder drawable instead.
   */
  protected Drawable compatGetDrawable(int resId) {
    Drawable drawable;
    try {
      drawable = androidx.core.content.ContextCompat.getDrawable(ImageSource.defaultThemeContext,
          resId);
    } catch (Exception e) {
      tryToFixVectorDrawableResourceLink(getResources().getXml(resId));
      try {
        drawable = androidx.core.content.ContextCompat.getDrawable(ImageSource.defaultThemeContext,
            resId);
      } catch (Resources.NotFoundException e2) {
        e2.printStackTrace();
        drawable = androidx.core.content.ContextCompat.getDrawable(ImageSource.defaultThemeContext,
            R.drawable.imgly_broken_or_missing_file);
      }
    }
    return drawable;
  }

  @Override
  @Nullable
  protected Bitmap decodeAsBitmap(int reqWidth, int reqHeight, @Nullable RectF cropRect, @Nullable ViewStateSet stateSet) {
    Drawable drawable = getDrawable();
    if (drawable != null) {
      Bitmap bitmap;
      Canvas canvas;

      // The bitmap is the crop size rounded up, and the canvas is shifted so the crop's top-left
      // lands at the origin. Crop (10,20)-(60,45.5) gives a 50x26 bitmap shifted by (-10,-20).
      // Crop coordinates are in the reqWidth x reqHeight space.
      if(cropRect != null) {
        bitmap = Bitmap.createBitmap(
            (int)Math.ceil(cropRect.width()),
            (int)Math.ceil(cropRect.height()),
            Bitmap.Config.ARGB_8888
            );
        canvas = new Canvas(bitmap);
        canvas.translate(-cropRect.left, -cropRect.top);
      } else {
        bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
      }

      // The drawable instance is shared, so setState, setBounds and draw must not interleave with
      // another thread's render.
      lock.lock();
      try {
      if(stateSet != null) {
        try {
          drawable.setState(stateSet.getStates());
        } catch (NullPointerException npe) {
          Log.e("PESDK", "Vector drawable xml is not well formed", npe);
        }
      }
      drawable.setBounds(0, 0, reqWidth, reqHeight);
      drawable.setFilterBitmap(true);
      drawable.draw(canvas);

      // With density 2, a 300x300 render (90000 pixels) frees the cached bitmap, while a 200x200
      // render (40000 pixels) keeps it.
      if (reqWidth * reqHeight > maxCacheSize) {
        freeUpDrawableCache(drawable);
      }
      } finally {
        lock.unlock();
      }

      // Detaches the bitmap from the canvas before it is handed out.
      canvas.setBitmap(null);

      return bitmap;
    }
    return null;
  }

  @Override
  protected ImageSize decodeSize() {
    lock.lock();
    try {
      Drawable drawable = getDrawable();
      if (drawable == null) {
        return ImageSize.ZERO;
      } else {
        // Intrinsic size of a state-list drawable follows its current state, so the enabled state
        // is set first to get a consistent size.
        drawable.setState(new int[]{android.R.attr.state_enabled});
        return new ImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * @return the decoded drawable
   */
  @Override
  @Nullable
  public Drawable getDrawable() {
    // The drawable is inflated again when it is missing or when night mode differs from the
    // recorded mode. If URI parsing throws, the previous drawable, or null, is kept.
    Drawable drawable = this.drawable;
    lock.lock();
    // Night mode is read from the theme context's configuration, not from this decoder's
    // Resources.
    final boolean isDarkModeEnabled = (ImageSource.defaultThemeContext.getResources().getConfiguration().uiMode
        & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

    if (drawable == null ||
        (isDarkModeEnabled != isDrawableDarkMode)) {
      switch (sourceType) {
        case RESOURCE:
          isDrawableDarkMode = isDarkModeEnabled;
          drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ImageSource.defaultThemeContext, resourceId);
          break;
        case URI:
          try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            InputStream isStream = getInputStream();
            try {
              parser.setInput(isStream, null);
              drawable = Drawable.createFromXmlInner(getResources(), parser, Xml.asAttributeSet(parser));
            } finally {
              isStream.close();
            }
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (XmlPullParserException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
      }

      // An empty, transparent placeholder takes the place of a failed load, so this method returns
      // non-null after this point.
      if (drawable == null) {
        drawable = new Drawable() {
          @Override
          public void draw(@NonNull Canvas canvas) {
          }

          @Override
          public void setAlpha(int alpha) {
          }

          @Override
          public void setColorFilter(@Nullable ColorFilter colorFilter) {
          }

          @Override
          public int getOpacity() {
            return PixelFormat.TRANSPARENT;
          }
        };
      }

      this.drawable = drawable;
    }
    lock.unlock();
    return drawable;
  }

  @Override
  @Nullable
  public ViewStateSet[] getStateList() {
    // Double-checked: the cached array is read without the lock, then checked again under it.
    // Non-stateful drawables cache an empty array, so the XML is never parsed for them.
    ViewStateSet[] stateList = this.stateList;
    final Lock lock = this.lock;
    if (stateList == null) {
      lock.lock();
      try {
        stateList = this.stateList;
        if (stateList == null) {
          final Drawable drawable = getDrawable();
          if (drawable.isStateful()) {
            stateList = parseStatesFromXml(getResources().getXml(resourceId));
            this.stateList = stateList;
          } else {
            this.stateList = stateList = new ViewStateSet[0];
          }
        }
      } finally {
        lock.unlock();
      }
    }
    return stateList;
  }

  @Override
  public boolean isStateful() {
    // The lock is re-entered inside getDrawable.
    lock.lock();
    try {
      Drawable drawable = getDrawable();
      if (drawable != null && drawable.isStateful()) {
        return true;
      }
    } finally {
      lock.unlock();
    }
    return false;
  }

  @Override
  public void recycle() {
    // Only the drawable reference is dropped, so the next getDrawable inflates it again. The
    // cached stateList is kept.
    lock.lock();
    try {
      drawable = null;
    } finally {
      lock.unlock();
    }
  }
}
