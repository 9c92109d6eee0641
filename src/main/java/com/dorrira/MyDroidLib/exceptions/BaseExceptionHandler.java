package com.dorrira.MyDroidLib.exceptions;

/**
 * Base of the handlers an application installs for uncaught exceptions.
 */
public abstract class BaseExceptionHandler implements Thread.UncaughtExceptionHandler {
}
