/*
 * Describes one item as eight immutable values, a route string and seven int or boolean fields,
 * with value-based equals, hashCode and toString over all eight. Getters exist for six of them.
 * The two automation ids are read only by equals, hashCode and toString, yet they still make
 * otherwise equal models differ.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen;

public final class MoreIndexModel {
    private final int displayDescription;
    private final boolean useNavController;
    private final String route;
    private final int descriptionId;
    /**
     * Stored and returned as an int, not a boolean; equals and hashCode compare it as a number.
     */
    private final int isGroupTitleRequired;
    private final int groupTitle;
    private final int automationIdMoreItemIcon;
    private final int automationIdMoreItemLabel;

    /**
     * route is stored as given. equals and hashCode call methods on it, so those calls need a
     * non-null route.
     */
    public MoreIndexModel(int displayDescription, boolean useNavController, String route, int descriptionId, int isGroupTitleRequired, int groupTitle, int automationIdMoreItemIcon, int automationIdMoreItemLabel) {
        this.displayDescription = displayDescription;
        this.useNavController = useNavController;
        this.route = route;
        this.descriptionId = descriptionId;
        this.isGroupTitleRequired = isGroupTitleRequired;
        this.groupTitle = groupTitle;
        this.automationIdMoreItemIcon = automationIdMoreItemIcon;
        this.automationIdMoreItemLabel = automationIdMoreItemLabel;
    }

    public final int getDescriptionId() {
        return descriptionId;
    }

    public final int getDisplayDescription() {
        return displayDescription;
    }

    public final int getGroupTitle() {
        return groupTitle;
    }

    public final String getRoute() {
        return route;
    }

    public final boolean getUseNavController() {
        return useNavController;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MoreIndexModel)) {
            return false;
        }
        MoreIndexModel model = (MoreIndexModel) other;
        if (displayDescription != model.displayDescription) return false;
        if (useNavController != model.useNavController) return false;
        // Strings are compared by content, so two models built with distinct but equal route
        // strings are equal.
        if (!route.equals(model.route)) return false;
        if (descriptionId != model.descriptionId) return false;
        if (isGroupTitleRequired != model.isGroupTitleRequired) return false;
        if (groupTitle != model.groupTitle) return false;
        if (automationIdMoreItemIcon != model.automationIdMoreItemIcon) return false;
        if (automationIdMoreItemLabel != model.automationIdMoreItemLabel) return false;
        return true;
    }

    public final int isGroupTitleRequired() {
        return isGroupTitleRequired;
    }

    @Override
    public final int hashCode() {
        // Folds all eight fields in declaration order with the multiplier 31, and int overflow
        // simply wraps. For example, displayDescription 2 and useNavController false give 2 * 31 +
        // 1237 = 1299 before route is folded in.
        int result = Integer.hashCode(displayDescription);
        result = result * 31 + Boolean.hashCode(useNavController);
        result = result * 31 + route.hashCode();
        result = result * 31 + Integer.hashCode(descriptionId);
        result = result * 31 + Integer.hashCode(isGroupTitleRequired);
        result = result * 31 + Integer.hashCode(groupTitle);
        result = result * 31 + Integer.hashCode(automationIdMoreItemIcon);
        result = result * 31 + Integer.hashCode(automationIdMoreItemLabel);
        return result;
    }

    @Override
    public final String toString() {
        // The two automation ids are labelled automationId_moreItem_icon and
        // automationId_moreItem_label, not by their field names, so anything parsing this text
        // must use those labels.
        return "MoreIndexModel(displayDescription=" + displayDescription +
                ", useNavController=" + useNavController +
                ", route=" + route +
                ", descriptionId=" + descriptionId +
                ", isGroupTitleRequired=" + isGroupTitleRequired +
                ", groupTitle=" + groupTitle +
                ", automationId_moreItem_icon=" + automationIdMoreItemIcon +
                ", automationId_moreItem_label=" + automationIdMoreItemLabel + ")";
    }
}
