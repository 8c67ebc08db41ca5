/*
 * There is a single listener slot, set with setListener. The calls split into a source-based set
 * (setSource, play(), seekTo, pause) and play(url), which swaps the source.
 */
package app.player;

/**
 * A player of one audio file or URL (made by PlayerFactory). AudioPlayerPresenter plays items by
 * URL with play(url); the detail screen sets a source once, then seeks, plays and pauses it. Both
 * hear about playback through the PresenterLifecycle set with setListener.
 */
public interface AudioPlayer {
    void setListener(PresenterLifecycle listener);

    /** Prepares the file; with playWhenReady it starts as soon as it is prepared. */
    void setSource(String path, boolean playWhenReady);

    /** Plays the source set before, from where it was paused or sought to. */
    void play();

    /** Plays another file or URL from its start. */
    void play(String url);

    void pause();

    /** Stops playback and lets the source go. */
    void stop();

    void seekTo(int positionMillis);

    void setSpeed(float speed);

    boolean isPlaying();

    /** Lets the source go without telling the listener that playback stopped. */
    void release();
}
