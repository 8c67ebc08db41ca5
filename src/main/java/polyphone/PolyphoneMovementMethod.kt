/*
 * Resolves an ACTION_UP touch to a text offset and, when a PolyphoneSpan sits there, calls its
 * listener instead of the usual link handling.
 */
package polyphone

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView
import span.PolyphoneSpan

/** Hands a tap on a polyphone character to its span's listener. */
class PolyphoneMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // ACTION_DOWN returns true so the view keeps the gesture and receives its UP; other non-UP
        // actions are declined.
        if (event.action != MotionEvent.ACTION_UP) return event.action == MotionEvent.ACTION_DOWN
        val layout = widget.layout ?: return false
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // Falls back to the character before the offset, because a tap on a character's right half
        // resolves to the offset after it; maxOf keeps the start at 0.
        val span = buffer.getSpans(offset, offset, PolyphoneSpan::class.java).firstOrNull()
            ?: buffer.getSpans(maxOf(0, offset - 1), offset, PolyphoneSpan::class.java).firstOrNull()
            ?: return false
        span.listener?.onSpanClick(span)
        return true
    }
}
