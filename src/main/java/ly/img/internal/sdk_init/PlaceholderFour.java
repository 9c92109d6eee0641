/*
 * Empty class; its initialisation adds nothing to UiState or settings.
 */
package ly.img.internal.sdk_init;

final class PlaceholderFour {}
