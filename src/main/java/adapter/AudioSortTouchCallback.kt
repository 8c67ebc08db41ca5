/*
 * Turns ItemTouchHelper drag steps into AudioSortAdapter.moveItem calls and reports the end of
 * each drag through onMoveFinished.
 */
package adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Vertical drags of the merge order list (started by a long press); no swipe. */
class AudioSortTouchCallback(private val adapter: AudioSortAdapter?) : ItemTouchHelper.Callback() {
    /**
     * Swipe flags are 0, so onSwiped is never called.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter?.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * ItemTouchHelper starts no drag by itself; a drag begins only when startDrag is called on it.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs after super has reset the dragged view.
        adapter?.onMoveFinished()
    }
}
