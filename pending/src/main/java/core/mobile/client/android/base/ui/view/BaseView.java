package core.mobile.client.android.base.ui.view;

/**
 * Marks a screen as a view of the base UI layer. SignUpFlowStepDataClasses implements it; no
 * caller needs any member from it.
 */
public interface BaseView {
}
