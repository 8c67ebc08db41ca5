/*
 * Renders every adapter item of a RecyclerView, including those off screen, into one tall bitmap.
 * Each position gets a fresh view holder that is bound, measured to the list's width, laid out and
 * captured through its drawing cache. The captures are stored by position, then drawn top to
 * bottom on a white canvas. Returns null for a missing adapter, an empty list or any throwable.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.LruCache
import android.view.View
import androidx.recyclerview.widget.RecyclerView

object RecyclerScreenshot {

    @Suppress("UNCHECKED_CAST")
    fun captureRecyclerView(recyclerView: RecyclerView): Bitmap? {
        val adapter =
            recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return null
        val itemCount: Int = adapter.itemCount
        if (itemCount <= 0) return null

        var bitmap: Bitmap?
        try {
            val maxMemory: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            val cacheSize = maxMemory / 8
            // Capacity is an eighth of the maximum heap, expressed in KiB.
            val bitmaps: LruCache<Int, Bitmap> = LruCache<Int, Bitmap>(cacheSize)

            var itemViewHeight = 0
            for (i in 0 until itemCount) {
                val itemType: Int = adapter.getItemViewType(i)
                val viewHolder = adapter.createViewHolder(recyclerView, itemType)
                adapter.onBindViewHolder(viewHolder, i)

                viewHolder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        recyclerView.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                viewHolder.itemView.layout(
                    0, 0,
                    viewHolder.itemView.measuredWidth, viewHolder.itemView.measuredHeight
                )

                viewHolder.itemView.apply {
                    isDrawingCacheEnabled = true
                    buildDrawingCache()
                }
                val drawingCache: Bitmap? = viewHolder.itemView.getDrawingCache()
                if (drawingCache != null) {
                    bitmaps.put(i, drawingCache)
                }

                itemViewHeight += viewHolder.itemView.measuredHeight
            }

            // The height is the sum of the item heights: items of 100, 200 and 150 pixels give 450
            // and are drawn at y 0, 100 and 300.
            bitmap = Bitmap.createBitmap(
                recyclerView.measuredWidth, itemViewHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas: Canvas = Canvas(bitmap)
            val paint: Paint = Paint()

            var iHeight: Float = 0f
            canvas.drawColor(Color.WHITE)

            for (i in 0 until itemCount) {
                // This local shadows the result bitmap, so the return below refers to the outer
                // one.
                val bitmap: Bitmap = bitmaps.get(i)
                canvas.drawBitmap(bitmap, 0f, iHeight, paint)
                iHeight += bitmap.height.toFloat()
            }

            return bitmap
        } catch (t: Throwable) {
        }

        return null
    }
}
