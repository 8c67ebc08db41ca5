/*
 * Stand-in for the Alibaba Cloud NUI speech SDK's NativeNui (com.alibaba.idst.nui), which Aliyun ships
 * as an AAR with native libraries talking to its cloud service; no registry serves it. Written from the
 * app's callers (NativeAudioTranscriber, RecordSimultaneousTranscriber, TelroLixConverter,
 * RecordTTAAuditionHelper, AuditionTtsPlayer, SpeechRequestBuilder), with only the members they call.
 *
 * Recognition ({@code new NativeNui()}): Debian's pocketsphinx (pocketsphinx_continuous with the
 * pocketsphinx-en-us model; English only), see NuiRecognizer.
 * Synthesis ({@code new NativeNui(Constants.ModeType.MODE_TTS)}): Debian's espeak-ng, resampled with
 * ffmpeg to mono s16le PCM, see NuiSynthesizer.
 *
 * Like the SDK, neither engine starts without credentials: initialize and tts_initialize return 0 only
 * when the JSON parameters carry a non-empty "app_key" and "token" (the keys SpeechRequestBuilder
 * writes); otherwise they return ERR_NO_APP_KEY or ERR_NO_TOKEN. The "workspace" parameter names the
 * directory for temporary audio and the saved log (the system temp directory when absent).
 * Return codes are 0 for success and this stand-in's own codes below otherwise.
 */
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class NativeNui {

    static final int ERR_INVALID_ARG = 10001;
    static final int ERR_NO_APP_KEY = 10002;
    static final int ERR_NO_TOKEN = 10003;
    static final int ERR_NOT_INITIALIZED = 10004;
    static final int ERR_WRONG_MODE = 10005;
    static final int ERR_BUSY = 10006;
    static final int ERR_ENGINE = 10007;

    private final Constants.ModeType mode;
    private NuiRecognizer recognizer;
    private NuiSynthesizer synthesizer;

    /** A recognition engine. */
    public NativeNui() {
        this(null);
    }

    /** An engine of the given mode; MODE_TTS synthesises. */
    public NativeNui(Constants.ModeType mode) {
        this.mode = mode;
    }

    // ------------------------------------------------------------------ recognition

    public synchronized int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level,
                                       boolean saveLog) {
        if (mode != null) return ERR_WRONG_MODE;
        if (recognizer != null) return ERR_BUSY;
        JSONObject json = parse(params);
        int check = checkInit(callback, json);
        if (check != 0) return check;
        File workspace = workspace(json);
        recognizer = new NuiRecognizer(callback, new NuiLog("NativeNui", level, workspace, saveLog), workspace);
        return 0;
    }

    /** Applies {"nls_config":{...}}: enable_intermediate_result and enable_punctuation_prediction. */
    public synchronized int setParams(String params) {
        if (recognizer == null) return ERR_NOT_INITIALIZED;
        JSONObject json = parse(params);
        if (json == null) return ERR_INVALID_ARG;
        return recognizer.setParams(json);
    }

    /** Starts a dialog on a worker thread: STATE_OPEN, then audio is pulled until stopDialog. */
    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (recognizer == null) return ERR_NOT_INITIALIZED;
        if (vadMode == null) return ERR_INVALID_ARG;
        if (dialogParams != null && !dialogParams.trim().isEmpty() && parse(dialogParams) == null) {
            return ERR_INVALID_ARG;
        }
        return recognizer.startDialog();
    }

    /** Stops pulling audio; the sentence in progress is still recognised and sent. */
    public synchronized int stopDialog() {
        if (recognizer == null) return ERR_NOT_INITIALIZED;
        recognizer.stopDialog();
        return 0;
    }

    /** Ends the dialog and any pending recognition, sends STATE_CLOSE; initialize may follow. */
    public synchronized int release() {
        if (recognizer == null) return ERR_NOT_INITIALIZED;
        recognizer.release();
        recognizer = null;
        return 0;
    }

    // ------------------------------------------------------------------ synthesis

    public synchronized int tts_initialize(INativeTtsCallback callback, String params, Constants.LogLevel level,
                                           boolean saveLog) {
        if (mode != Constants.ModeType.MODE_TTS) return ERR_WRONG_MODE;
        if (synthesizer != null) return ERR_BUSY;
        JSONObject json = parse(params);
        int check = checkInit(callback, json);
        if (check != 0) return check;
        File workspace = workspace(json);
        synthesizer = new NuiSynthesizer(callback, new NuiLog("NativeNuiTts", level, workspace, saveLog), workspace);
        return 0;
    }

    /** Sets font_name, speed_level, pitch_level, volume or sample_rate for the next startTts. */
    public synchronized int setparamTts(String key, String value) {
        if (synthesizer == null) return ERR_NOT_INITIALIZED;
        return synthesizer.setParam(key, value);
    }

    /** Queues the text (plain or {@code <speak>} SSML); events and data follow on the synthesis thread. */
    public synchronized int startTts(String priority, String taskId, String text) {
        if (synthesizer == null) return ERR_NOT_INITIALIZED;
        return synthesizer.start(taskId, text);
    }

    /** Holds the running synthesis (TTS_EVENT_PAUSE); only cancelTts or tts_release end the hold. */
    public synchronized int pauseTts() {
        if (synthesizer == null) return ERR_NOT_INITIALIZED;
        return synthesizer.pause();
    }

    /** Cancels the task taskId, or every queued and running task when it is empty (TTS_EVENT_CANCEL). */
    public synchronized int cancelTts(String taskId) {
        if (synthesizer == null) return ERR_NOT_INITIALIZED;
        return synthesizer.cancel(taskId);
    }

    /** Cancels everything and ends the synthesis engine; tts_initialize may follow. */
    public synchronized int tts_release() {
        if (synthesizer == null) return ERR_NOT_INITIALIZED;
        synthesizer.release();
        synthesizer = null;
        return 0;
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject parse(String text) {
        if (text == null) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String string(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) return "";
        return json.optString(key, "").trim();
    }

    /** What both initialisations need: a callback, JSON parameters, an app key and a token. */
    private static int checkInit(Object callback, JSONObject json) {
        if (callback == null || json == null) return ERR_INVALID_ARG;
        if (string(json, "app_key").isEmpty()) return ERR_NO_APP_KEY;
        if (string(json, "token").isEmpty()) return ERR_NO_TOKEN;
        return 0;
    }

    private static File workspace(JSONObject json) {
        String path = string(json, "workspace");
        File dir = path.isEmpty() ? null : new File(path);
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) return dir;
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
