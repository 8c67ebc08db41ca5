/*
 * Stand-in for the Alibaba Cloud NUI speech SDK's Constants (com.alibaba.idst.nui, shipped by Aliyun
 * as an AAR with native libraries that no registry serves). Written from the app's callers: it holds
 * only the enum constants that the app's code names (NativeAudioTranscriber,
 * RecordSimultaneousTranscriber, TelroLixConverter, RecordTTAAuditionHelper, AuditionTtsPlayer), plus
 * EVENT_ASR_ERROR, which this stand-in sends when recognition fails (the callers log any event they do
 * not handle by name).
 */
package com.alibaba.idst.nui;

public class Constants {

    /** Log levels for initialize/tts_initialize; a level lets through itself and the levels after it. */
    public enum LogLevel {
        LOG_LEVEL_VERBOSE,
        LOG_LEVEL_WARNING,
        LOG_LEVEL_ERROR
    }

    /** Engine kind chosen at construction: {@code new NativeNui()} recognises, MODE_TTS synthesises. */
    public enum ModeType {
        MODE_TTS
    }

    /**
     * How a dialog is delimited. TYPE_P2T: the caller starts and stops the dialog; sentences inside it
     * are found by the engine's own voice-activity detection.
     */
    public enum VadMode {
        TYPE_P2T
    }

    /** Audio source state sent through onNuiAudioStateChanged. */
    public enum AudioState {
        /** The engine is about to pull audio: the app starts its recorder. */
        STATE_OPEN,
        /** The dialog stopped pulling audio (stopDialog or end of audio). */
        STATE_PAUSE,
        /** The engine was released. */
        STATE_CLOSE
    }

    /** Recognition events sent through onNuiEventCallback. */
    public enum NuiEvent {
        /** A sentence in progress: AsrResult holds its text so far. */
        EVENT_ASR_PARTIAL_RESULT,
        /** A sentence is complete: AsrResult holds its final text. */
        EVENT_SENTENCE_END,
        /** Recognition failed; resultCode says why. */
        EVENT_ASR_ERROR
    }

    /**
     * Voiceprint events. The app only names the type (in onNuiVprEventCallback, which it leaves
     * empty); this stand-in does no voiceprint work and never sends one.
     */
    public enum NuiVprEvent {
    }
}
