/*
 * Base for handset storage probes, offering reflection lookups that log and return null instead of
 * throwing, so callers must test the result for null.
 */
package com.minonia.mobilecomponents.android.storage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.minonia.android.util.Logger2;

public class HandsetStorageBase {

  protected final Logger2 logger;

  protected HandsetStorageBase(Logger2 logger) {
    this.logger = logger;
  }

  final Method findMethod(Class<?> getName, String className, Class<?>[] callerClass) {
    Logger2 logger = this.logger;
    Method method = null;
    try {
      // getMethod finds public methods, inherited ones included; a security or missing-method
      // error is logged and leaves null.
      method = getName.getMethod(className, callerClass);
    } catch (SecurityException e) {
      logger.error("HandsetStorage", "ERROR: SecurityException", e);
    } catch (NoSuchMethodException e) {
      logger.error("HandsetStorage", "ERROR: NoSuchMethodException", e);
    }
    if (method != null) {
      logger.debug("HandsetStorage", "%s found", className);
    } else {
      logger.debug("HandsetStorage", "%s NOT found", className);
    }
    return method;
  }

  final Field findMPathField(Class artifactType) {
    Logger2 logger = this.logger;
    try {
      // getDeclaredField searches only the exact class given, not its superclasses, and also finds
      // private fields, which the caller must make accessible before reading.
      return artifactType.getDeclaredField("mPath");
    } catch (SecurityException e) {
      logger.debug("HandsetStorage", "ERROR: SecurityException", e);
    } catch (NoSuchFieldException e) {
      logger.error("HandsetStorage", "ERROR: NoSuchMethodException", e);
    }
    return null;
  }
}
