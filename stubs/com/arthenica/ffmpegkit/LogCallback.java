/* Stand-in for FFmpegKit's LogCallback (see FFmpegKit.java). */
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface LogCallback {
    void apply(Log log);
}
