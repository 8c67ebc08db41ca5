/*
 * Wraps the one Lottie animation view of the novice guide layout so callers can reach it without
 * their own lookup. inflateInto inflates that layout straight into the caller's container and
 * hands the container to bind. bind finds the view by id and either returns a binding or throws
 * with the resource name of the id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

import java.util.Objects;

public final class NoviceGuideBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  public NoviceGuideBinding(@NonNull View rootView, @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoviceGuideBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.novice_guide_lottie_view, parent);
    // The root kept here is parent itself, not the inflated layout, so getRoot returns the
    // caller's container and the lookup searches below that container.
    return bind(parent);
  }

  @NonNull
  public static NoviceGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.novice_guide_lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      return new NoviceGuideBinding(rootView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
