/*
 * Holds typed references to the views of the record_item_usual_audio_view layout: a round
 * constraint root with a button, two text views and a play image. Callers get an instance from
 * inflate, which inflates the layout and then calls bind, or from bind alone on a view tree they
 * already hold. bind checks the four child IDs in turn and fails on the first one absent, so an
 * instance built by bind has all four views found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout;
import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AudioItemBinding implements ViewBinding {
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView audioItemButton;

  @NonNull
  public final TextView audioItemDesc;

  @NonNull
  public final TextView audioItemName;

  @NonNull
  public final JBUIAlphaImageView audioItemPlay;

  /**
   * Stores the views as given without checking them; bind is the path in this class that verifies
   * each view before calling it.
   */
  public AudioItemBinding(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView audioItemButtonView, @NonNull TextView audioItemDescView,
      @NonNull TextView audioItemNameView, @NonNull JBUIAlphaImageView audioItemPlayView) {
    this.rootView = rootView;
    this.audioItemButton = audioItemButtonView;
    this.audioItemDesc = audioItemDescView;
    this.audioItemName = audioItemNameView;
    this.audioItemPlay = audioItemPlayView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout_ attributes
    // on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, if given, only supplies layout params, and
    // attaching is done by hand below so that the value passed to bind is the inflated view
    // itself. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.record_item_usual_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.audio_item_button_view;
      JBUIRoundTextView audioItemButton = ViewBindings.findChildViewById(rootView, id);
      if (audioItemButton == null) {
        break missingId;
      }

      id = R.id.audio_item_desc_view;
      TextView audioItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDesc == null) {
        break missingId;
      }

      id = R.id.audio_item_name_view;
      TextView audioItemName = ViewBindings.findChildViewById(rootView, id);
      if (audioItemName == null) {
        break missingId;
      }

      id = R.id.audio_item_play_view;
      JBUIAlphaImageView audioItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPlay == null) {
        break missingId;
      }

      return new AudioItemBinding((JBUIRoundConstraintLayout) rootView, audioItemButton,
          audioItemDesc, audioItemName, audioItemPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
