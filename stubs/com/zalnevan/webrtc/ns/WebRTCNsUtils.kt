package com.zalnevan.webrtc.ns

/**
 * Stand-in for the WebRTC noise suppression wrapper, whose native library cannot be had.
 * The smallest thing that lets the recorder run: it suppresses nothing and passes the audio
 * through unchanged (the system NoiseSuppressor, where the device has one, still applies).
 */
object WebRTCNsUtils {

    fun setup(sampleRate: Int, encoding: Int) {}

    /** Copies [input] into [output] unchanged. */
    fun process(input: ShortArray, bands: Int, output: ShortArray) {
        System.arraycopy(input, 0, output, 0, minOf(input.size, output.size))
    }

    fun release() {}
}
