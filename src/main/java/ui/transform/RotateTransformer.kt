package ui.transform

import android.view.View

/**
 * Tilts pages around their bottom centre by mMaxRotation times their position. The constructor
 * value is not range-checked.
 */
class RotateTransformer(private var mMaxRotation: Float = 15f) : PageTransformer() {

    /**
     * 设置最大旋转度数，只接受 0~40 之间的值
     */
    fun setMaxRotation(maxRotation: Float) {
        // Values outside 0 to 40 are ignored without notice.
        if (maxRotation in 0f..40f) mMaxRotation = maxRotation
    }

    override fun transformRightPage(view: View, position: Float) {
        // Both sides share one rotation, so the sign of position sets the direction. For example,
        // at -0.5 with the default of 15, the page turns -7.5 degrees.
        transformLeftPage(view, position)
    }

    override fun transformLeftPage(view: View, position: Float) {
        // 计算应该旋转的度数
        val rotation = mMaxRotation * position

        // 设置中心点，默认底部
        view.pivotX = view.measuredWidth * 0.5f
        view.pivotY = view.measuredHeight.toFloat()

        view.rotation = rotation
    }

    /**
     * Puts the rotation back to 0 with the same bottom-centre pivot.
     */
    override fun resetPage(view: View, position: Float) {
        view.pivotX = view.measuredWidth * 0.5f
        view.pivotY = view.measuredHeight.toFloat()

        view.rotation = 0f
    }
}
