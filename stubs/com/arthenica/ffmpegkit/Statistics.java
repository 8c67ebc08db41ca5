/* Stand-in for FFmpegKit's Statistics (see FFmpegKit.java): how far ffmpeg has got, from its progress line's time=, in ms. */
package com.arthenica.ffmpegkit;

/**
 * Holds only the time, unlike FFmpegKit's Statistics, which also reports frame, size, bitrate and
 * speed.
 */
public class Statistics {
    private final double time;

    public Statistics(final double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
