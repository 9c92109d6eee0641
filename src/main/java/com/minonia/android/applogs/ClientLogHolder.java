/*
 * Class with no fields or methods; its factory creates new instances.
 */
package com.minonia.android.applogs;

public final class ClientLogHolder {
}
