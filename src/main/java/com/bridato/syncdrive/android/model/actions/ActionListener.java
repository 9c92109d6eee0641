/*
 * Receives an action's error, progress-percentage and completion notifications, each along with
 * the filter in use.
 */
package com.bridato.syncdrive.android.model.actions;

public interface ActionListener{
    public boolean actionError(final ActionFilter filter);

    public void actionProgress(final ActionFilter filter, int progress);

    public boolean actionPerformed(final ActionFilter filter);
}
