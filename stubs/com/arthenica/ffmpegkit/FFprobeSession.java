/* Stand-in for FFmpegKit's FFprobeSession (see FFprobeKit.java): the logs and exit code of one ffprobe run. */
package com.arthenica.ffmpegkit;

import java.util.List;

public class FFprobeSession {
    private final List<Log> allLogs;
    private final ReturnCode returnCode;

    FFprobeSession(final List<Log> allLogs, final ReturnCode returnCode) {
        this.allLogs = allLogs;
        this.returnCode = returnCode;
    }

    public List<Log> getAllLogs() {
        return allLogs;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
