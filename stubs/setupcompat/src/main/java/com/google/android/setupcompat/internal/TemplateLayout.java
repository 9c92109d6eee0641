/*
 * Stand-in for AOSP SetupCompat (com.google.android.setupcompat), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupcompat.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.setupcompat.template.Mixin;

import java.util.HashMap;
import java.util.Map;

/**
 * A vertical template: a header area, the content container (where children declared in XML go)
 * and a footer area, with mixins registered by class.
 */
public class TemplateLayout extends FrameLayout {

    private final Map<Class<? extends Mixin>, Mixin> mixins = new HashMap<>();
    private final LinearLayout column;
    private final LinearLayout header;
    private final FrameLayout container;
    private final LinearLayout footer;

    public TemplateLayout(Context context) {
        this(context, null);
    }

    public TemplateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(context);
        int contentId = context.getResources().getIdentifier("sud_layout_content", "id", context.getPackageName());
        if (contentId != 0) {
            container.setId(contentId);
        }
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(column, -1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Children added after construction (from XML) go into the content container. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (container == null) {
            super.addView(child, index, params);
        } else {
            container.addView(child, index, params);
        }
    }

    protected ViewGroup getHeaderContainer() {
        return header;
    }

    protected ViewGroup getFooterContainer() {
        return footer;
    }

    protected <M extends Mixin> void registerMixin(Class<M> cls, M mixin) {
        mixins.put(cls, mixin);
    }

    @SuppressWarnings("unchecked")
    public <M extends Mixin> M getMixin(Class<M> cls) {
        return (M) mixins.get(cls);
    }
}
