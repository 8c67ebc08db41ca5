/*
 * Binds the trail limit dialog layout to typed fields for its root and six children. inflate
 * creates the tree without attaching it, attaches it itself on request, and passes it to bind.
 * bind looks up background, close, confirm, content, guideline and title in that order and throws
 * naming the first absent one. The resulting binding holds final references set once in the
 * constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

public final class TrailLimitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final JBUIRoundTextView confirmView;

  @NonNull
  public final TextView contentView;

  /**
   * The Guideline is required by bind just as the visible views are, so a layout without the
   * guideline id cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters are stored unchecked; bind passes them in this same order, and the two ImageView
   * and two TextView parameters can be swapped without a compile error.
   */
  public TrailLimitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView trailLimitBgView,
      @NonNull ImageView trailLimitCloseView, @NonNull JBUIRoundTextView trailLimitConfirmView,
      @NonNull TextView trailLimitContentView, @NonNull Guideline trailLimitGuideLine,
      @NonNull TextView trailLimitTitleView) {
    this.rootView = rootView;
    this.bgView = trailLimitBgView;
    this.closeView = trailLimitCloseView;
    this.confirmView = trailLimitConfirmView;
    this.contentView = trailLimitContentView;
    this.guideline = trailLimitGuideLine;
    this.titleView = trailLimitTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrailLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no LayoutParams built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrailLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only shapes the root's LayoutParams,
    // and the attach is done by addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.swrd_dialog_trail_limit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrailLimitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so leaving this labeled block by break leaves id naming the
    // first missing view; if the background view is missing, no other lookup runs and its id is
    // reported.
    missingId: {
      id = R.id.trail_limit_bg_view;
      ImageView trailLimitBgView = ViewBindings.findChildViewById(rootView, id);
      if (trailLimitBgView == null) {
        break missingId;
      }

      id = R.id.trail_limit_close_view;
      ImageView trailLimitCloseView = ViewBindings.findChildViewById(rootView, id);
      if (trailLimitCloseView == null) {
        break missingId;
      }

      id = R.id.trail_limit_confirm_view;
      JBUIRoundTextView trailLimitConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (trailLimitConfirmView == null) {
        break missingId;
      }

      id = R.id.trail_limit_content_view;
      TextView trailLimitContentView = ViewBindings.findChildViewById(rootView, id);
      if (trailLimitContentView == null) {
        break missingId;
      }

      id = R.id.trail_limit_guide_line;
      Guideline trailLimitGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (trailLimitGuideLine == null) {
        break missingId;
      }

      id = R.id.trail_limit_title_view;
      TextView trailLimitTitleView = ViewBindings.findChildViewById(rootView, id);
      if (trailLimitTitleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, reached only when all six lookups
      // succeed.
      return new TrailLimitBinding((ConstraintLayout) rootView, trailLimitBgView, trailLimitCloseView,
          trailLimitConfirmView, trailLimitContentView, trailLimitGuideLine, trailLimitTitleView);
    }
    // The failing id is converted to its resource name so the message names the view, and the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
