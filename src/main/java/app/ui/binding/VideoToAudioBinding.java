/*
 * Gives typed, final access to the five child views of the record_item_video_to_audio_view layout,
 * together with its ConstraintLayout root. The inflate overloads create the view tree and pass the
 * root to bind. bind looks up each child by ID in a fixed order and calls the constructor only
 * when every lookup succeeds. A missing view ends the process with a NullPointerException that
 * names its ID. Instances keep no state beyond these final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.round.JBUIRoundFrameLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoToAudioBinding implements ViewBinding {
  /**
   * This is the View object that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it as is.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView videoToAudioButtonView;

  @NonNull
  public final TextView videoToAudioDescView;

  @NonNull
  public final TextView videoToAudioNameView;

  @NonNull
  public final JBUIRoundFrameLayout videoToAudioPlayView;

  @NonNull
  public final ImageView videoToAudioVideoImage;

  /**
   * Stores the five views and the root as passed, with no checks of its own; bind is what
   * guarantees that none of them is missing.
   */
  public VideoToAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUIRoundTextView videoToAudioButtonView,
      @NonNull TextView videoToAudioDescView, @NonNull TextView videoToAudioNameView,
      @NonNull JBUIRoundFrameLayout videoToAudioPlayView,
      @NonNull ImageView videoToAudioVideoImage) {
    this.rootView = rootView;
    this.videoToAudioButtonView = videoToAudioButtonView;
    this.videoToAudioDescView = videoToAudioDescView;
    this.videoToAudioNameView = videoToAudioNameView;
    this.videoToAudioPlayView = videoToAudioPlayView;
    this.videoToAudioVideoImage = videoToAudioVideoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the method gets back the layout root rather than the
    // parent. A parent, if given, still sets the root's layout params, and addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.record_item_video_to_audio_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToAudioBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the break carry the failing ID to the throw. If the
    // button, description and name views are found but the play view is not, id is
    // R.id.video_to_audio_play_view and the image lookup never runs.
    missingId: {
      id = R.id.video_to_audio_button_view;
      // The generic lookup casts to the declared type at this assignment, so a view with this ID
      // but of a different class throws ClassCastException instead of reaching the missing-view
      // path.
      JBUIRoundTextView videoToAudioButtonView = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioButtonView == null) {
        break missingId;
      }

      id = R.id.video_to_audio_desc_view;
      TextView videoToAudioDescView = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioDescView == null) {
        break missingId;
      }

      id = R.id.video_to_audio_name_view;
      TextView videoToAudioNameView = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioNameView == null) {
        break missingId;
      }

      id = R.id.video_to_audio_play_view;
      JBUIRoundFrameLayout videoToAudioPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioPlayView == null) {
        break missingId;
      }

      id = R.id.video_to_audio_video_image;
      ImageView videoToAudioVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioVideoImage == null) {
        break missingId;
      }

      return new VideoToAudioBinding((ConstraintLayout) rootView, videoToAudioButtonView,
          videoToAudioDescView, videoToAudioNameView, videoToAudioPlayView, videoToAudioVideoImage);
    }
    // getResourceName converts the ID into its package:type/entry name, so the exception message
    // identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
