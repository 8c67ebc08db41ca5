/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): which channels it offers. */
package settings;

public final class PaySettings {
    private static final PaySettings INSTANCE = new PaySettings();
    private boolean baiduPayEnabled = true;
    private boolean qqPayEnabled = true;
    private boolean unionPayEnabled = true;

    public static PaySettings getInstance() {
        return INSTANCE;
    }

    public void setBaiduPayEnabled(boolean enabled) {
        baiduPayEnabled = enabled;
    }

    public void setQqPayEnabled(boolean enabled) {
        qqPayEnabled = enabled;
    }

    public void setUnionPayEnabled(boolean enabled) {
        unionPayEnabled = enabled;
    }
}
