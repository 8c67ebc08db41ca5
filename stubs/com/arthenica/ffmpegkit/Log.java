/* Stand-in for FFmpegKit's Log (see FFmpegKit.java): one log line of ffmpeg or ffprobe with its level. */
package com.arthenica.ffmpegkit;

public class Log {
    private final Level level;
    private final String message;

    public Log(final Level level, final String message) {
        this.level = level;
        this.message = message;
    }

    public Level getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
