/*
 * Inflates the audio-format row layout and holds typed references to its name text and select
 * image, so callers reach them without repeated lookups. Both inflate overloads end in bind, which
 * finds each child by ID. If a child is absent, bind fails with that child's resource name.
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
import androidx.viewbinding.ViewBindings;
import com.selbera.recording.R;

public final class AudioFormatItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView selectView;

  public AudioFormatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioFormatNameView, @NonNull ImageView audioFormatSelectView) {
    this.rootView = rootView;
    this.nameView = audioFormatNameView;
    this.selectView = audioFormatSelectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row comes back unattached and the layout params on
    // its root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the parent only supplies layout params. Attaching is a
    // separate addView step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.record_item_format_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFormatItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // exception names the first absent view in lookup order.
    missingId: {
      id = R.id.audio_format_name_view;
      TextView audioFormatNameView = ViewBindings.findChildViewById(rootView, id);
      if (audioFormatNameView == null) {
        break missingId;
      }

      id = R.id.audio_format_select_view;
      ImageView audioFormatSelectView = ViewBindings.findChildViewById(rootView, id);
      if (audioFormatSelectView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AudioFormatItemBinding((ConstraintLayout) rootView, audioFormatNameView,
          audioFormatSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
