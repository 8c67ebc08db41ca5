/*
 * Binds a list-item style layout whose rounded root holds three text views and a play image.
 * inflate creates the tree unattached and passes its root to bind. bind looks up the four children
 * by ID in a fixed order and builds the binding, or throws for the first one absent. Every field
 * is final and non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.selbera.recording.R;

public final class AudioItemBinding3 implements ViewBinding {

  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final JBUIAlphaImageView playView;

  /**
   * Direct construction skips the existence checks that bind performs, so callers pass views they
   * already hold.
   */
  public AudioItemBinding3(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull TextView audioItemDescView, @NonNull TextView audioItemNameView,
      @NonNull TextView audioItemNumberView, @NonNull JBUIAlphaImageView audioItemPlayView) {
    this.rootView = rootView;
    this.descView = audioItemDescView;
    this.nameView = audioItemNameView;
    this.numberView = audioItemNumberView;
    this.playView = audioItemPlayView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind and the
    // cast in bind expect.
    View root = inflater.inflate(R.layout.record_item_audio_merge_view, parent, false);
    // attachToParent with a null parent fails on addView, so the flag is only meaningful with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding3 bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, carrying in id the ID whose lookup came
    // back null.
    missingId: {
      id = R.id.audio_item_desc_view;
      TextView audioItemDescView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDescView == null) {
        break missingId;
      }

      id = R.id.audio_item_name_view;
      TextView audioItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemNameView == null) {
        break missingId;
      }

      id = R.id.audio_item_number_view;
      TextView audioItemNumberView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemNumberView == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException rather than breaking out.
      id = R.id.audio_item_play_view;
      JBUIAlphaImageView audioItemPlayView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPlayView == null) {
        break missingId;
      }

      // The root must be a JBUIRoundConstraintLayout for this cast to succeed.
      return new AudioItemBinding3((JBUIRoundConstraintLayout) rootView, audioItemDescView,
          audioItemNameView, audioItemNumberView, audioItemPlayView);
    }
    // With several IDs missing, only the first in lookup order (desc, name, number, play) is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
