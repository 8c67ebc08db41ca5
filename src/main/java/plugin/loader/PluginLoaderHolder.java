/*
 * Holds the single, eagerly created PluginLoader returned by PluginLoader.getInstance.
 */
package plugin.loader;

public final class PluginLoaderHolder {

    public static PluginLoader instance = new PluginLoader();

    public static PluginLoader getInstance(){
        return instance;
    }
}
