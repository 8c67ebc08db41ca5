/*
 * Caches the three child views of the audio control layout: a seek bar, a play image and a
 * total-time label. Callers reach them through this holder instead of looking them up again.
 * inflateInto adds the layout's views straight into a caller's parent and passes that parent to
 * bind. bind finds each child by id in a fixed order and either builds the holder or throws,
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class AudioControlBinding implements ViewBinding {
  /**
   * After inflateInto this is the caller's parent itself, because the layout's views are attached
   * directly under it rather than under a new root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatSeekBar audioControlPlaySeekbar;

  @NonNull
  public final ImageView audioControlPlayView;

  @NonNull
  public final TextView audioControlTotalTime;

  public AudioControlBinding(@NonNull View rootView,
      @NonNull AppCompatSeekBar audioControlPlaySeekbar, @NonNull ImageView audioControlPlayView,
      @NonNull TextView audioControlTotalTime) {
    this.rootView = rootView;
    this.audioControlPlaySeekbar = audioControlPlaySeekbar;
    this.audioControlPlayView = audioControlPlayView;
    this.audioControlTotalTime = audioControlTotalTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioControlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view that was not
    // found. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.audio_control_play_seekbar;
      AppCompatSeekBar audioControlPlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioControlPlaySeekbar == null) {
        break missingId;
      }

      id = R.id.audio_control_play_view;
      ImageView audioControlPlayView = ViewBindings.findChildViewById(rootView, id);
      if (audioControlPlayView == null) {
        break missingId;
      }

      id = R.id.audio_control_total_time;
      TextView audioControlTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (audioControlTotalTime == null) {
        break missingId;
      }

      return new AudioControlBinding(rootView, audioControlPlaySeekbar, audioControlPlayView,
          audioControlTotalTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static AudioControlBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this form of inflate attaches the inflated views to parent, so its
    // return value is ignored and bind searches parent.
    inflater.inflate(R.layout.record_view_audio_control, parent);
    return bind(parent);
  }
}
