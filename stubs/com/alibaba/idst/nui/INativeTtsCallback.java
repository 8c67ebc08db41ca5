/*
 * Stand-in for the Alibaba Cloud NUI speech SDK's INativeTtsCallback (com.alibaba.idst.nui): the
 * synthesis callbacks that TelroLixConverter, RecordTTAAuditionHelper and AuditionTtsPlayer implement,
 * and the event names they switch on. NativeNui calls them from its synthesis thread.
 */
package com.alibaba.idst.nui;

public interface INativeTtsCallback {

    enum TtsEvent {
        /** Synthesis of a startTts text began; data follows. */
        TTS_EVENT_START,
        /** All data of the text was delivered. */
        TTS_EVENT_END,
        /** Synthesis failed; ret holds the error code. */
        TTS_EVENT_ERROR,
        /** pauseTts held the running synthesis. */
        TTS_EVENT_PAUSE,
        /** Named by the app's callers; this stand-in has no resume call, so it never sends it. */
        TTS_EVENT_RESUME,
        /** cancelTts stopped the running synthesis. */
        TTS_EVENT_CANCEL
    }

    /** An event of the task {@code taskId}; ret is 0 or an error code. */
    void onTtsEventCallback(TtsEvent event, String taskId, int ret);

    /** A chunk of synthesised audio (PCM s16le mono at the sample_rate parameter) of task taskId. */
    void onTtsDataCallback(String taskId, int ret, byte[] data);

    /** Loudness of the chunk just delivered, 0..100. */
    void onTtsVolCallback(int volume);
}
