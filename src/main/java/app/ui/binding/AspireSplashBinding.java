/*
 * Holds typed references to the views of the record_activity_splash layout, whose root must be a
 * ConstraintLayout. A binding comes either from inflate, which inflates the layout and passes the
 * new root to bind, or from calling bind directly on a root that already exists. bind resolves
 * each child by ID and throws as soon as one is missing, so a binding is built only when all three
 * references can be set.
 */
package app.ui.binding;

import com.selbera.recording.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AspireSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aspireSplashFragmentContainer;

  @NonNull
  public final ImageView aspireSplashLogoView;

  public AspireSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout aspireSplashFragmentContainer,
      @NonNull ImageView aspireSplashLogoView) {
    this.rootView = rootView;
    this.aspireSplashFragmentContainer = aspireSplashFragmentContainer;
    this.aspireSplashLogoView = aspireSplashLogoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored by the constructor. When inflate was called without attaching, the
    // caller must add this root to a parent or window itself.
    return rootView;
  }

  @NonNull
  public static AspireSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater has no parent from which to build layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AspireSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters, and attaching is
    // forced off. When attachToParent is true the root is added by hand on the next step, so the
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.record_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AspireSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.aspire_splash_fragment_container;
      FrameLayout aspireSplashFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (aspireSplashFragmentContainer == null) {
        break missingId;
      }

      id = R.id.aspire_splash_logo_view;
      ImageView aspireSplashLogoView = ViewBindings.findChildViewById(rootView, id);
      if (aspireSplashLogoView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, after both lookups have already succeeded.
      return new AspireSplashBinding((ConstraintLayout) rootView, aspireSplashFragmentContainer,
          aspireSplashLogoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
