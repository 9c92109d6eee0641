/*
 * Lists the top-bar actions, pairing each with the string resource used as its title and the class
 * that implements it. Lookups go through the two getters, and getEntries exposes all constants in
 * declaration order. ContextualMenu and ActionSheetContextualMenu share one title resource but map
 * to different classes.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions;

import com.att.personalcloud.R;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.actionsheet.ActionSheetContextualMenuCapability;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.mutliselect.TopBarMultiSelectActionCapability;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TopBarActionCapability {

    MessageCenter(R.string.screen_message_center, MessageCenterActionCapability.class),
    Settings(R.string.settings, SettingsActionCapability.class),
    Back(R.string.back, BackTopBarAction.class),
    ContextualMenu(R.string.context_menu_open, ViewModelCapability.class),
    ActionSheetContextualMenu(R.string.context_menu_open, ActionSheetContextualMenuCapability.class),
    MultiSelectAction(R.string.recents_favorites_multi_select, TopBarMultiSelectActionCapability.class),
    /**
     * Declaration order fixes each constant's ordinal and its position in entries, so inserting or
     * reordering changes both.
     */
    Close(R.string.close, CloseTopBarAction.class);

    /**
     * Built once at class initialization, so getEntries returns the same list each time instead of
     * copying the array as values() does.
     */
    private static final EnumEntries<TopBarActionCapability> entries = EnumEntriesKt.enumEntries(values());

    private final Class<?> capabilityClass;

    private final int titleResId;

    /**
     * Arguments come as title resource first, then implementing class, matching each constant's
     * declaration above.
     */
    TopBarActionCapability(int resId, Class<?> cls)
    {
        titleResId = resId;
        capabilityClass = cls;
    }

    public final Class<?> getCapabilityClass()
    {
        return capabilityClass;
    }

    public final int getTitleResId()
    {
        return titleResId;
    }

    public static EnumEntries<TopBarActionCapability> getEntries()
    {
        return entries;
    }
}
