/*
 * Enumerates the app's features, each with a numeric server code and a Chinese display name, and
 * keeps per-feature trial marks in shared preferences. Only six features answer true to
 * supportsTrail. recordTrail stores the current time under key(), and resetTrail removes that
 * entry.
 */
package com.selbera.recording.module.constant;

import app.storage.SharedPrefs2;

/**
 * The app's features (home tools, trial and usage reports). featureCode is what the server knows
 * a feature by (sent as "feature_code" for trial and usage calls). The six features that
 * TrailManager.resetAllTrails resets offer a trial; a trial started on this device is noted under
 * key() until it is reset.
 */
public enum SwrdFuncType {
    NONE(0, "无"),
    AUDIO_TO_TEXT(1, "音频转文字"),
    VIDEO_TO_TEXT(2, "视频转文字"),
    AUDIO_TRANSLATE(3, "语音翻译"),
    IMAGE_TO_TEXT(4, "图片转文字"),
    IMAGE_TO_AUDIO(5, "图片转语音"),
    SIMULTANEOUS(6, "同声传译"),
    TEXT_TO_AUDIO(7, "文字转语音"),
    TEXT_TRANSLATE(8, "文本翻译"),
    RT_RECORDING(9, "实时录音转文字"),
    LOC_RECORDER(10, "录音"),
    VIDEO_TO_AUDIO(11, "视频转音频"),
    AUDIO_CUT(12, "音频裁剪"),
    AUDIO_DENOISE(13, "音频降噪"),
    AUDIO_FORMAT(14, "格式转换"),
    AUDIO_IMPORT(15, "音频导入"),
    AUDIO_MERGE(16, "音频合并"),
    AUDIO_SPLIT(17, "音频分割"),
    OUTER_IMPORT(18, "外部导入"),
    VOICE_CHANGER(19, "变声"),
    MORE(20, "更多");

    /**
     * The codes run from 0 to 20 in declaration order. They are what goes out as feature_code, so
     * renumbering one changes what the server receives.
     */
    public final int featureCode;
    private final String displayName;

    SwrdFuncType(int featureCode, String displayName) {
        this.featureCode = featureCode;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The preference key under which a started trial is noted. */
    public String key() {
        // Locale.ROOT keeps the key the same whatever the device locale, so VIDEO_TO_TEXT always
        // maps to "swrd_trail_video_to_text". Renaming a constant leaves its stored mark under the
        // old key.
        return "swrd_trail_" + name().toLowerCase(java.util.Locale.ROOT);
    }

    public boolean supportsTrail() {
        switch (this) {
            case AUDIO_TO_TEXT:
            case VIDEO_TO_TEXT:
            case AUDIO_TRANSLATE:
            case IMAGE_TO_TEXT:
            case IMAGE_TO_AUDIO:
            case SIMULTANEOUS:
                return true;
            default:
                return false;
        }
    }

    /** Notes that the trial was started now. */
    public void recordTrail() {
        // Overwrites any earlier mark with the current wall-clock time in milliseconds.
        SharedPrefs2.Companion.putLong(key(), System.currentTimeMillis());
    }

    public void resetTrail() {
        SharedPrefs2.Companion.remove(key());
    }
}
