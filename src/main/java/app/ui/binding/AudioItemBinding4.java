/*
 * Inflates or wraps the record_item_file_audio_view layout and exposes its root and six required
 * children as typed final fields. Both inflate overloads build the view tree and pass it to bind.
 * bind resolves every child by id and only then calls the constructor, so an instance it returns
 * has all seven fields set to views of one tree. The object keeps no other state after
 * construction; callers read the fields to fill in or wire up the row.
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

public final class AudioItemBinding4 implements ViewBinding {
  /**
   * Same object getRoot returns; bind casts the given view to this type, so the layout's top
   * element must be a JBUIRoundConstraintLayout or binding ends in a ClassCastException.
   */
  @NonNull
  public final JBUIRoundConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView buttonView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final JBUIAlphaImageView moreView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final JBUIAlphaImageView playView;

  @NonNull
  public final JBUIRoundTextView tagView;

  /**
   * Stores the views exactly as given without checking them; only bind ensures they were all found
   * under one root.
   */
  public AudioItemBinding4(@NonNull JBUIRoundConstraintLayout rootView,
      @NonNull JBUIRoundTextView buttonView, @NonNull TextView descView,
      @NonNull JBUIAlphaImageView moreView, @NonNull TextView nameView,
      @NonNull JBUIAlphaImageView playView, @NonNull JBUIRoundTextView tagView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.descView = descView;
    this.moreView = moreView;
    this.nameView = nameView;
    this.playView = playView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public JBUIRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so the root receives no layout params until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root from it,
    // while attaching is left to the next step. With attachToParent true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.record_item_file_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // A labeled block gives an early exit: a failed lookup breaks out with id still holding the id
    // that failed, and success returns from inside, so the code after the block runs only when a
    // view is missing.
    missingId: {
      id = R.id.audio_item_button_view;
      JBUIRoundTextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.audio_item_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.audio_item_more_view;
      JBUIAlphaImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.audio_item_name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.audio_item_play_view;
      JBUIAlphaImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.audio_item_tag_view;
      JBUIRoundTextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new AudioItemBinding4((JBUIRoundConstraintLayout) rootView, buttonView, descView,
          moreView, nameView, playView, tagView);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
