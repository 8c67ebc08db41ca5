/*
 * Eagerly builds the single shared DeviceChecker that getInstance returns.
 */
package env;

public final class EnvironmentHolder {
    public static final DeviceChecker instance = new DeviceChecker();

    public static DeviceChecker getInstance() {
        return instance;
    }
}
