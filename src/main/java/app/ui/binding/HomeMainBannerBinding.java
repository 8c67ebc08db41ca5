/*
 * Binds the record_item_home_main_banner layout, whose constraint-layout root holds a single image
 * view. inflate builds the view tree and passes it to bind, which finds the image by ID and wraps
 * root and image in this holder; bind can also be called directly on an existing tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.selbera.recording.R;

public final class HomeMainBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  public HomeMainBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeMainBannerImageView) {
    this.rootView = rootView;
    this.bannerImage = homeMainBannerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so inflate returns the layout's own root; the optional attach
    // step below then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.record_item_home_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMainBannerBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.home_main_banner_image_view;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a different root type fails here with
      // ClassCastException rather than with the missing-view error below.
      return new HomeMainBannerBinding((ConstraintLayout) rootView, bannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
