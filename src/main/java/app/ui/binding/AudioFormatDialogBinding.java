/*
 * Wraps the audio format dialog layout and gives callers typed references to its confirm text,
 * list and title views. Both inflate overloads end in bind. bind looks up each child by id in a
 * fixed order, then either builds the binding or throws, naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevan.jbui.round.JBUIRoundLinearLayout;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioFormatDialogBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundLinearLayout rootView;

  @NonNull
  public final TextView audioFormatConfirmView;

  @NonNull
  public final RecyclerView audioFormatRecyclerView;

  @NonNull
  public final TextView audioFormatTitleView;

  /**
   * Stores the references as passed, without checks; only bind guarantees that each was found.
   */
  public AudioFormatDialogBinding(@NonNull JBUIRoundLinearLayout rootView,
      @NonNull TextView audioFormatConfirmView, @NonNull RecyclerView audioFormatRecyclerView,
      @NonNull TextView audioFormatTitleView) {
    this.rootView = rootView;
    this.audioFormatConfirmView = audioFormatConfirmView;
    this.audioFormatRecyclerView = audioFormatRecyclerView;
    this.audioFormatTitleView = audioFormatTitleView;
  }

  @Override
  @NonNull
  public JBUIRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFormatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFormatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind must cast; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.swrd_dialog_audio_format, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFormatDialogBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.audio_format_confirm_view;
      TextView audioFormatConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (audioFormatConfirmView == null) {
        break missingId;
      }

      id = R.id.audio_format_recycler_view;
      RecyclerView audioFormatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (audioFormatRecyclerView == null) {
        break missingId;
      }

      id = R.id.audio_format_title_view;
      TextView audioFormatTitleView = ViewBindings.findChildViewById(rootView, id);
      if (audioFormatTitleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a round linear layout, even after
      // all three children were found.
      return new AudioFormatDialogBinding((JBUIRoundLinearLayout) rootView, audioFormatConfirmView,
          audioFormatRecyclerView, audioFormatTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
