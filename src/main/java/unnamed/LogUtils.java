/*
 * Forwards messages to android.util.Log at info, debug, verbose, warn and error level, using the
 * fixed tag "doorman" when no tag is given. Messages pass through String.valueOf, so a null
 * message is logged as "null" instead of failing.
 */
package unnamed;

import android.util.Log;

/**
 * 日志工具：不依赖 Context，Application 初始化前也可调用
 */
public class LogUtils {
    private static final String TAG = "doorman";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // The exception's message may be null and is then logged as "null"; the stack trace still
        // comes from the throwable.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logException(Exception e) {
        error(e);
    }
}
