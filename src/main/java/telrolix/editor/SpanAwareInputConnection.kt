/*
 * Wraps an InputConnection so that backspace removes a SwrdTelroLixSpan as one unit. The first
 * delete press selects the whole span and is swallowed. On the next press the selection equals the
 * span exactly, so findSpanAtCursor returns null and the deletion passes through to the wrapped
 * connection.
 */
package telrolix.editor

import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import com.selbera.recording.module.audiofuc.texttoa.widget.spanner.SwrdTelroLixSpan

/**
 * 拦截退格键，如果光标或选区落在span内，则先选中整个span
 */
class SpanAwareInputConnection(
    private val mEditText: EditText,
    target: InputConnection?,
    mutable: Boolean = false
) : InputConnectionWrapper(target, mutable) {

    private fun findSpanAtCursor(): SwrdTelroLixSpan? {
        val cursorStart = mEditText.selectionStart
        val cursorEnd = mEditText.selectionEnd
        val spannable = mEditText.text ?: return null
        val spans = spannable.getSpans(cursorStart, cursorEnd, SwrdTelroLixSpan::class.java)
        if (spans.isNullOrEmpty()) {
            return null
        }
        if (cursorStart == cursorEnd) {
            // 如果选择区域为[cursorStart] == [cursorEnd]，即光标，查找之前是否有span
            for (span in spans) {
                val spanStart = spannable.getSpanStart(span)
                // A span is taken only if it starts before the cursor. With a span at [3,7],
                // cursor 5 selects it, while cursor 3 does not, since backspace there removes text
                // before the span.
                if (spanStart < cursorStart) {
                    return span
                }
            }
        } else {
            // 如果选择区域为非光标，判断selection区域是否与span相交
            for (span in spans) {
                val spanStart = spannable.getSpanStart(span)
                val spanEnd = spannable.getSpanEnd(span)
                if (spanEnd > cursorStart && spanStart < cursorEnd) {
                    // 忽略选区与span完全重叠的case
                    if (cursorStart > spanStart || cursorEnd < spanEnd) {
                        // With a span at [3,7], selection [5,9] selects it. Selections [3,7] or a
                        // covering [2,8] do not, so the key is passed on to delete the selection.
                        return span
                    }
                }
            }
        }
        return null
    }

    private fun selectSpan(span: SwrdTelroLixSpan?): Boolean {
        if (span != null) {
            val spannable = mEditText.text
            val spanStart = spannable.getSpanStart(span)
            val spanEnd = spannable.getSpanEnd(span)
            mEditText.setSelection(spanStart, spanEnd)
            return true
        }
        return false
    }

    override fun sendKeyEvent(event: KeyEvent?): Boolean {
        // Only the key-down of delete is checked; key-up and every other key go straight to the
        // wrapped connection.
        if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
            // 删除键按下：
            if (selectSpan(findSpanAtCursor())) {
                // 如果选中了span, 则不响应本次删除
                return true
            }
        }
        return super.sendKeyEvent(event)
    }
}
