/*
 * Part of the stand-in for the Alibaba Cloud NUI speech SDK (com.alibaba.idst.nui): the engine's log,
 * filtered by the LogLevel given to initialize/tts_initialize, written to stderr and, when the caller
 * asks to save the log, appended to nui.log in the workspace directory. Not a member the app calls.
 */
package com.alibaba.idst.nui;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class NuiLog {
    private final String tag;
    private final Constants.LogLevel level;
    private final File file;

    NuiLog(String tag, Constants.LogLevel level, File workspace, boolean save) {
        this.tag = tag;
        this.level = level == null ? Constants.LogLevel.LOG_LEVEL_WARNING : level;
        this.file = save && workspace != null ? new File(workspace, "nui.log") : null;
    }

    void v(String msg) { write(Constants.LogLevel.LOG_LEVEL_VERBOSE, msg, null); }

    void w(String msg) { write(Constants.LogLevel.LOG_LEVEL_WARNING, msg, null); }

    void e(String msg, Throwable t) { write(Constants.LogLevel.LOG_LEVEL_ERROR, msg, t); }

    private void write(Constants.LogLevel at, String msg, Throwable t) {
        if (at.ordinal() < level.ordinal()) return;
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " "
                + at.name().substring("LOG_LEVEL_".length()).charAt(0) + "/" + tag + ": " + msg
                + (t == null ? "" : " (" + t + ")");
        System.err.println(line);
        if (file != null) {
            synchronized (this) {
                try (Writer w = new FileWriter(file, true)) {
                    w.write(line);
                    w.write('\n');
                } catch (IOException ignored) {
                    // the log is best effort; the engine goes on without it
                }
            }
        }
    }
}
