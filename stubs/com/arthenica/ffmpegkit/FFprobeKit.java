/*
 * Stand-in for FFmpegKit's FFprobeKit (see FFmpegKit.java): runs Debian's ffprobe with the command
 * split as FFmpegKit splits it. As with FFmpegKit, what ffprobe prints (its JSON) comes back in the
 * session's logs at level AV_LOG_STDERR.
 */
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFprobeKit {
    private FFprobeKit() {
    }

    /** Runs the command on the calling thread and returns when ffprobe has exited. */
    public static FFprobeSession execute(final String command) {
        final List<String> arguments = new ArrayList<>();
        arguments.add("ffprobe");
        arguments.addAll(Arrays.asList(FFmpegKit.parseArguments(command)));
        final List<Log> logs = new ArrayList<>();
        int exitCode;
        try {
            // ffprobe's own log messages on stderr are dropped here, so the logs hold only what it
            // printed, while FFmpegKit also keeps its log lines at their levels.
            final Process process = new ProcessBuilder(arguments)
                    .redirectInput(new File("/dev/null"))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = out.readLine()) != null) {
                    logs.add(new Log(Level.AV_LOG_STDERR, line + "\n"));
                }
            }
            exitCode = process.waitFor();
        } catch (IOException e) {
            logs.add(new Log(Level.AV_LOG_ERROR, String.valueOf(e.getMessage())));
            exitCode = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exitCode = ReturnCode.CANCEL;
        }
        return new FFprobeSession(logs, new ReturnCode(exitCode));
    }
}
