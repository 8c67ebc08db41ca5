/*
 * Holds typed references to the six child views of the record_item_home_recent_view layout, rooted
 * at a ConstraintLayout: two round text views, two alpha image views and two plain text labels.
 * inflate builds the layout, optionally adds it to a parent, and passes the new root to bind. bind
 * looks each child up by id in a fixed order and throws, naming the first one it cannot find. The
 * one-argument inflate is the detached case with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import com.selbera.recording.R;
import androidx.annotation.Nullable;

public final class AudioItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JBUIRoundTextView audioItemButtonView;

  @NonNull
  public final TextView audioItemDescView;

  @NonNull
  public final JBUIAlphaImageView audioItemMoreView;

  @NonNull
  public final TextView audioItemNameView;

  @NonNull
  public final JBUIAlphaImageView audioItemPlayView;

  @NonNull
  public final JBUIRoundTextView audioItemTagView;

  public AudioItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull JBUIRoundTextView audioItemButtonView, @NonNull TextView audioItemDescView,
      @NonNull JBUIAlphaImageView audioItemMoreView, @NonNull TextView audioItemNameView,
      @NonNull JBUIAlphaImageView audioItemPlayView, @NonNull JBUIRoundTextView audioItemTagView) {
    this.rootView = rootView;
    this.audioItemButtonView = audioItemButtonView;
    this.audioItemDescView = audioItemDescView;
    this.audioItemMoreView = audioItemMoreView;
    this.audioItemNameView = audioItemNameView;
    this.audioItemPlayView = audioItemPlayView;
    this.audioItemTagView = audioItemTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // needs; passing true would return parent instead. The parent, when present, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.record_item_home_recent_view, parent, false);
    // A true flag needs a non-null parent, since the root is added to it by hand here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each lookup, so a break leaves it holding the lookup that
    // returned null; later lookups are not attempted.
    missingId: {
      id = R.id.audio_item_button_view;
      JBUIRoundTextView audioItemButtonView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemButtonView == null) {
        break missingId;
      }

      id = R.id.audio_item_desc_view;
      TextView audioItemDescView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDescView == null) {
        break missingId;
      }

      id = R.id.audio_item_more_view;
      JBUIAlphaImageView audioItemMoreView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemMoreView == null) {
        break missingId;
      }

      id = R.id.audio_item_name_view;
      TextView audioItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemNameView == null) {
        break missingId;
      }

      id = R.id.audio_item_play_view;
      JBUIAlphaImageView audioItemPlayView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemPlayView == null) {
        break missingId;
      }

      id = R.id.audio_item_tag_view;
      JBUIRoundTextView audioItemTagView = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTagView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new AudioItemBinding2((ConstraintLayout) rootView, audioItemButtonView, audioItemDescView, audioItemMoreView, audioItemNameView, audioItemPlayView, audioItemTagView);
    }
    // For example, if the first five views exist but audio_item_tag_view does not, id still holds
    // R.id.audio_item_tag_view and the message ends with its full resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
