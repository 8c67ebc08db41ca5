package androidx.savedstate

import android.view.View

/**
 * Get the view tree's [SavedStateRegistryOwner], if any.
 *
 * A saved state registry owner will be returned if it has been set using [ViewTreeSavedStateRegistryOwner];
 * otherwise returns `null`.
 */
public fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? {
  // Delegates to ViewTreeSavedStateRegistryOwner, so the lookup follows whatever rules that class
  // applies to this view and its parents.
  return ViewTreeSavedStateRegistryOwner.get(this)
}
