/*
 * Draws an image view decorated with a text bar along the bottom, corner badges placed by bit
 * gravity, a centred overlay bitmap and a selection tint, all painted in onDraw after the
 * superclass draws the image. The constructor reads two sets of styled attributes. Text rendering
 * is set up only when the second set supplies a value, and the flags bitmask then records which
 * decorations are on. Setters change a field or a flag bit and call invalidate, so the next onDraw
 * picks up the change. measureTitle, measureSubtitle and computeBottomBarHeight all reconfigure
 * the one shared textPaint and metrics, so the last of them to run decides how the next layout
 * draws.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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

import com.att.personalcloud.R;

public class DecoratedRecyclingImageView extends RecyclingImageView implements ImageDecorations {
    private Drawable badgeDrawable;
    private float badgeEnd;
    private int badgeGravity;
    private float badgeSize;
    private float badgeStart;
    protected float badgeStartInset;
    private int backgroundColor;
    protected boolean compact;
    private float endInset;
    boolean facebookShown;
    Drawable facebookDrawable;
    Drawable favouriteDrawable;
    protected boolean favouriteShown;
    Drawable flipDrawable;
    /**
     * Bitmask of decoration switches read in onDraw: 8 gates the bottom bar, 2 the icon, 1 the
     * leftDrawable badge, 4 the badgeDrawable, and 64 and 128 the left and right badges drawn over
     * flipDrawable.
     */
    protected int flags;
    private int gravity;
    /**
     * One layout object is reused for the title and the subtitle through replaceOrMake. It stays
     * null when the second attribute set is empty, and onDraw then skips all text.
     */
    BoringLayout layout;
    private Drawable leftDrawable;
    protected Drawable leftBadgeDrawable;
    protected Drawable rightBadgeDrawable;
    protected int badgeAlign;
    protected float badgeEndInset;
    float bottomMargin;
    private float bottomInset;
    Drawable secondaryBadgeDrawable;
    private Drawable selectedDrawable;
    private int selectedColor;
    private float topInset;
    /**
     * Shared fill paint whose colour onDraw switches between backgroundColor and selectedColor.
     */
    Paint paint;
    /**
     * Scratch rectangle written by computeBadgeBounds and by the bar drawing; its contents hold
     * only until the next write.
     */
    Rect tempRect;
    /**
     * Refilled from the canvas at the start of every onDraw.
     */
    Rect clipBounds;
    protected Typeface primaryTypeface;
    protected Typeface secondaryTypeface;
    private float primaryTextSize;
    private float secondarySize;
    private int textColor;
    private int secondaryColor;
    protected CharSequence title;
    protected CharSequence subtitle;
    float verticalOffset;
    protected float horizontalPadding;
    protected float verticalPadding;
    protected boolean overlayEnabled;
    private Drawable overlayDrawable;
    private Bitmap overlayBitmap;
    private Paint overlayPaint;
    Drawable iconDrawable;
    protected TextPaint textPaint;
    protected boolean secondaryBadgeShown;
    protected float badgeSizeExtra;
    /**
     * The single Metrics instance passed to every BoringLayout.isBoring call, so each measurement
     * overwrites the last.
     */
    protected BoringLayout.Metrics metrics;
    /**
     * Set as a side effect of computeBottomBarHeight; onDraw uses it to place the subtitle below
     * the title.
     */
    int titleHeight;
    int bottomBarHeight;

    @SuppressLint({"UseCompatLoadingForDrawables", "CustomViewStyleable"})
    public DecoratedRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with the low six bits set (63 = 1+2+4+8+16+32); the mask at the end of the
        // constructor trims this.
        this.flags = 63;
        this.secondaryTypeface = Typeface.DEFAULT;
        this.metrics = new BoringLayout.Metrics();
        // The indices below are positions in this styleable array. Missing drawables come back
        // null, and dimensions default to zero.
        TypedArray a = context.obtainStyledAttributes(attrs, androidx.appcompat.a.d_3);
        this.leftDrawable = a.getDrawable(10);
        this.selectedDrawable = a.getDrawable(20);
        this.topInset = a.getDimension(9, 0.0f);
        this.bottomInset = a.getDimension(13, 0.0f);
        this.endInset = a.getDimension(11, 0.0f);
        this.gravity = a.getInt(12, 1);
        this.badgeDrawable = a.getDrawable(6);
        this.secondaryBadgeDrawable = a.getDrawable(2);
        this.badgeSize = a.getDimension(1, 0.0f);
        this.badgeEnd = a.getDimension(3, 0.0f);
        this.badgeStart = a.getDimension(5, 0.0f);
        this.badgeGravity = a.getInt(4, 1);
        this.iconDrawable = a.getDrawable(14);
        this.flipDrawable = a.getDrawable(15);
        this.overlayDrawable = a.getDrawable(18);
        this.bottomMargin = a.getDimension(16, 0.0f);
        this.selectedColor = a.getColor(21, 0);
        this.leftBadgeDrawable = a.getDrawable(0);
        this.rightBadgeDrawable = a.getDrawable(23);
        this.badgeSizeExtra = a.getDimension(22, 0.0f);
        this.badgeStartInset = a.getDimension(26, 0.0f);
        this.badgeEndInset = a.getDimension(24, 0.0f);
        this.badgeAlign = a.getInt(25, 10);
        a.recycle();
        TypedArray b = context.obtainStyledAttributes(attrs, com.minonia.mobilecomponents.android.common.ux.UxAttributeIds.attrIdsSecondary);
        // With no values from the second set, bit 8 is cleared and textPaint, layout and the bar
        // drawables stay null.
        if (b.getIndexCount() <= 0) {
            this.flags &= -9;
        } else {
            this.textColor = b.getColor(7, 0);
            int secondaryTypeFace = b.getInt(6, 0);
            int secondaryTypeFaceStyle = b.getInt(9, 0);
            // A value outside 0 to 3 leaves primaryTypeface null.
            switch (secondaryTypeFace) {
                case 0:
                    this.primaryTypeface = Typeface.create(Typeface.DEFAULT, secondaryTypeFaceStyle);
                    break;
                case 1:
                    this.primaryTypeface = Typeface.create(Typeface.SANS_SERIF, secondaryTypeFaceStyle);
                    break;
                case 2:
                    this.primaryTypeface = Typeface.create(Typeface.SERIF, secondaryTypeFaceStyle);
                    break;
                case 3:
                    this.primaryTypeface = Typeface.create(Typeface.MONOSPACE, secondaryTypeFaceStyle);
                    break;
            }
            this.primaryTextSize = b.getDimension(8, 0.0f);
            this.horizontalPadding = b.getDimension(3, 0.0f);
            this.backgroundColor = b.getColor(2, 0);
            this.verticalOffset = b.getDimension(5, 0.0f);
            this.verticalPadding = b.getDimension(4, 0.0f);
            this.secondarySize = b.getDimension(1, 0.0f);
            this.secondaryColor = b.getColor(0, 0);
            this.textPaint = new TextPaint(65);
            this.textPaint.setStyle(Paint.Style.FILL);
            // Computed only once textPaint exists, because computeBottomBarHeight dereferences it.
            // onDraw recomputes it each frame, so later typeface or compact changes take effect.
            this.bottomBarHeight = computeBottomBarHeight();
            this.favouriteDrawable = getContext().getResources().getDrawable(R.drawable.asset_favourite_icon);
            this.facebookDrawable = getContext().getResources().getDrawable(R.drawable.asset_thumbnail_facebook);
            // MULTIPLY tints the favourite icon by the white text colour.
            this.favouriteDrawable.setColorFilter(getContext().getResources().getColor(R.color.text_white), PorterDuff.Mode.MULTIPLY);
            // Built with width 0 from the sample text "Py", this is only a reusable object that
            // replaceOrMake later fills with the real title or subtitle.
            this.layout = BoringLayout.make("Py", this.textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, this.metrics, false);
        }
        b.recycle();
        this.paint = new Paint();
        this.paint.setColor(this.selectedColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.tempRect = new Rect();
        this.clipBounds = new Rect();
        // The low byte of -248 is 8, so the mask keeps only bit 8 there. flags ends as 8 when the
        // second set was read (63 & -248 = 8) and as 0 otherwise (55 & -248 = 0). Every other
        // decoration stays off until a setter turns it on.
        this.flags &= -248;
        // The overlay is drawn once into a bitmap at its intrinsic size, so onDraw can draw the
        // bitmap centred each frame. The drawable needs a positive intrinsic width and height,
        // because createBitmap rejects zero or negative sizes.
        Drawable overlay = this.overlayDrawable;
        if (overlay != null) {
            int overlayWidth = overlay.getIntrinsicWidth();
            int overlayHeight = this.overlayDrawable.getIntrinsicHeight();
            Bitmap overlayBitmap = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlayBitmap);
            this.overlayDrawable.setBounds(0, 0, overlayWidth, overlayHeight);
            this.overlayDrawable.draw(canvas);
            this.overlayBitmap = overlayBitmap;
        }
        this.overlayPaint = new Paint();
    }

    /**
     * Rotates the canvas 180 degrees about half the given width and height, then draws the
     * drawable into the top half of the box, which the rotation carries to the bottom half. For
     * example, box 0,0,200,200 rotates about 100,100 with bounds 0,0,200,100. save and restore
     * keep the rotation out of later drawing.
     */
    private void drawFlipped(Canvas canvas, int left, int top, int right, int bottom, Drawable drawable) {
        canvas.save();
        canvas.rotate(180.0f, (right - left) / 2, (bottom - top) / 2);
        drawable.setBounds(left, top, right, bottom - ((bottom - top) / 2));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setSubtitle(CharSequence secondaryText) {
        this.subtitle = secondaryText;
        invalidate();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setCompact(boolean compact) {
        // Takes effect through computeBottomBarHeight, which onDraw reruns each frame while the
        // bar is drawn.
        this.compact = compact;
        invalidate();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setPrimaryTypeface(Typeface primaryTypeface) {
        // Replaces any typeface chosen from attributes; measureTitle and computeBottomBarHeight
        // both read it.
        this.primaryTypeface = primaryTypeface;
        invalidate();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setSecondaryBadgeFlag(boolean flag) {
        // Bit 128 selects rightBadgeDrawable in onDraw, but the bit-64 case is checked first and
        // wins.
        this.flags = flag ? this.flags | 128 : this.flags & -129;
        invalidate();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setBadgeFlag(boolean flag) {
        // Bit 64 makes onDraw draw leftBadgeDrawable over the rotated flipDrawable.
        this.flags = flag ? this.flags | 64 : this.flags & (-65);
        invalidate();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setOverlayEnabled(boolean enabled) {
        this.overlayEnabled = enabled;
        invalidate();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setTitle(CharSequence title) {
        this.title = title;
        invalidate();
    }

    @Override // com.bridato.syncdrive.android.ui.gui.widget.ImageDecorations
    public final void setIconFlag(boolean flag) {
        // Bit 2 is one of the conditions hasIcon checks.
        this.flags = flag ? this.flags | 2 : this.flags & (-3);
        invalidate();
    }

    /**
     * Sets textPaint to the primary style before measuring, which onDraw then relies on when
     * drawing the title. Returns null when the text is not a single-line boring
     * layout, and the caller then skips drawing it. The shared metrics object is overwritten on
     * every call.
     */
    final BoringLayout.Metrics measureTitle(CharSequence title) {
        TextPaint textPaint = this.textPaint;
        textPaint.setTypeface(this.primaryTypeface);
        textPaint.setTextSize(this.primaryTextSize);
        textPaint.setColor(this.textColor);
        return BoringLayout.isBoring(title, this.textPaint, this.metrics);
    }

    /**
     * Same as measureTitle but in the secondary style. It leaves textPaint in that style, which
     * the subtitle layout then draws with.
     */
    private BoringLayout.Metrics measureSubtitle(CharSequence subtitle) {
        TextPaint textPaint = this.textPaint;
        textPaint.setTypeface(this.secondaryTypeface);
        textPaint.setTextSize(this.secondarySize);
        textPaint.setColor(this.secondaryColor);
        return BoringLayout.isBoring(subtitle, textPaint, this.metrics);
    }

    /**
     * Writes into tempRect a badge rectangle inset by size from one corner of the box and returns
     * whether gravity chose a corner; when it returns false, tempRect is untouched. Bit 1 picks
     * the left side, otherwise bit 2 the right. Bit 4 then picks top and bit 8 bottom, bit 4
     * winning if both are set, and a gravity of exactly 1 also gives top-left. badgeEnd is the
     * width and badgeStart the height. Example: gravity 5, box 0,0,100,100, size 8, width 20,
     * height 10 gives 8,8,28,18.
     */
    final boolean computeBadgeBounds(int badgeLeft, int badgeTop, int badgeRight, int badgeBottom, int gravity, float badgeEnd, float badgeStart, float size, Rect tempRect) {
        boolean result = true;
        if (1 == (gravity & 1)) {
            if (4 != (gravity & 4) && 1 != gravity) {
                if (8 == (gravity & 8)) {
                    tempRect.left = ((int) size) + badgeLeft;
                    tempRect.right = (int) (badgeLeft + size + badgeEnd);
                    float bottom = badgeBottom - size;
                    tempRect.top = (int) (bottom - badgeStart);
                    tempRect.bottom = (int) bottom;
                } else {
                    result = false;
                }
            } else {
                tempRect.left = badgeLeft + ((int) size);
                tempRect.right = (int) (badgeLeft + size + badgeEnd);
                tempRect.top = ((int) size) + badgeTop;
                tempRect.bottom = (int) (badgeTop + size + badgeStart);
            }
        } else if (2 != (gravity & 2)) {
            result = false;
        } else if (4 == (gravity & 4) || 4 == gravity) {
            float right = badgeRight - size;
            tempRect.left = (int) (right - badgeEnd);
            tempRect.right = (int) right;
            tempRect.top = ((int) size) + badgeTop;
            tempRect.bottom = (int) (badgeTop + size + badgeStart);
        } else if (8 == (gravity & 8)) {
            float right2 = badgeRight - size;
            tempRect.left = (int) (right2 - badgeEnd);
            tempRect.right = (int) right2;
            float bottom2 = badgeBottom - size;
            tempRect.top = (int) (bottom2 - badgeStart);
            tempRect.bottom = (int) bottom2;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Decorations are positioned from the current clip rectangle, not from the view size.
        canvas.getClipBounds(this.clipBounds);
        int clipLeft = this.clipBounds.left;
        int clipTop = this.clipBounds.top;
        int clipRight = this.clipBounds.right;
        int clipBottom = this.clipBounds.bottom;
        // The bar is drawn only with bit 8 set and a non-empty title. Its height is refreshed
        // first, and later steps in this frame reuse it; when the bar is skipped they keep the
        // previous value.
        if (8 == (this.flags & 8) && !TextUtils.isEmpty(this.title)) {
            this.bottomBarHeight = computeBottomBarHeight();
            this.tempRect.left = 0;
            this.tempRect.right = this.clipBounds.width();
            this.tempRect.top = 0;
            this.tempRect.bottom = this.clipBounds.height() - this.bottomBarHeight;
            // A fully opaque background (alpha 255) is painted edge to edge across the clip. A
            // translucent one is painted inside the left, right and bottom padding instead.
            if (255 == Color.alpha(this.backgroundColor)) {
                this.paint.setColor(this.backgroundColor);
                canvas.drawRect(clipLeft, (float) (clipBottom - this.bottomBarHeight), (float) clipRight, (float) clipBottom, this.paint);
            } else {
                this.tempRect.left = getPaddingLeft();
                this.tempRect.right = this.clipBounds.width() - getPaddingRight();
                this.tempRect.top = this.clipBounds.height() - this.bottomBarHeight;
                this.tempRect.bottom = this.clipBounds.height() - getPaddingBottom();
                this.paint.setColor(this.backgroundColor);
                this.paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(this.tempRect, this.paint);
            }
        }
        // flipDrawable covers the top half of the clip. The icon sits bottomMargin from the left
        // and one icon height below the top of the bar.
        if (hasIcon()) {
            int iconLeft = (int) this.bottomMargin;
            int iconTop = (clipBottom - this.bottomBarHeight) + this.iconDrawable.getIntrinsicHeight();
            this.iconDrawable.setBounds(iconLeft, iconTop, this.iconDrawable.getIntrinsicWidth() + iconLeft, this.iconDrawable.getIntrinsicHeight() + iconTop);
            this.flipDrawable.setBounds(clipLeft, clipTop, clipRight, clipBottom - ((clipBottom - clipTop) / 2));
            this.flipDrawable.draw(canvas);
            this.iconDrawable.draw(canvas);
        }
        // Bit 1 draws leftDrawable at the corner chosen by gravity.
        if (1 == (this.flags & 1) && this.leftDrawable != null && computeBadgeBounds(clipLeft, clipTop, clipRight, clipBottom, this.gravity, this.bottomInset, this.endInset, this.topInset, this.tempRect)) {
            this.leftDrawable.setBounds(this.tempRect);
            this.leftDrawable.draw(canvas);
        }
        // Only one bottom-bar badge is drawn, with priority favourite, then facebookShown, then
        // the secondary badge. badgeDrawable (bit 4) is drawn only inside the favourite branch.
        if (this.favouriteShown) {
            int left = (int) this.bottomMargin;
            int top = (clipBottom - this.bottomBarHeight) + left;
            int badgeSize = (int) this.badgeStart;
            int badgeRight = (int) this.badgeEnd + left;
            // Example: bottomMargin 4, bar 40, badgeStart 12 gives a bottom edge of top + 20 + 6 +
            // 4.
            int badgeBottom = top + (this.bottomBarHeight / 2) + (badgeSize / 2) + left;
            this.favouriteDrawable.setBounds(left, top, badgeRight, badgeBottom);
            this.favouriteDrawable.draw(canvas);
            if (4 == (this.flags & 4) && this.badgeDrawable != null && computeBadgeBounds(clipLeft, clipTop, clipRight, clipBottom, this.badgeGravity, this.badgeStart, this.badgeEnd, this.badgeSize, this.tempRect)) {
                this.badgeDrawable.setBounds(this.tempRect);
                this.badgeDrawable.draw(canvas);
            }
        } else if (this.facebookShown) {
            int facebookTop = (clipBottom - this.bottomBarHeight) + ((int) this.bottomMargin);
            int dif = this.facebookDrawable.getIntrinsicWidth();
            this.facebookDrawable.setBounds((int) this.badgeStart, facebookTop, (int) this.badgeEnd, facebookTop + (this.bottomBarHeight / 2) - (dif / 2));
            this.facebookDrawable.draw(canvas);
        } else if (this.secondaryBadgeShown && this.secondaryBadgeDrawable != null) {
            int badgeTop = (clipBottom - this.bottomBarHeight) + ((int) this.bottomMargin);
            int badgeLeft = (int) this.badgeStart;
            this.secondaryBadgeDrawable.setBounds(badgeLeft, badgeTop, (int) this.badgeEnd, badgeTop + (this.bottomBarHeight / 2) - (badgeLeft / 2));
            this.secondaryBadgeDrawable.draw(canvas);
        }
        // Centred on the canvas size, not the clip: a canvas 300 wide and a bitmap 100 wide put
        // the bitmap at x = 100.
        if (this.overlayEnabled && this.overlayDrawable != null) {
            canvas.drawBitmap(this.overlayBitmap, (canvas.getWidth() - this.overlayBitmap.getWidth()) / 2, (canvas.getHeight() - this.overlayBitmap.getHeight()) / 2, this.overlayPaint);
        }
        if (this.layout != null) {
            if (!TextUtils.isEmpty(this.title) && measureTitle(this.title) != null) {
                float absoluteHorizontalPadding = this.horizontalPadding;
                // Moves the title right to clear the bottom-bar badge: with horizontalPadding 10
                // it starts at 25 next to the favourite or secondary badge, and at 22 next to the
                // facebookShown badge.
                if (this.favouriteShown || this.secondaryBadgeShown) {
                    absoluteHorizontalPadding = (float) (absoluteHorizontalPadding * 2.5d);
                } else if (this.facebookShown) {
                    absoluteHorizontalPadding = (float) (absoluteHorizontalPadding * 2.2d);
                }
                // Cut with an ellipsis to the clip width minus twice horizontalPadding.
                // replaceOrMake relies on the textPaint and metrics that measureTitle has just
                // set.
                this.layout = this.layout.replaceOrMake(this.title, this.textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, this.metrics, false, TextUtils.TruncateAt.END, (int) (this.clipBounds.width() - (this.horizontalPadding * 2.0f)));
                // The title starts verticalPadding + verticalOffset below the top of the bar. The
                // translate is undone right after, so later drawing keeps the original origin.
                float bottomBarTop = (clipBottom - this.bottomBarHeight) + this.verticalPadding + this.verticalOffset;
                canvas.translate(absoluteHorizontalPadding, bottomBarTop);
                this.layout.draw(canvas, null, null, 0);
                canvas.translate(-absoluteHorizontalPadding, -bottomBarTop);
            }
            if (!TextUtils.isEmpty(this.subtitle) && measureSubtitle(this.subtitle) != null) {
                // The subtitle is measured with measureSubtitle, so it is drawn in the secondary
                // style.
                this.layout = this.layout.replaceOrMake(this.subtitle, this.textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, this.metrics, false, TextUtils.TruncateAt.END, (int) (this.clipBounds.width() - (this.horizontalPadding * 2.0f)));
                // The subtitle is indented by the icon width when an icon is shown.
                float padding = this.horizontalPadding + (hasIcon() ? this.iconDrawable.getIntrinsicWidth() : 0.0f);
                // clipBottom - (bottomBarHeight - titleHeight) is the bar top plus titleHeight.
                // With clipBottom 300, bar 60 and title 20, the subtitle starts at 260 +
                // verticalPadding.
                float bottomBarTop2 = (clipBottom - (this.bottomBarHeight - this.titleHeight)) + this.verticalPadding;
                canvas.translate(padding, bottomBarTop2);
                this.layout.draw(canvas, null, null, 0);
                canvas.translate(-padding, -bottomBarTop2);
            }
        }
        // Bit 64 with a left drawable takes priority. Otherwise bit 128 with a right drawable is
        // tried. Both use badgeAlign and first draw flipDrawable rotated behind the badge.
        int i = this.flags;
        if ((i & 64) == 64 && this.leftBadgeDrawable != null) {
            if (computeBadgeBounds(clipLeft, clipTop, clipRight, clipBottom, this.badgeAlign, this.badgeStartInset, this.badgeEndInset, this.badgeSizeExtra, this.tempRect)) {
                drawFlipped(canvas, clipLeft, clipTop, clipRight, clipBottom, this.flipDrawable);
                this.leftBadgeDrawable.setBounds(this.tempRect);
                this.leftBadgeDrawable.draw(canvas);
            }
        } else if ((i & 128) == 128 && this.rightBadgeDrawable != null && computeBadgeBounds(clipLeft, clipTop, clipRight, clipBottom, this.badgeAlign, this.badgeStartInset, this.badgeEndInset, this.badgeSizeExtra, this.tempRect)) {
            drawFlipped(canvas, clipLeft, clipTop, clipRight, clipBottom, this.flipDrawable);
            this.rightBadgeDrawable.setBounds(this.tempRect);
            this.rightBadgeDrawable.draw(canvas);
        }
        // drawPaint floods the whole clip with selectedColor over everything drawn so far, so the
        // image shows through only if that colour is translucent. The selected drawable then sits
        // bottomMargin in from the top-left.
        if (isSelected()) {
            this.paint.setColor(this.selectedColor);
            canvas.drawPaint(this.paint);
            if (this.selectedDrawable != null) {
                int selectTop = (int) this.bottomMargin;
                this.selectedDrawable.setBounds(selectTop, selectTop, selectTop + this.selectedDrawable.getIntrinsicWidth(), selectTop + this.selectedDrawable.getIntrinsicHeight());
                this.selectedDrawable.draw(canvas);
            }
        }
    }

    /**
     * Measures the sample "Py", which has both an ascender and a descender, in the primary style
     * to set titleHeight, then in the secondary style. It adds the two heights and vertical
     * padding on both sides. Compact mode cuts a third unless a favourite or secondary badge is
     * shown: 20 + 16 + 2*6 = 48 becomes 32. It leaves textPaint in the secondary style.
     */
    protected final int computeBottomBarHeight() {
        TextPaint textPaint = this.textPaint;
        textPaint.setTypeface(this.primaryTypeface);
        textPaint.setTextSize(this.primaryTextSize);
        textPaint.setColor(this.textColor);
        BoringLayout.Metrics primaryTextMetrics = BoringLayout.isBoring("Py", this.textPaint, this.metrics);
        this.titleHeight = Math.abs(primaryTextMetrics.bottom - primaryTextMetrics.top);
        TextPaint textPaint2 = this.textPaint;
        textPaint2.setTypeface(this.secondaryTypeface);
        textPaint2.setTextSize(this.secondarySize);
        textPaint2.setColor(this.secondaryColor);
        BoringLayout.Metrics secondaryTextMetrics = BoringLayout.isBoring("Py", this.textPaint, this.metrics);
        int bottomBar = (int) (Math.abs(secondaryTextMetrics.bottom - secondaryTextMetrics.top) + this.titleHeight + (this.verticalPadding * 2.0f));
        return (!this.compact || this.favouriteShown || this.secondaryBadgeShown) ? bottomBar : bottomBar - (bottomBar / 3);
    }

    public final void setSecondaryBadgeShown(boolean shown) {
        // Also switches off computeBottomBarHeight's compact reduction, applied on the next
        // onDraw.
        this.secondaryBadgeShown = shown;
        invalidate();
    }

    public final void setSecondaryTypeface(Typeface secondaryTypeface) {
        this.secondaryTypeface = secondaryTypeface;
        invalidate();
    }

    public final void setLeftBadgeFlag(boolean flag) {
        this.flags = flag ? this.flags | 32 : this.flags & (-33);
        invalidate();
    }

    public final void setFacebookShown(boolean facebookShown) {
        this.facebookShown = facebookShown;
        invalidate();
    }

    public final void setFavouriteShown(boolean favouriteShown) {
        // Also switches off the compact height reduction, and takes priority over the other
        // bottom-bar badges in onDraw.
        this.favouriteShown = favouriteShown;
        invalidate();
    }

    final boolean hasIcon() {
        // Needs bit 2, a drawable, and an intrinsic size in both directions; a Drawable reports -1
        // when it has no such size.
        return 2 == (this.flags & 2) && this.iconDrawable != null && -1 != this.iconDrawable.getIntrinsicHeight() && -1 != this.iconDrawable.getIntrinsicWidth();
    }

    // Measured as a square: the width spec is used for both dimensions.
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
