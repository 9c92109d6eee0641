package com.minonia.print.service.fuji.imagepicker;

/**
 * Marks the PickerOptions constructor that only its Builder calls.
 */
final class PickerOptionsBuilderTag {

    private PickerOptionsBuilderTag() {
    }
}
