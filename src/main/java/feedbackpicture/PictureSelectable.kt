/*
 * Implemented by views that take the picture URI the page chose, which may be null.
 */
package feedbackpicture

import android.net.Uri

/** A view that takes the picture the page picked. */
interface PictureSelectable {
    fun addSelectedPicture(pictureUri: Uri?)
}
