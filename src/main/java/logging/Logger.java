/*
 * Static wrappers over android.util.Log; each passes the message through String.valueOf, so a null
 * message is logged as the text null.
 */
package logging;

import android.util.Log;

/**
 * The app's log helper. Every method takes a tag and a message and writes them to android.util.Log
 * at the level its name gives; log writes at verbose level.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
