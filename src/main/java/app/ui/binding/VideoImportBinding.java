/*
 * Inflates the video-import row and keeps typed references to its button, description, name, play
 * container and video preview image. Every creation path goes through bind after inflation, which
 * finds all five children under the root in the order button, desc, name, play, image. The first
 * absent child stops the lookups and produces a NullPointerException naming its ID. The
 * constructor runs only when every child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.selbera.recording.R;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;

public final class VideoImportBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView buttonView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  /**
   * Typed as a round frame layout, a container that can hold child views, unlike the round text
   * view used for the button.
   */
  @NonNull
  public final JBUIRoundFrameLayout playView;

  /**
   * Filled from the video_import_video_image ID, whose name differs from this field's name.
   */
  @NonNull
  public final ImageView videoImageView;

  public VideoImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUIRoundTextView videoImportButtonView, @NonNull TextView videoImportDescView,
      @NonNull TextView videoImportNameView, @NonNull JBUIRoundFrameLayout videoImportPlayView,
      @NonNull ImageView videoImportVideoImage) {
    this.rootView = rootView;
    this.buttonView = videoImportButtonView;
    this.descView = videoImportDescView;
    this.nameView = videoImportNameView;
    this.playView = videoImportPlayView;
    this.videoImageView = videoImportVideoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoImportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.record_item_video_import_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoImportBinding bind(@NonNull View rootView) {
    int id;
    // Leaving through break skips the return, so control reaches the throw below only when a
    // lookup came back null.
    missingId: {
      id = R.id.video_import_button_view;
      JBUIRoundTextView videoImportButtonView = ViewBindings.findChildViewById(rootView, id);
      if (videoImportButtonView == null) {
        break missingId;
      }

      id = R.id.video_import_desc_view;
      TextView videoImportDescView = ViewBindings.findChildViewById(rootView, id);
      if (videoImportDescView == null) {
        break missingId;
      }

      id = R.id.video_import_name_view;
      TextView videoImportNameView = ViewBindings.findChildViewById(rootView, id);
      if (videoImportNameView == null) {
        break missingId;
      }

      id = R.id.video_import_play_view;
      JBUIRoundFrameLayout videoImportPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoImportPlayView == null) {
        break missingId;
      }

      id = R.id.video_import_video_image;
      ImageView videoImportVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImportVideoImage == null) {
        break missingId;
      }

      // Argument order must match the constructor: button, desc, name, play, image.
      return new VideoImportBinding((ConstraintLayout) rootView, videoImportButtonView,
          videoImportDescView, videoImportNameView, videoImportPlayView, videoImportVideoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
