/*
 * A single callback that the list footer fires when more rows are wanted.
 */
package feedback.util

/** The list footer's "加载更多" tap. */
interface LoadMoreListener {
    fun onLoadMore()
}
