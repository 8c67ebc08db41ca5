/*
 * An immutable result for an audio import: the constructor fixes both fields and the getters only
 * read them back, so every receiver sees exactly what the poster passed.
 */
package com.selbera.recording.usual.rxevent;

import com.selbera.recording.module.constant.SwrdFuncType;

/**
 * Posted when an audio import ends: whether it succeeded, and the feature it was started from.
 */
public class SwAudioImportEvent {

    private final boolean success;
    private final SwrdFuncType funcType;

    public SwAudioImportEvent(boolean success, SwrdFuncType funcType) {
        this.success = success;
        this.funcType = funcType;
    }

    public boolean isSuccess() {
        return success;
    }

    public SwrdFuncType getFuncType() {
        return funcType;
    }
}
