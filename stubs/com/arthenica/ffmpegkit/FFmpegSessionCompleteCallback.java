/* Stand-in for FFmpegKit's FFmpegSessionCompleteCallback (see FFmpegKit.java). */
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
