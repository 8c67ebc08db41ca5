/*
 * Read-only holder for a recognition answer: one payload wraps two text fields, and each stays
 * null when the parsed JSON lacks it.
 */
package com.selbera.recording.module.recorder.realt.objects;

/**
 * 语音识别结果 JSON（{"payload":{"result":…,"text":…}}）；转写读 payload.result，实时录音与同声传译读
 * payload.text。
 */
public class RecordRealTimeAsrResult {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private String result;
        private String text;

        public String getResult() {
            return result;
        }

        public String getText() {
            return text;
        }
    }
}
