/*
 * Stand-in for the Alibaba Cloud NUI speech SDK's AsrResult (com.alibaba.idst.nui). Written from the
 * app's callers, which read only {@code asrResult} (the result JSON) and {@code resultCode}.
 * The JSON is {"header":{"name":"TranscriptionResultChanged"|"SentenceEnd","status":20000000,...},
 * "payload":{"index":n,"begin_time":ms,"time":ms,"result":"text","text":"text"}}: TranscribeManager
 * reads payload.result, SimultaneousRecorder and RealTimeRecorder read payload.text.
 */
package com.alibaba.idst.nui;

public class AsrResult {
    /** 0 on success, otherwise an error code of this stand-in (see NativeNui). */
    public final int resultCode;
    /** The result as JSON text. */
    public final String asrResult;

    AsrResult(int resultCode, String asrResult) {
        this.resultCode = resultCode;
        this.asrResult = asrResult;
    }

    @Override
    public String toString() {
        return "AsrResult{resultCode=" + resultCode + ", asrResult=" + asrResult + "}";
    }
}
