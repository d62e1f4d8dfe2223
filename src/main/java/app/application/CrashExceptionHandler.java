package app.application;

import android.util.Log;

/**
 * Logs and swallows exceptions thrown on AdMob worker threads; every other
 * exception goes to the previously installed default handler.
 */
class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
  final MainApplication application;
  final Thread.UncaughtExceptionHandler defaultHandler;

  CrashExceptionHandler(MainApplication application,
                        Thread.UncaughtExceptionHandler defaultHandler) {
    this.application = application;
    this.defaultHandler = defaultHandler;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable exception) {
    // The match is by thread-name prefix only. Any thread whose name starts with "AdWorker" ends
    // without reaching the previous handler, so the process is not taken down.
    if(thread.getName().startsWith("AdWorker")) {
      Log.w("ADMOB", "AdWorker thread thrown an exception.", exception);
    }else {
      if(defaultHandler == null) {
        // The original exception is kept as the cause so its stack trace is not lost.
        throw new RuntimeException("No default uncaught exception handler.",
                exception);
      }
      defaultHandler.uncaughtException(thread, exception);
    }
  }
}
