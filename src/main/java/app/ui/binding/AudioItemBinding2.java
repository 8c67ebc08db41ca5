package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnevan.jbui.alpha.JBUIAlphaImageView;
import com.zalnevan.jbui.round.JBUIRoundTextView;

import dy.h_2;
import dy.i_2;

import g.dn_2;
import g.dq_2;

/**
 * Binding whose root must be a ConstraintLayout; bind casts the given view to that type.
 */
public final class AudioItemBinding2 implements h_2 {
  @dn_2
  public final ConstraintLayout rootView;

  @dn_2
  public final JBUIRoundTextView audioItemButtonView;

  @dn_2
  public final TextView audioItemDescView;

  @dn_2
  public final JBUIAlphaImageView audioItemMoreView;

  @dn_2
  public final TextView audioItemNameView;

  @dn_2
  public final JBUIAlphaImageView audioItemPlayView;

  @dn_2
  public final JBUIRoundTextView audioItemTagView;

  public AudioItemBinding2(@dn_2 ConstraintLayout rootView,
      @dn_2 JBUIRoundTextView audioItemButtonView, @dn_2 TextView audioItemDescView,
      @dn_2 JBUIAlphaImageView audioItemMoreView, @dn_2 TextView audioItemNameView,
      @dn_2 JBUIAlphaImageView audioItemPlayView, @dn_2 JBUIRoundTextView audioItemTagView) {
    this.rootView = rootView;
    this.audioItemButtonView = audioItemButtonView;
    this.audioItemDescView = audioItemDescView;
    this.audioItemMoreView = audioItemMoreView;
    this.audioItemNameView = audioItemNameView;
    this.audioItemPlayView = audioItemPlayView;
    this.audioItemTagView = audioItemTagView;
  }

  @Override
  @dn_2
  public ConstraintLayout o() {
    return rootView;
  }

  @dn_2
  public static AudioItemBinding2 inflate(@dn_2 LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @dn_2
  public static AudioItemBinding2 inflate(@dn_2 LayoutInflater inflater,
      @dq_2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so that the root is returned, not the parent; parent is used
    // only for layout parameters.
    View root = inflater.inflate(2131427521, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @dn_2
  public static AudioItemBinding2 bind(@dn_2 View rootView) {
    // Holds the ID of the current lookup so the exception names the first view that is missing.
    int id;
    missingId: {
      id = R.id.audioItemButtonView;
      JBUIRoundTextView audioItemButtonView = i_2.o(rootView, id);
      if (audioItemButtonView == null) {
        break missingId;
      }

      id = R.id.audioItemDescView;
      TextView audioItemDescView = i_2.o(rootView, id);
      if (audioItemDescView == null) {
        break missingId;
      }

      id = R.id.audioItemMoreView;
      JBUIAlphaImageView audioItemMoreView = i_2.o(rootView, id);
      if (audioItemMoreView == null) {
        break missingId;
      }

      id = R.id.audioItemNameView;
      TextView audioItemNameView = i_2.o(rootView, id);
      if (audioItemNameView == null) {
        break missingId;
      }

      id = R.id.audioItemPlayView;
      JBUIAlphaImageView audioItemPlayView = i_2.o(rootView, id);
      if (audioItemPlayView == null) {
        break missingId;
      }

      id = R.id.audioItemTagView;
      JBUIRoundTextView audioItemTagView = i_2.o(rootView, id);
      if (audioItemTagView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child is
      // present.
      return new AudioItemBinding2((ConstraintLayout) rootView, audioItemButtonView, audioItemDescView, audioItemMoreView, audioItemNameView, audioItemPlayView, audioItemTagView);
    }
    // Reached only by a break after a null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
