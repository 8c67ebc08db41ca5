/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): its notices. */
package message;

import android.widget.Toast;

import app.config.LibraryConfig;

public final class MessageHelper {
    public static void show(String message) {
        Toast.makeText(LibraryConfig.INSTANCE.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
