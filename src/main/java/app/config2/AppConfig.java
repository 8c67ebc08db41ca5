/*
 * Fixed build constants: a package name string, a debug flag and a build type label.
 */
package app.config2;

public final class AppConfig {

    public static final String packageName = "com.example.webrtc.agc";

    public static final boolean debugMode = false;
    public static final String buildType = "release";
}
