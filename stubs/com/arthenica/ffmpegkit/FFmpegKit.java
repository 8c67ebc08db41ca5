/*
 * Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, retired upstream; no artifact can be had).
 * It runs Debian's ffmpeg as a child process: the command string is split into arguments as
 * FFmpegKit splits it (quotes keep a path with spaces together, no shell), ffmpeg's log lines come
 * back as Log with their levels, progress lines (time=) as Statistics, the exit code as the
 * session's ReturnCode. Callbacks arrive on the session's worker thread, as FFmpegKit delivers them.
 */
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FFmpegKit {
    private static final ExecutorService ASYNC_EXECUTOR = Executors.newCachedThreadPool();

    private FFmpegKit() {
    }

    /** Runs the command on a worker thread; the callbacks are called there. */
    public static FFmpegSession executeAsync(final String command,
                                             final FFmpegSessionCompleteCallback completeCallback,
                                             final LogCallback logCallback,
                                             final StatisticsCallback statisticsCallback) {
        final FFmpegSession session = new FFmpegSession(parseArguments(command));
        // The stub only hands the run to this pool, and the session it returns has no id, state or
        // cancel call as FFmpegKit's sessions have, so a running ffmpeg cannot be stopped through
        // it.
        ASYNC_EXECUTOR.submit(() -> {
            session.run(logCallback, statisticsCallback);
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }

    /** FFmpegKitConfig.parseArguments: spaces split, single or double quotes group, no shell. */
    static String[] parseArguments(final String command) {
        final List<String> argumentList = new ArrayList<>();
        StringBuilder currentArgument = new StringBuilder();
        boolean singleQuoteStarted = false;
        boolean doubleQuoteStarted = false;
        for (int i = 0; i < command.length(); i++) {
            final Character previousChar = i > 0 ? command.charAt(i - 1) : null;
            final char currentChar = command.charAt(i);
            if (currentChar == ' ') {
                if (singleQuoteStarted || doubleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else if (currentArgument.length() > 0) {
                    argumentList.add(currentArgument.toString());
                    currentArgument = new StringBuilder();
                }
            } else if (currentChar == '\'' && (previousChar == null || previousChar != '\\')) {
                if (singleQuoteStarted) {
                    singleQuoteStarted = false;
                } else if (doubleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else {
                    singleQuoteStarted = true;
                }
            } else if (currentChar == '"' && (previousChar == null || previousChar != '\\')) {
                if (doubleQuoteStarted) {
                    doubleQuoteStarted = false;
                } else if (singleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else {
                    doubleQuoteStarted = true;
                }
            } else {
                currentArgument.append(currentChar);
            }
        }
        if (currentArgument.length() > 0) {
            argumentList.add(currentArgument.toString());
        }
        return argumentList.toArray(new String[0]);
    }
}
