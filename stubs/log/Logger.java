/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its log. */
package log;

import android.util.Log;

public final class Logger {
    public static void error(String message) {
        Log.e("ipaynow", String.valueOf(message));
    }

    public static void info(String message) {
        Log.i("ipaynow", String.valueOf(message));
    }
}
