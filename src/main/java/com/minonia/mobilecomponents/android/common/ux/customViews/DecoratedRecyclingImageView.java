/*
 * Draws an image tile with overlays on top of the picture: a bottom text bar with a title and
 * subtitle, a badge icon with optional text and background, icons placed in corners by bit-flag
 * gravity, a centred icon and a selection tint. The constructor reads two styled attribute arrays,
 * and only the second one decides whether the text paint and layout exist at all. After
 * construction every icon flag is false, and the setters switch flags or store text and then
 * invalidate. onDraw paints the layers in a fixed order, so later layers cover earlier ones. The
 * paint, text paint, metrics object, icon rect and text layout are shared scratch objects, so each
 * step sets them just before it uses them.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.minonia.mobilecomponents.android.common.ux.UxAttributeIds;

public class DecoratedRecyclingImageView extends RecyclingImageView implements DecoratedImageSetters {

  /**
   * Bit flags that are combined with | into gravity values, for example TOP|LEFT gives 0x05;
   * hasFlag tests one bit at a time.
   */
  private enum LayoutPosition {
    LEFT(0x01),
    RIGHT(0x02),
    TOP(0x04),
    BOTTOM(0x08);

    final int flag;

    LayoutPosition(int flag) {
      this.flag = flag;
    }
  }
  String titleText;
  String subtitleText;
  String badgeText;
  boolean favouriteEnabled;
  /**
   * Set as a side effect of computeBarHeight; the thumbnail size and the subtitle offset read it,
   * so it is only as current as the last bar computation.
   */
  int titleHeight;
  boolean showStartIcon = true;
  boolean showBadgeIcon = true;
  boolean showFavouriteIcon = true;
  boolean showTextBar = true;
  boolean showCenterIcon = true;
  boolean showThumbnail = true;
  boolean showTopLeftIcon = true;
  boolean showMiddleIcon = true;
  boolean showBottomIcon = true;
  boolean showBadgeText = true;
  boolean showBottomRightIcon = true;
  protected Typeface textTypeface;
  protected Typeface defaultTypeface = Typeface.DEFAULT;
  /**
   * A single reused metrics object; every isBoring call in this class writes into it, so each
   * measurement overwrites the previous one.
   */
  BoringLayout.Metrics textMetrics = new BoringLayout.Metrics();
  Paint paint;
  Drawable startIcon;
  Drawable badgeIcon;
  Drawable badgeBackground;
  Drawable centerIcon;
  Drawable favouriteIcon;
  Drawable thumbnailIcon;
  Drawable bottomRightIcon;
  protected Drawable topLeftIcon;
  protected Drawable middleIcon;
  protected Drawable bottomIcon;
  Drawable selectedIcon;
  /**
   * A scratch rect shared by every icon placement and by the translucent bar, and refilled before
   * each use.
   */
  Rect iconBounds;
  BoringLayout textLayout;
  int barHeight;
  int startIconGravity;
  int favouriteGravity;
  int bottomRightGravity;
  protected int iconGravity;
  int badgeGravity;
  int selectedGravity;
  float iconMargin;
  Rect clipBounds;
  protected TextPaint textPaint;
  private float startIconWidth;
  private float startIconHeight;
  private float bottomRightIconWidth;
  private float bottomRightIconHeight;
  protected float topLeftIconMargin;
  private float middleIconInset;
  protected float iconWidth;
  protected float iconHeight;
  float titleOffset;
  protected float barPadding;
  float textPadding;
  private float textSize;
  private float subtitleTextSize;
  int barColor;
  private int selectedColor;
  private int titleColor;
  private int subtitleColor;

  @SuppressLint({
      "UseCompatLoadingForDrawables",
      "CustomViewStyleable"
  })
  public DecoratedRecyclingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // get image attributes
    TypedArray styledAttrs = context.obtainStyledAttributes(
        attrs,
        UxAttributeIds.attrIdsGeneral);

    startIcon = styledAttrs.getDrawable(12);

    selectedIcon = styledAttrs.getDrawable(22);

    startIconWidth = styledAttrs.getDimension(15, 0);

    startIconHeight = styledAttrs.getDimension(13, 0);

    startIconGravity = styledAttrs.getInt(
        14,
        LayoutPosition.TOP.flag | LayoutPosition.LEFT.flag);

    favouriteGravity = styledAttrs.getInt(
        8,
        LayoutPosition.TOP.flag | LayoutPosition.RIGHT.flag);

    // Defaults to true, but the favourite icon still needs showFavouriteIcon and a loaded drawable
    // before it draws.
    favouriteEnabled = styledAttrs.getBoolean(
        7,
        true);

    bottomRightIcon = styledAttrs.getDrawable(2);

    bottomRightIconWidth = styledAttrs.getDimension(
        5,
        0);

    bottomRightIconHeight = styledAttrs.getDimension(
        3,
        0);

    bottomRightGravity = styledAttrs.getInt(
        4,
        LayoutPosition.TOP.flag | LayoutPosition.LEFT.flag);

    badgeIcon = styledAttrs.getDrawable(16);

    badgeBackground = styledAttrs.getDrawable(17);

    centerIcon = styledAttrs.getDrawable(20);

    iconMargin = styledAttrs.getDimension(18, 0);

    badgeGravity = styledAttrs.getInt(
        19,
        LayoutPosition.BOTTOM.flag | LayoutPosition.LEFT.flag);

    showBadgeText = styledAttrs.getBoolean(29, true);

    selectedColor = styledAttrs.getColor(23, Color.TRANSPARENT);

    selectedGravity = styledAttrs.getInt(
        21,
        LayoutPosition.TOP.flag | LayoutPosition.LEFT.flag);

    topLeftIcon = styledAttrs.getDrawable(0);

    middleIcon = styledAttrs.getDrawable(10);

    bottomIcon = styledAttrs.getDrawable(25);

    topLeftIconMargin = styledAttrs.getDimension(
        24,
        0);

    middleIconInset = styledAttrs.getDimension(9, 0);

    iconWidth = styledAttrs.getDimension(28, 0);

    iconHeight = styledAttrs.getDimension(26, 0);

    iconGravity = styledAttrs.getInt(
        27,
        LayoutPosition.BOTTOM.flag | LayoutPosition.RIGHT.flag);

    styledAttrs.recycle();

    // get secondary image attributes
    TypedArray styledSecondaryAttrs = context.obtainStyledAttributes(
        attrs, UxAttributeIds.attrIdsSecondary);

    // getIndexCount is zero when none of the secondary attributes has a value; in that case no
    // text paint or layout is created.
    if (styledSecondaryAttrs.getIndexCount() > 0) {

      titleColor = styledSecondaryAttrs.getColor(
          7,
          Color.TRANSPARENT);

      int typefaceIndex = styledSecondaryAttrs.getInt(
          6, 0);

      int typefaceStyle = styledSecondaryAttrs.getInt(
          9, 0);

      // An index outside 0 to 3 leaves textTypeface null. Case 0 uses defaultTypeface as it is at
      // construction time, so a later setDefaultTypeface call does not change the title typeface.
      switch (typefaceIndex) {
        case 0:
          textTypeface = Typeface.create(defaultTypeface, typefaceStyle);
          break;
        case 1:
          textTypeface = Typeface.create(Typeface.SANS_SERIF, typefaceStyle);
          break;
        case 2:
          textTypeface = Typeface.create(Typeface.SERIF, typefaceStyle);
          break;
        case 3:
          textTypeface = Typeface.create(Typeface.MONOSPACE, typefaceStyle);
          break;
      }

      textSize = styledSecondaryAttrs.getDimension(
          8,
          0);

      titleOffset = styledSecondaryAttrs.getDimension(
          5,
          0);

      barColor = styledSecondaryAttrs.getColor(
          2,
          Color.TRANSPARENT);

      barPadding = styledSecondaryAttrs.getDimension(
          4,
          0);

      textPadding = styledSecondaryAttrs.getDimension(
          3,
          0);

      subtitleTextSize = styledSecondaryAttrs.getDimension(
          1,
          0);

      subtitleColor = styledSecondaryAttrs.getColor(
          0,
          Color.TRANSPARENT);

      // text title and metrics for drawing
      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
      textPaint.setStyle(Paint.Style.FILL);

      // Title and subtitle are still null here, so both line heights are 0 and this returns 0;
      // onDraw recomputes the value on each pass.
      barHeight = computeBarHeight();
      favouriteIcon = context.getResources().getDrawable(R.drawable.commonux_asset_favourite_icon, null);
      thumbnailIcon = context.getResources().getDrawable(R.drawable.commonux_asset_thumbnail_facebook, null);
      // MULTIPLY scales the icon's colours by the text_white colour resource.
      favouriteIcon.setColorFilter(
          context.getResources().getColor(R.color.text_white, null),
          PorterDuff.Mode.MULTIPLY);
      // Creating the layout here gives onDraw an object to call replaceOrMake on, and the null
      // check on it also controls whether the title and subtitle draw at all.
      textLayout = BoringLayout.make("Py", textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 0, 0,
          textMetrics, false);

      // decorations stay hidden until enabled through the setters
      showStartIcon = false;
      showBadgeIcon = false;
      showFavouriteIcon = false;
      showCenterIcon = false;
      showThumbnail = false;
      showTopLeftIcon = false;
      showMiddleIcon = false;
      showBottomIcon = false;
      showBottomRightIcon = false;
    } else {
      // Without secondary attributes, textPaint and textLayout stay null, so the text bar and
      // badge text, the two paths that would use them, are turned off as well.
      showTextBar = false;
      showBadgeText = false;
      showStartIcon = false;
      showBadgeIcon = false;
      showFavouriteIcon = false;
      showCenterIcon = false;
      showThumbnail = false;
      showTopLeftIcon = false;
      showMiddleIcon = false;
      showBottomIcon = false;
      showBottomRightIcon = false;
    }
    styledSecondaryAttrs.recycle();

    // Shared by the bar fill and the selection tint; each of them sets its own colour before
    // drawing.
    paint = new Paint();
    paint.setColor(selectedColor);
    paint.setStyle(Paint.Style.FILL);

    iconBounds = new Rect();
    clipBounds = new Rect();
  }

  @Override
  public final void setSubtitle(String text) {

    // Only stores the text and invalidates; onDraw recomputes the bar height from the new text.
    subtitleText = text;
    invalidate();
  }

  @Override
  public final void setTextTypeface(Typeface typeface) {

    // A null typeface makes the shared text paint fall back to its default when the title or badge
    // is measured.
    this.textTypeface = typeface;
    invalidate();
  }

  @Override
  public final void setShowBottomIcon(boolean showBottomIcon) {

    this.showBottomIcon = showBottomIcon;
    invalidate();
  }

  public final void setShowBottomRightIcon(boolean showBottomRightIcon) {

    this.showBottomRightIcon = showBottomRightIcon;
    invalidate();
  }

  @Override
  public final void setTitle(String text) {

    titleText = text;
    invalidate();
  }

  @Override
  public final void setShowFavouriteIcon(boolean showFavouriteIcon) {

    this.showFavouriteIcon = showFavouriteIcon;
    invalidate();
  }

  @Override
  public final void setBadgeText(String text) {

    badgeText = text;
    invalidate();
  }

  @Override
  public final void setShowTopLeftIcon(boolean showTopLeftIcon) {

    this.showTopLeftIcon = showTopLeftIcon;
    invalidate();
  }

  @Override
  public final void setShowCenterIcon(boolean showCenterIcon) {

    this.showCenterIcon = showCenterIcon;
    invalidate();
  }

  @Override
  public final void setShowMiddleIcon(boolean showMiddleIcon) {

    this.showMiddleIcon = showMiddleIcon;
    invalidate();
  }

  /**
   * The hero mark is the start icon, the one decoration without a setter of its own.
   */
  public final void setHeroIconVisible(boolean visible) {

    this.showStartIcon = visible;
    invalidate();
  }

  public final void setDefaultTypeface(Typeface typeface) {

    // Affects the subtitle style and its line height; the title typeface that was derived from the
    // old default at construction stays as it was.
    defaultTypeface = typeface;
    invalidate();
  }

  @Override
  public final void setShowBadgeIcon(boolean showBadgeIcon) {

    this.showBadgeIcon = showBadgeIcon;
    invalidate();
  }

  /**
   * Marks the tile as a video: the badge icon is the video mark.
   */
  public final void setVideo(boolean isVideo) {
    setShowBadgeIcon(isVideo);
  }

  /**
   * The video duration is the text drawn beside the badge icon; null shows none.
   */
  public final void setDuration(String duration) {
    setBadgeText(duration);
  }

  public final void enableFavouriteIcon() {

    // The favourite icon draws only when this flag and showFavouriteIcon are both set.
    favouriteEnabled = true;
    invalidate();
  }

  static boolean computeIconBounds(
      int left, int top, int right, int bottom,
      int gravity,
      float width, float height,
      float margin,
      Rect outBounds) {

    // LEFT is checked before RIGHT and TOP before BOTTOM, so a gravity with both opposing bits
    // takes left or top. Example with RIGHT|TOP, right 200, top 0, margin 8, size 24: left = 192 -
    // 24 = 168, right = 192, top = 8, bottom = 32. A gravity without one horizontal and one
    // vertical bit returns false, and callers then skip the icon.
    if (hasFlag(LayoutPosition.LEFT, gravity)) {
      if (hasFlag(LayoutPosition.TOP, gravity)) {
        outBounds.left = left + (int) margin;
        outBounds.right = (int) (left + margin + width);
        outBounds.top = top + (int) margin;
        outBounds.bottom = (int) (top + margin + height);
        return true;
      } else if (hasFlag(LayoutPosition.BOTTOM, gravity)) {
        outBounds.left = left + (int) margin;
        outBounds.right = (int) (left + margin + width);
        outBounds.top = (int) ((bottom - margin) - height);
        outBounds.bottom = (int) (bottom - margin);
        return true;
      }
    } else if (hasFlag(LayoutPosition.RIGHT, gravity)) {

      if (hasFlag(LayoutPosition.TOP, gravity)) {
        outBounds.left = (int) ((right - margin) - width);
        outBounds.right = (int) (right - margin);
        outBounds.top = top + (int) margin;
        outBounds.bottom = (int) (top + margin + height);
        return true;
      } else if (hasFlag(LayoutPosition.BOTTOM, gravity)) {
        outBounds.left = (int) ((right - margin) - width);
        outBounds.right = (int) (right - margin);
        outBounds.top = (int) ((bottom - margin) - height);
        outBounds.bottom = (int) (bottom - margin);
        return true;
      }
    }
    return false;
  }

  private static boolean isBlank(String text) {

    if (text == null) {
      return true;
    }

    // Null and whitespace-only strings both count as blank.
    return text.toString().trim().isEmpty();
  }

  private static boolean hasFlag(LayoutPosition target, int gravity) {

    // True only when every bit of the target flag is present in gravity.
    return target.flag == (gravity & target.flag);
  }

  /**
   * Applies the title typeface, size and colour to the shared text paint, so badge
   * text is also drawn in title style. Returns null for text BoringLayout cannot lay out as one
   * simple line, and callers then skip drawing it. The returned metrics object is shared and
   * overwritten by the next call.
   */
  final BoringLayout.Metrics measureText(String title) {

    // Writes the title style into the shared paint, which the layout draw that follows uses.
    TextPaint textPaint = this.textPaint;
    Typeface textTypeface = this.textTypeface;
    float textSize = this.textSize;
    int textColor = this.titleColor;

    textPaint.setTypeface(textTypeface);
    textPaint.setTextSize(textSize);
    textPaint.setColor(textColor);
    return BoringLayout.isBoring(title, textPaint, this.textMetrics);
  }

  @Override
  public final void onDraw(@NonNull Canvas canvas) {

    super.onDraw(canvas);
    Rect clipBounds = this.clipBounds;
    // Every position below is computed from the clip rect of this pass.
    canvas.getClipBounds(clipBounds);
    int left = clipBounds.left;
    int top = clipBounds.top;
    int right = clipBounds.right;
    int bottom = clipBounds.bottom;

    boolean showTextBar = this.showTextBar;
    Paint paint = this.paint;
    Rect iconBounds = this.iconBounds;

    // The bar draws when at least one of title or subtitle is non-blank.
    if (showTextBar && !(isBlank(this.titleText) && isBlank(this.subtitleText))) {

      // The text setters do not recompute the height, so it is refreshed here on each draw; this
      // also updates titleHeight.
      barHeight = computeBarHeight();
      int barColor = this.barColor;

      // An opaque colour fills the full clip width at the bottom. Any other alpha draws a rect
      // inset by the view's left, right and bottom padding, measured from the clip width and
      // height, and uses iconBounds as the scratch rect.
      if (0xff == Color.alpha(barColor)) {

        paint.setColor(barColor);
        canvas.drawRect(
            left,
            bottom - barHeight,
            right,
            bottom,
            paint);
      } else {

        iconBounds.left = getPaddingLeft();
        iconBounds.right = clipBounds.width() - getPaddingRight();
        iconBounds.top = clipBounds.height() - barHeight;
        iconBounds.bottom = clipBounds.height() - getPaddingBottom();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(iconBounds, paint);
      }
    }

    boolean showBadgeIcon = this.showBadgeIcon;
    TextPaint textPaint = this.textPaint;
    float textPadding = this.textPadding;

    if (showBadgeIcon) {
      Drawable badgeIcon = this.badgeIcon;
      // Drawables without an intrinsic size report -1, and this badge is sized from its intrinsic
      // width and height, so such icons are skipped.
      if (badgeIcon != null && -1 != badgeIcon.getIntrinsicHeight() && -1 != badgeIcon.getIntrinsicWidth()) {
        float drawablePaddingX = badgeIcon.getIntrinsicWidth();
        float drawablePaddingY = badgeIcon.getIntrinsicHeight();
        Rect badgeIconBounds = this.iconBounds;
        int badgeGravity = this.badgeGravity;
        float iconMargin = this.iconMargin;

        if (computeIconBounds(left, top, right, bottom, badgeGravity, drawablePaddingX, drawablePaddingY,
            iconMargin, badgeIconBounds)) {

          // The background spans the top half of the view. With a clip origin at 0,0 the pivot is
          // the centre, so a bottom-gravity badge gets its background turned 180 degrees onto the
          // bottom half; save and restore keep the rotation from reaching later layers.
          boolean reverseBadgeBackground = hasFlag(LayoutPosition.BOTTOM, badgeGravity);
          Drawable badgeBackground = this.badgeBackground;
          if (badgeBackground != null) {
            canvas.save();
            if (reverseBadgeBackground) {
              canvas.rotate(180, (right - left) / 2.0f, (bottom - top) / 2.0f);
            }
            badgeBackground.setBounds(left, top, right, bottom - (bottom - top) / 2);
            badgeBackground.draw(canvas);
            canvas.restore();
          }
          // The same rect as badgeIconBounds, just filled by computeIconBounds.
          badgeIcon.setBounds(iconBounds);
          badgeIcon.draw(canvas);

          String badgeText;
          boolean showBadgeText = this.showBadgeText;
          if (showBadgeText && !TextUtils.isEmpty(badgeText = this.badgeText)) {

            // Measuring also puts the title style on the paint, so the badge text draws in that
            // style.
            BoringLayout.Metrics metrics = this.measureText(badgeText);
            if (metrics != null) {

              // Text is truncated with an ellipsis to the clip width less padding on both sides,
              // for example 200 - 2 × 8 = 184 pixels. The field is reassigned, so the title reuses
              // this layout object.
              textLayout = this.textLayout.replaceOrMake(badgeText, textPaint, 0,
                  Layout.Alignment.ALIGN_NORMAL, 0, 0, metrics,
                  false, TextUtils.TruncateAt.END, (int) (clipBounds.width() - 2.0f * textPadding));

              int height = metrics.bottom - metrics.top;
              float translateX = textPadding + badgeIcon.getIntrinsicWidth();
              float translateY = iconBounds.top + (metrics.ascent - metrics.top);
              // Centres the text line on the icon height: a 24-pixel icon and a 16-pixel line give
              // an offset of 4.
              float alignCenterVerticalOffset = (badgeIcon.getIntrinsicHeight() - height) / 2.0f;
              float deltaX = translateX;
              float deltaY = translateY + alignCenterVerticalOffset;
              canvas.translate(deltaX, deltaY);
              textLayout.draw(canvas, null, null, 0);
              // Undoing the translation restores the canvas origin for the layers drawn after this
              // one.
              canvas.translate(-deltaX, -deltaY);
            }
          }
        }
      }
    }

    if (showStartIcon) {
      Drawable startIcon = this.startIcon;
      if (startIcon != null) {
        float startIconWidth = this.startIconWidth;
        float startIconHeight = this.startIconHeight;
        int startIconGravity = this.startIconGravity;
        float iconMargin = this.iconMargin;
        // Uses the attribute sizes rather than the drawable's intrinsic size; at the default of 0
        // the bounds are empty.
        if (computeIconBounds(left, top, right, bottom, startIconGravity, startIconWidth,
            startIconHeight, iconMargin, this.iconBounds)) {

          startIcon.setBounds(iconBounds);
          startIcon.draw(canvas);
        }
      }
    }
    boolean favouriteEnabled = this.favouriteEnabled;
    float barPadding = this.barPadding;
    Drawable thumbnailIcon = this.thumbnailIcon;
    Rect iconBounds2 = this.iconBounds;
    // Favourite, thumbnail and bottom-right icon are mutually exclusive: favourite wins, then
    // thumbnail, and the bottom-right icon draws only when neither of the others applies.
    if (favouriteEnabled && this.showFavouriteIcon && this.favouriteIcon != null) {

      Drawable favIcon = this.favouriteIcon;

      float favIconWidth = favIcon.getIntrinsicWidth();
      float favIconHeight = favIcon.getIntrinsicHeight();

      Rect iconBounds3 = this.iconBounds;
      int favouriteGravity = this.favouriteGravity;
      float iconMargin2 = this.iconMargin;

      if (computeIconBounds(left,
          top,
          right,
          bottom,
          favouriteGravity,
          favIconWidth,
          favIconHeight,
          iconMargin2,
          iconBounds3)) {

        // iconBounds2 and iconBounds3 are the same rect, so this uses the bounds just computed.
        favIcon.setBounds(iconBounds2);
        favIcon.draw(canvas);

      }
    } else if (this.showThumbnail && thumbnailIcon != null) {

      int titleHeight = this.titleHeight;
      // The thumbnail is a square the size of the title line, placed at the bar's top inner
      // padding and at the left text padding.
      int iconTop = (bottom - barHeight) + ((int) barPadding);
      int iconLeft = (int) textPadding;
      thumbnailIcon.setBounds(iconLeft, iconTop, iconLeft + titleHeight, iconTop + titleHeight);
      thumbnailIcon.draw(canvas);
    } else {

      if (showBottomRightIcon) {
        Drawable bottomIcon = this.bottomRightIcon;
        if (bottomIcon != null) {
          float iconWidth = this.bottomRightIconWidth;
          float iconHeight = this.bottomRightIconHeight;
          int iconGravity = this.bottomRightGravity;
          float iconMargin = this.iconMargin;
          if (computeIconBounds(left, top, right, bottom, iconGravity, iconWidth, iconHeight,
              iconMargin, iconBounds2)) {
            bottomIcon.setBounds(iconBounds2);
            bottomIcon.draw(canvas);
          }
        }
      }
    }

    if (this.showCenterIcon) {
      Drawable centerIcon = this.centerIcon;
      if (centerIcon != null) {
        // Integer division centres the icon: width 200 and icon 25 give dx = 87.
        int dx = ((right - left) - centerIcon.getIntrinsicWidth()) / 2;
        int dy = ((bottom - top) - centerIcon.getIntrinsicHeight()) / 2;
        int x = left + dx;
        int y = top + dy;
        centerIcon.setBounds(x, y, x + centerIcon.getIntrinsicWidth(), y + centerIcon.getIntrinsicHeight());
        centerIcon.draw(canvas);
      }
    }

    if (this.textLayout != null) {
      String titleText = this.titleText;
      if (!TextUtils.isEmpty(titleText)) {
        BoringLayout.Metrics titleMetrics = this.measureText(titleText);
        if (titleMetrics != null) {

          int titleHeight = this.titleHeight;
          // With a thumbnail, the title moves right by titleHeight and loses the same amount of
          // width: clip 200, padding 8 and titleHeight 20 give x = 28 and a box width of 164.
          int iconWidth = this.showThumbnail && thumbnailIcon != null ? titleHeight : 0;

          BoringLayout textLayout = this.textLayout;
          String text = titleText;
          float spacingMult = 0.0f;
          float spacingAdd = 0.0f;
          Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
          TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
          float insets = clipBounds.width() - textPadding * 2.0f;
          int boxWidth = (int) (insets - iconWidth);
          this.textLayout = textLayout.replaceOrMake(text, textPaint, 0, alignment,
              spacingMult, spacingAdd, titleMetrics, false, ellipsize, boxWidth);

          float translateX = textPadding + iconWidth;
          // The title line starts barPadding below the bar top, shifted by titleOffset.
          float translateY = (bottom - barHeight) + barPadding + titleOffset;
          canvas.translate(translateX, translateY);

          this.textLayout.draw(canvas, null, null, 0);
          canvas.translate(-translateX, -((bottom - barHeight) + barPadding + titleOffset));
        }
      }

      String subtitleText = this.subtitleText;
      if (!TextUtils.isEmpty(subtitleText)) {

        // The subtitle is measured and drawn in its own style, the one the bar height allows for.
        textPaint.setTypeface(defaultTypeface);
        textPaint.setTextSize(subtitleTextSize);
        textPaint.setColor(subtitleColor);
        BoringLayout.Metrics subtitleMetrics = BoringLayout.isBoring(subtitleText, textPaint, this.textMetrics);
        if (subtitleMetrics != null) {
          textLayout = this.textLayout.replaceOrMake(subtitleText, textPaint, 0,
              Layout.Alignment.ALIGN_NORMAL, 0, 0, subtitleMetrics, false, TextUtils.TruncateAt.END,
              (int) (clipBounds.width() - 2.0f * textPadding));

          // draw text
          float translateX = textPadding;
          // The subtitle starts titleHeight below the title's start. With bottom 200, barHeight 56
          // (20 + 20 + 2 × 8) and padding 8, the title is at 152 and the subtitle at 200 - 36 + 8
          // = 172.
          float translateY = ((bottom - (barHeight - titleHeight)) + barPadding);
          canvas.translate(translateX, translateY);
          textLayout.draw(canvas, null, null, 0);
          canvas.translate(-translateX, -(bottom - (barHeight - titleHeight) + barPadding));
        }
      }
    }

    // Top-left, bottom and middle icons are exclusive in that order. All three share iconWidth,
    // iconHeight, iconGravity and topLeftIconMargin, so their position comes from iconGravity.
    if (showTopLeftIcon && topLeftIcon != null) {
      float iconWidth = this.iconWidth;
      float iconHeight = this.iconHeight;
      int iconGravity = this.iconGravity;
      float topLeftIconMargin = this.topLeftIconMargin;
      Rect bounds = this.iconBounds;
      if (computeIconBounds(left,
          top,
          right,
          bottom,
          iconGravity,
          iconWidth,
          iconHeight,
          topLeftIconMargin,
          bounds)) {

        topLeftIcon.setBounds(bounds);
        topLeftIcon.draw(canvas);
      }
    } else if (showBottomIcon && bottomIcon != null) {
      float iconWidth = this.iconWidth;
      float iconHeight = this.iconHeight;
      int iconGravity = this.iconGravity;
      float topLeftIconMargin = this.topLeftIconMargin;
      Rect bounds = this.iconBounds;
      if (computeIconBounds(left, top, right, bottom, iconGravity, iconWidth, iconHeight,
          topLeftIconMargin, bounds)) {

        bottomIcon.setBounds(bounds);
        bottomIcon.draw(canvas);
      }
    } else if (showMiddleIcon && middleIcon != null) {

      float iconWidth = this.iconWidth;
      float iconHeight = this.iconHeight;
      int iconGravity = this.iconGravity;
      float topLeftIconMargin = this.topLeftIconMargin;
      Rect bounds = this.iconBounds;
      if (computeIconBounds(left,
          top,
          right,
          bottom,
          iconGravity,
          iconWidth,
          iconHeight,
          topLeftIconMargin,
          bounds)) {

        // Only the left and bottom edges move inward: bounds 160 to 192 with an inset of 4 become
        // left 164 and bottom 188.
        bounds.left = (int) (bounds.left + middleIconInset);
        bounds.bottom = (int) (bounds.bottom - middleIconInset);
        middleIcon.setBounds(bounds);
        middleIcon.draw(canvas);
      }
    }
    // Selection draws last, so the tint covers every other layer; drawPaint floods the whole clip
    // with selectedColor, which defaults to transparent.
    if (isSelected()) {
      paint.setColor(selectedColor);
      canvas.drawPaint(paint);
      Drawable selectedIcon = this.selectedIcon;
      if (selectedIcon != null) {

        float width = selectedIcon.getIntrinsicWidth();
        float height = selectedIcon.getIntrinsicHeight();
        Rect bounds = this.iconBounds;
        int gravity = this.selectedGravity;
        float iconMargin = this.iconMargin;

        if (computeIconBounds(left, top, right, bottom, gravity, width, height, iconMargin,
            bounds)) {

          selectedIcon.setBounds(iconBounds);
          selectedIcon.draw(canvas);

        }
      }
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int unused) {

    // Passes the width spec in place of the height spec, so both dimensions are measured against
    // the same constraint.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  protected final int computeBarHeight() {

    titleHeight = measureLineHeight(titleText,
        textTypeface,
        textSize,
        titleColor);

    int subtitleHeight = measureLineHeight(subtitleText, defaultTypeface, subtitleTextSize, subtitleColor);

    int barHeight = titleHeight + subtitleHeight;
    // Both lines blank gives 0 and no padding; otherwise the padding is added above and below, for
    // example 20 + 20 + 2 × 8 = 56.
    return barHeight > 0 ? barHeight + (int) (2.0f * barPadding) : 0;
  }

  final int measureLineHeight(String instance, Typeface typeface, float textSize, int color) {

    // A blank line contributes no height.
    if (isBlank(instance)) {
      return 0;
    } else {

      TextPaint tp = this.textPaint;
      tp.setTypeface(typeface);
      tp.setTextSize(textSize);
      tp.setColor(color);
      // Always measures "Py" rather than the given text, so the height depends only on the style.
      // This restyles the shared paint and overwrites textMetrics.
      BoringLayout.Metrics m = BoringLayout.isBoring("Py", tp, this.textMetrics);
      return Math.abs(m.bottom - m.top);
    }
  }
}
