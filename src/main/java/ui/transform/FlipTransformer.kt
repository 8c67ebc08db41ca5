/*
 * Flips pages about the vertical axis, turning each page by 180 degrees times its position.
 */
package ui.transform

import android.view.View

class FlipTransformer : PageTransformer() {

    /**
     * 翻转的度数
     */
    private val flipDegrees: Float = 180f

    override fun resetPage(view: View, position: Float) {

    }

    override fun transformRightPage(view: View, position: Float) {
        // Shifts the page back by its width times its position.
        view.translationX = -view.width * position
        view.rotationY = flipDegrees * position
        // Hides the page once it has turned past 90 degrees. For example, at position 0.6 it is
        // turned 108 degrees and hidden.
        view.visibility = if (position < 0.5f) View.VISIBLE else View.INVISIBLE
    }

    override fun transformLeftPage(view: View, position: Float) {
        view.translationX = -view.width * position
        view.rotationY = flipDegrees * position
        view.visibility = if (position > -0.5f) View.VISIBLE else View.INVISIBLE
    }
}
