/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): hears the network state of its requests. */
package network;

public interface NetListener {
}
