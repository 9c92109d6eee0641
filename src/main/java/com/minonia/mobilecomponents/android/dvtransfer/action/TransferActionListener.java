package com.minonia.mobilecomponents.android.dvtransfer.action;

/**
 * Receives status updates for a TransferAction; the boolean results of the error and completion
 * callbacks are passed back to the caller.
 */
public interface TransferActionListener {

  /**
   * Called when an error happened during the action.
   * <p>
   * @param act the TransferAction that generated this update.
   * @param errorcode the error code.
   */
  boolean actionError(TransferAction act, int errorcode);

  /**
   * Called when the whole TransferAction is performed.
   * <p>
   * @param act the TransferAction that generated this update.
   */
  boolean actionPerformed(TransferAction act);

  /**
   * Called to report the progress of a particular action.
   * <p>
   * @param act the TransferAction delegated to this listener
   * @param percentComplete the completed part of the action, in percent.
   */
  void actionProgress(TransferAction act, int percentComplete);

  /**
   * Called when the action is paused.
   */
  void actionPause(int status);

}
