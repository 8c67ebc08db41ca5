/*
 * Binds one uploaded-image tile: a FrameLayout root holding the image, a close button over it and
 * a ProgressLoadingView for upload progress. inflate builds the tile detached, optionally adds it
 * to a parent, then calls bind. bind resolves the close button, the image and the progress view in
 * that order. It returns a filled binding, or throws a NullPointerException naming the first id it
 * could not find.
 */
package feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnevan.feedback.R;
import com.zalnevan.feedback.widget.ProgressLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackUploadImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView image;

  /**
   * Custom progress widget from this library; its type comes from the field declaration, so the
   * view with the progress id must be a ProgressLoadingView.
   */
  @NonNull
  public final ProgressLoadingView progress;

  public FeedbackUploadImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView image,
      @NonNull ProgressLoadingView progress) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.image = image;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only provides layout params. Setting it true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.feedback_upload_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackUploadImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks out of the block,
    // the throw below reports that exact view.
    missingId: {
      id = R.id.feedback_upload_image_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.feedback_upload_image_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.feedback_upload_image_progress;
      // A view under this id of another class passes the null check but fails the assignment with
      // ClassCastException, not the missing-view exception.
      ProgressLoadingView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose root is another type fails here.
      return new FeedbackUploadImageBinding((FrameLayout) rootView, closeButton, image, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
