/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): hears a payment task's progress. */
package callback;

public interface PayCallback {
    boolean isStarted();

    void onStart();

    void reportProgress(String message);
}
