package com.bridato.syncdrive.android.ui.util;

/**
 * The presenter the dialog buttons, dialog title and snapshot view are injected with. Each of them
 * fills its own views from its layout attributes and its setters, so none needs anything from the
 * presenter when its views attach: the callbacks keep their defaults.
 */
public class WidgetPresenter implements PresenterCallbacks {
}
