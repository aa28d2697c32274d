// Stand-in for the framework's logging front, over commons-logging.
package com.melnelor.bdf.util.log;

import org.apache.commons.logging.LogFactory;

public class Loggers {

  public static void error(Object message) {
    error(Loggers.class, message);
  }

  /** Logs under the source's class; a Throwable message is logged with its stack trace. */
  public static void error(Object source, Object message) {
    Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
    if (message instanceof Throwable) {
      LogFactory.getLog(type).error(((Throwable) message).getMessage(), (Throwable) message);
    } else {
      LogFactory.getLog(type).error(message);
    }
  }
}
