/*
 * Clickable span that opens one of two agreement pages through SessionStore and restyles itself as
 * an underline-free link.
 */
package span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.agreement.SessionStore

/**
 * Link on an agreement title in the consent text: [index] 0 opens the user agreement, 1 the
 * privacy policy. Drawn in the text view's link colour (textColorLink), without underline.
 */
class ProtocolLinkSpan(private val index: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Any index other than 0 or 1 makes the tap do nothing.
        when (index) {
            0 -> SessionStore.openUserAgreement()
            1 -> SessionStore.openPrivacyPolicy()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // A text view without textColorLink falls back to the project colour, never to the
        // (possibly invisible) default.
        ds.color = if (ds.linkColor != 0) ds.linkColor else Color.parseColor("#FF3BAA93")
        // With the underline cleared, colour is the only link cue.
        ds.isUnderlineText = false
    }
}
