/*
 * Builds android.graphics.Path objects that pass smoothly through given points, plus small helpers
 * for placing and measuring text with a Paint. segmentPath draws one segment, curving it with a
 * quadratic Bézier when a following point is known. smoothPath turns a whole point array into a
 * chain of quadratic and cubic Bézier pieces, and pathFromPoints adapts a PointF list to that
 * array form. The text helpers rely on Paint's ascent being negative and descent positive,
 * converting between a vertical center, top or bottom and the text baseline.
 */
package app.media

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.absoluteValue

/**
 * CurvePath
 * 绘制平滑曲线path
 */
object CurvePath {

    /**
     * 两点间的线段，传入第三个点时为曲线
     */
    fun segmentPath(first: PointF?, second: PointF?, next: PointF? = null): Path? {
        // Returns null if either endpoint is missing; next only shapes the curve, and the path
        // always ends at second.
        if(first == null || second == null) {
            return null
        }
        val path = Path()
        path.reset()
        if(next == null) {
            path.moveTo(first.x, first.y)
            path.lineTo(second.x, second.y)
        } else {
            // 曲线
            val ptc = PointF((first.x + second.x)/2, (first.y + second.y)/2)
            val ptc2 = PointF((second.x + next.x)/2, (second.y + next.y)/2)
            // The control point is second shifted back by half the vector between the two
            // midpoints. Example first (0,0), second (10,10), next (20,0): ptc (5,5), ptc2 (15,5),
            // ptcc (5,10), giving an arch that rises into second.
            val ptcc = PointF(second.x - (ptc2.x - ptc.x)/2, second.y - (ptc2.y - ptc.y)/2)

            path.moveTo(first.x, first.y)
            path.quadTo(ptcc.x, ptcc.y, second.x, second.y)
        }
        return path
    }


    /**
     * trendPoints: float[n, 2]
     */
    @JvmStatic
    fun smoothPath(trendPoints: Array<FloatArray>?): Path? {
        if(trendPoints.isNullOrEmpty()) {
            return null
        }

        val pointCount = trendPoints.size
        // 不超过两个点时直接连线
        if (pointCount <= 2) {
            val path = Path()
            path.reset()
            path.moveTo(trendPoints[0][0], trendPoints[0][1])
            if (pointCount != 1) {
                path.lineTo(trendPoints[1][0], trendPoints[1][1])
            }
            return path
        }
        // Only the first pointCount-1 midpoints and the first 2*(pointCount-2) control points are
        // filled; each interior point j+1 gets a before control at index 2j and an after control
        // at 2j+1.
        val midPoints = Array(pointCount) { FloatArray(2) }
        val ctrPoints = Array(pointCount * 2) { FloatArray(2) }

        // 第一步： 计算每两个相邻点的中点，并记录在midPoints中
        for (i in 0 until pointCount - 1) {
            midPoints[i][0] = (trendPoints[i][0] + trendPoints[i + 1][0]) / 2
            midPoints[i][1] = (trendPoints[i][1] + trendPoints[i + 1][1]) / 2
        }

        // 第二步： 顺次记录两个控制点的坐标
        val cp = 0.5f // 在这里改变cp的值
        // With cp = 0.5 and points (0,0),(10,10),(20,0), the midpoints are (5,5) and (15,5), so
        // point (10,10) gets controls (5,10) before and (15,10) after, both parallel to the line
        // between its neighbours' midpoints.
        for (j in 0 until pointCount - 2) {
            // 当前点之前的控制点
            ctrPoints[j * 2][0] = trendPoints[j + 1][0] - (midPoints[j + 1][0] - midPoints[j][0]) * cp
            ctrPoints[j * 2][1] = trendPoints[j + 1][1] - (midPoints[j + 1][1] - midPoints[j][1]) * cp
            // 当前点之后的控制点
            ctrPoints[j * 2 + 1][0] = trendPoints[j + 1][0] + (midPoints[j + 1][0] - midPoints[j][0]) * (1f - cp)
            ctrPoints[j * 2 + 1][1] = trendPoints[j + 1][1] + (midPoints[j + 1][1] - midPoints[j][1]) * (1f - cp)
        }

        /* 第三步：使用贝塞尔曲线顺次连接起所有的点 */
        val path = Path()
        path.reset()
        path.moveTo(trendPoints[0][0], trendPoints[0][1])
        // The first segment is a quadratic using point 1's before control; interior segments are
        // cubics from point i's after control (2i-1) to point i+1's before control (2i); the last
        // is a quadratic using point n-2's after control at 2n-5. With three points only the two
        // quadratics run.
        for (i in 0 until pointCount - 1) {
            if (i == 0) {
                // 起始点(二次曲线)
                path.quadTo(ctrPoints[i][0], ctrPoints[i][1], trendPoints[i + 1][0], trendPoints[i + 1][1])
            } else if (i < pointCount - 2) {
                // 中间点(三次曲线)
                path.cubicTo(
                    ctrPoints[i * 2 - 1][0],
                    ctrPoints[i * 2 - 1][1],
                    ctrPoints[i * 2][0],
                    ctrPoints[i * 2][1],
                    trendPoints[i + 1][0],
                    trendPoints[i + 1][1]
                )
            } else if (i == pointCount - 2) {
                // 结束点(二次曲线)
                path.quadTo(
                    ctrPoints[pointCount * 2 - 5][0],
                    ctrPoints[pointCount * 2 - 5][1],
                    trendPoints[i + 1][0],
                    trendPoints[i + 1][1]
                )
            }
        }
        return path
    }

    @JvmStatic
    fun pathFromPoints(trendPoints: List<PointF>?): Path? {
        if (trendPoints.isNullOrEmpty()) return null
        // Copies x and y into the float[n][2] layout that smoothPath expects.
        val mPts = Array(trendPoints.size) { FloatArray(2) }
        for (i in trendPoints.indices) {
            mPts[i][0] = trendPoints[i].x
            mPts[i][1] = trendPoints[i].y
        }
        return smoothPath(mPts)
    }


    /**
     * Ascent is negative above the baseline and descent positive below, so this equals descent
     * minus ascent.
     */
    fun fontHeight(fontPaint: Paint) = abs(fontPaint.ascent() - fontPaint.descent())

    /**
     * Example ascent -30, descent 10: height 40, so center 100 puts the top at 80 and the baseline
     * at 110; baselineToCenter reverses this, 110 + 20 - 30 = 100.
     */
    fun centerToBaseline(centerY: Float, fontPaint: Paint)
        = centerY - fontHeight(fontPaint) / 2 + fontPaint.ascent().absoluteValue

    fun baselineToCenter(fontY: Float, fontPaint: Paint)
        = fontY + fontHeight(fontPaint) / 2 - fontPaint.ascent().absoluteValue

    fun baselineFromTop(topY: Float, fontPaint: Paint)
        = topY + fontPaint.ascent().absoluteValue

    fun baselineFromBottom(bottomY: Float, fontPaint: Paint)
        = bottomY - fontPaint.descent().absoluteValue

    fun textWidth(fontText: String?, paint: Paint?): Float {
        // A null paint or null or empty text measures as zero width.
        if (paint == null || fontText.isNullOrEmpty()) return 0f
        return paint.measureText(fontText)
    }

}
