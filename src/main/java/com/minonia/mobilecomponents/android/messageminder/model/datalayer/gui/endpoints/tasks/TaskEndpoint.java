/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.tasks;

public interface TaskEndpoint {
}
