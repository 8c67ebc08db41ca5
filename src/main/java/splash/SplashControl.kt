/*
 * One-method contract the novice guide calls on its host when done.
 */
package splash

/**
 * Implemented by the splash screen; the novice guide calls it when the user skips or finishes it.
 */
interface SplashControl {
    fun finishNoviceGuide()
}
