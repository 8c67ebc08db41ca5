/*
 * Stand-in for the Alibaba Cloud NUI speech SDK's INativeNuiCallback (com.alibaba.idst.nui): the
 * recognition callbacks, exactly those that the app's NativeAudioTranscriber and
 * RecordSimultaneousTranscriber implement. NativeNui calls them from its own threads, never the
 * caller's.
 */
package com.alibaba.idst.nui;

public interface INativeNuiCallback {

    /** A recognition event; asrResult carries the JSON for partial and sentence-end results. */
    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult,
                            AsrResult asrResult);

    /**
     * The engine needs audio: fill {@code buffer} with up to {@code len} bytes of 16 kHz mono 16-bit
     * little-endian PCM and return the count; 0 or less ends the dialog.
     */
    int onNuiNeedAudioData(byte[] buffer, int len);

    /** The audio source must open, pause or close. */
    void onNuiAudioStateChanged(Constants.AudioState state);

    /** Level of the audio just pulled, in dB relative to full scale (-100..0). */
    void onNuiAudioRMSChanged(float volume);

    /** A voiceprint event (never sent by this stand-in). */
    void onNuiVprEventCallback(Constants.NuiVprEvent event);
}
