/*
 * Inflates one sound-effect row and holds typed references to its choose button, name text and
 * play button. inflate builds the view tree and bind finds the three children by ID in a fixed
 * order. bind returns the binding only if all three exist; otherwise it throws with the first
 * missing ID.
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
import com.selbera.recording.R;

import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;

public final class SoundEffectItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIAlphaTextView chooseView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final JBUIRoundTextView playView;

  public SoundEffectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUIAlphaTextView soundEffectItemChooseView, @NonNull TextView soundEffectItemNameView, @NonNull JBUIRoundTextView soundEffectItemPlayView) {
    this.rootView = rootView;
    this.chooseView = soundEffectItemChooseView;
    this.nameView = soundEffectItemNameView;
    this.playView = soundEffectItemPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a row that has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the addView afterwards means attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.record_item_sound_effect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundEffectItemBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the constructor call and drops to the error path below, where id names
    // the view that was not found.
    missingId: {
      id = R.id.sound_effect_item_choose_view;
      JBUIAlphaTextView soundEffectItemChooseView = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectItemChooseView == null) {
        break missingId;
      }

      id = R.id.sound_effect_item_name_view;
      TextView soundEffectItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectItemNameView == null) {
        break missingId;
      }

      id = R.id.sound_effect_item_play_view;
      JBUIRoundTextView soundEffectItemPlayView = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectItemPlayView == null) {
        break missingId;
      }

      // Casts the root, so a layout whose top view is not a ConstraintLayout fails here with
      // ClassCastException.
      return new SoundEffectItemBinding((ConstraintLayout) rootView, soundEffectItemChooseView,
          soundEffectItemNameView, soundEffectItemPlayView);
    }
    // getResourceName turns the numeric ID into the package:type/entry string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
