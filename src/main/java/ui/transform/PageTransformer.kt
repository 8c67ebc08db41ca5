/*
 * Dispatches ViewPager's per-page position to three hooks that subclasses fill in.
 */
package ui.transform

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The base of the pager's page animations: a page left of the centre (-1..0) goes to
 * transformLeftPage, one right of it (0..1] to transformRightPage, a page off screen to resetPage.
 */
abstract class PageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            // Exactly -1 and 1 count as on screen; position 0, the centred page, goes to
            // transformRightPage, as does 1.0, while -1.0 goes left.
            position < -1f || position > 1f -> resetPage(page, position)
            position < 0f -> transformLeftPage(page, position)
            else -> transformRightPage(page, position)
        }
    }

    abstract fun resetPage(view: View, position: Float)

    abstract fun transformLeftPage(view: View, position: Float)

    abstract fun transformRightPage(view: View, position: Float)
}
