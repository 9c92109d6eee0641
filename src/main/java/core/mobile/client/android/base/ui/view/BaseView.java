package core.mobile.client.android.base.ui.view;

/**
 * A screen of the base UI layer. SignUpFlowStepDataClasses implements it and overrides initView.
 */
public interface BaseView {

    void initView();
}
