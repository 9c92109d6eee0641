package com.bridato.syncdrive.android.ui.application

/**
 * Module of the action sheet bindings. It holds no state: the switching provider only checks that
 * it was given one and builds the action sheet view model itself.
 */
class ActionSheetModule
