/*
 * Drawer layout that always measures itself at exactly the size it is offered, and reports an
 * exception thrown by the drawer's touch handling as an unhandled event.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {
    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnHierarchyChangeListener(new DrawerHierarchyListener(this));
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode, including AT_MOST or UNSPECIFIED, is forced to EXACTLY with the offered size,
        // which DrawerLayout requires when it measures.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try{
            super.onTouchEvent(event);
            // True whenever the superclass does not throw, whatever it returns.
            handled = true;
        }catch (IllegalArgumentException e){
            // rejected by the superclass; reported as not handled
        }
        return handled;
    }
}
