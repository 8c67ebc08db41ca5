/*
 * Gives typed access to the four child views of the record_item_audio_import_view layout, rooted
 * at a ConstraintLayout. inflate builds the tree from that layout, optionally adds it to a parent
 * by hand, and passes the root to bind. bind looks each child up by id in a fixed order and builds
 * the binding only when all four are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

/**
 * All fields are final and set once, so a binding stays tied to one inflated item tree for its
 * whole life.
 */
public final class AudioImportItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView buttonView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final JBUIAlphaImageView playView;

  /**
   * Copies the views in without checks, so the non-null guarantee holds only for instances made
   * through bind.
   */
  public AudioImportItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUIRoundTextView audioImportButtonView, @NonNull TextView audioImportDescView,
      @NonNull TextView audioImportNameView, @NonNull JBUIAlphaImageView audioImportPlayView) {
    this.rootView = rootView;
    this.buttonView = audioImportButtonView;
    this.descView = audioImportDescView;
    this.nameView = audioImportNameView;
    this.playView = audioImportPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is the object a parent list or container actually
    // holds.
    return rootView;
  }

  @NonNull
  public static AudioImportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioImportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is always done in the next
    // step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.record_item_audio_import_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioImportItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its resource name.
    int id;
    // Any break out of this block skips the return and falls to the error path. If, say, only
    // audio_import_name_view is missing, the first two lookups succeed, the third breaks, and id
    // still holds the name view's id.
    missingId: {
      id = R.id.audio_import_button_view;
      // The generic lookup casts to the declared type, so a view with this id but another class
      // fails with a ClassCastException, not the missing-id message.
      JBUIRoundTextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.audio_import_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.audio_import_name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.audio_import_play_view;
      JBUIAlphaImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      // Requires the item layout's root to be a ConstraintLayout, or this cast throws after every
      // child lookup has passed.
      return new AudioImportItemBinding((ConstraintLayout) rootView, buttonView, descView, nameView,
          playView);
    }
    // getResourceName expands the failing id into package:type/name so the exception names the
    // exact view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
