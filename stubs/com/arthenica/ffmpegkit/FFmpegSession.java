/*
 * Stand-in for FFmpegKit's FFmpegSession (see FFmpegKit.java): one run of Debian's ffmpeg. It asks
 * ffmpeg to tag each log line with its level (-loglevel level+info, before the caller's own
 * options, which still win), hands each line to the LogCallback and each progress line's time= to
 * the StatisticsCallback, and keeps the exit code.
 */
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegSession {
    private static final Pattern LEVEL_TAG = Pattern.compile("\\[(quiet|panic|fatal|error|warning|info|verbose|debug|trace)\\] ");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final String[] arguments;
    private volatile ReturnCode returnCode;

    FFmpegSession(final String[] arguments) {
        this.arguments = arguments;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    void run(final LogCallback logCallback, final StatisticsCallback statisticsCallback) {
        final List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-loglevel", "level+info"));
        command.addAll(Arrays.asList(arguments));
        try {
            final Process process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            try (Reader err = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)) {
                final StringBuilder line = new StringBuilder();
                int c;
                while ((c = err.read()) != -1) {
                    if (c == '\n' || c == '\r') {
                        onLine(line.toString(), logCallback, statisticsCallback);
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
                onLine(line.toString(), logCallback, statisticsCallback);
            }
            returnCode = new ReturnCode(process.waitFor());
        } catch (IOException e) {
            deliver(logCallback, new Log(Level.AV_LOG_ERROR, String.valueOf(e.getMessage())));
            returnCode = new ReturnCode(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            returnCode = new ReturnCode(ReturnCode.CANCEL);
        }
    }

    private static void onLine(final String text, final LogCallback logCallback,
                               final StatisticsCallback statisticsCallback) {
        if (text.trim().isEmpty()) {
            return;
        }
        Level level = Level.AV_LOG_INFO;
        String message = text;
        final Matcher tag = LEVEL_TAG.matcher(text);
        if (tag.find()) {
            level = Level.valueOf("AV_LOG_" + tag.group(1).toUpperCase(java.util.Locale.ROOT));
            message = text.substring(0, tag.start()) + text.substring(tag.end());
        }
        deliver(logCallback, new Log(level, message));
        final Matcher time = TIME.matcher(message);
        // Statistics come only from log lines that hold both size= and time=, and carry only the
        // time, whereas FFmpegKit gets them from ffmpeg itself and also fills frame, fps, size,
        // bitrate and speed.
        if (statisticsCallback != null && message.contains("size=") && time.find()) {
            final double millis = (Integer.parseInt(time.group(2)) * 3600d
                    + Integer.parseInt(time.group(3)) * 60d
                    + Double.parseDouble(time.group(4))) * 1000d;
            statisticsCallback.apply(new Statistics(time.group(1).isEmpty() ? millis : -millis));
        }
    }

    private static void deliver(final LogCallback logCallback, final Log log) {
        if (logCallback != null) {
            logCallback.apply(log);
        }
    }
}
