/*
 * Two callbacks that the edit view calls on the page that hosts it.
 */
package feedback.util

/** What the feedback edit view asks of its page: pick a picture, and reload after a post. */
interface FeedbackPageListener {
    fun selectPicture()

    fun onRefresh()
}
