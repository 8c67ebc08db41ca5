/*
 * Inflates one speaker row and keeps typed handles to its choose button, description, icon, name
 * and play button. A fresh detached inflation, an inflation added to a parent and binding an
 * existing view all pass through bind. bind looks up the five children in a fixed order. It builds
 * the binding only when all five are present, and otherwise throws naming the first absent ID.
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

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.alpha.JBUIAlphaTextView;
import com.zalnevan.jbui.round.JBUIRoundTextView;

public final class SpeakerItemBinding implements ViewBinding {

  /**
   * The row's root as passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIAlphaTextView chooseView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final JBUIAlphaImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final JBUIRoundTextView playView;

  public SpeakerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JBUIAlphaTextView speakerItemChooseView, @NonNull TextView speakerItemDescView,
      @NonNull JBUIAlphaImageView speakerItemIconView, @NonNull TextView speakerItemNameView,
      @NonNull JBUIRoundTextView speakerItemPlayView) {
    this.rootView = rootView;
    this.chooseView = speakerItemChooseView;
    this.descView = speakerItemDescView;
    this.iconView = speakerItemIconView;
    this.nameView = speakerItemNameView;
    this.playView = speakerItemPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeakerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a row that is not yet attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeakerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout params. Adding the view is a
    // separate step that runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.record_item_tta_speaker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeakerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go choose, desc, icon, name, play. For example, if only the icon view is missing,
    // the break comes after two successful lookups and id holds speaker_item_icon_view.
    missingId: {
      id = R.id.speaker_item_choose_view;
      JBUIAlphaTextView speakerItemChooseView = ViewBindings.findChildViewById(rootView, id);
      if (speakerItemChooseView == null) {
        break missingId;
      }

      id = R.id.speaker_item_desc_view;
      TextView speakerItemDescView = ViewBindings.findChildViewById(rootView, id);
      if (speakerItemDescView == null) {
        break missingId;
      }

      id = R.id.speaker_item_icon_view;
      JBUIAlphaImageView speakerItemIconView = ViewBindings.findChildViewById(rootView, id);
      if (speakerItemIconView == null) {
        break missingId;
      }

      id = R.id.speaker_item_name_view;
      TextView speakerItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (speakerItemNameView == null) {
        break missingId;
      }

      id = R.id.speaker_item_play_view;
      JBUIRoundTextView speakerItemPlayView = ViewBindings.findChildViewById(rootView, id);
      if (speakerItemPlayView == null) {
        break missingId;
      }

      return new SpeakerItemBinding((ConstraintLayout) rootView, speakerItemChooseView,
          speakerItemDescView, speakerItemIconView, speakerItemNameView, speakerItemPlayView);
    }
    // Reached only through a break, so id is always the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
