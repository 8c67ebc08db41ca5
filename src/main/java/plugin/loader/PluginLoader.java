/*
 * Loads the plugin_phone native library. On any Throwable it reports the error through
 * ResultDispatcher, logs the message and returns false instead of rethrowing.
 */
package plugin.loader;

import android.util.Log;

import result.dispatch.ResultDispatcher;

public final class PluginLoader {

    public PluginLoader(){
    }

    /**
     * Returns the eager instance from PluginLoaderHolder; loadPluginLibrary is static and needs no
     * instance.
     */
    public static PluginLoader getInstance(){
        return PluginLoaderHolder.getInstance();
    }
    /**
     * 加载SO库
     * @return 加载成功返回true加载失败返回false
     */
    public static boolean loadPluginLibrary() {
        try{
            System.loadLibrary("plugin_phone");
            return true;
        } catch (Throwable t) {
            ResultDispatcher.getInstance().reportError(t);
            Log.e("so_error", t.getMessage());
            return false;
        }
    }

}
