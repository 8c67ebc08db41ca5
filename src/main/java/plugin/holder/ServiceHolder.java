/*
 * Holds one PluginService, built eagerly with a null argument, for getInstance.
 */
package plugin.holder;

public final class ServiceHolder {

    public static PluginService instance = new PluginService(null);

    public static PluginService getInstance(){
        return instance;
    }
}
