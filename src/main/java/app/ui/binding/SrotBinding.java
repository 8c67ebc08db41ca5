/*
 * Binds the record over time dialog layout to typed fields for its root and seven children.
 * inflate produces the tree without attaching it, adds it to a parent only when requested, and
 * hands it to bind. bind requires a background image, a close image, content text, two
 * JBUIRoundTextView buttons, a Guideline and a title, and throws on the first one missing. The
 * binding keeps final references to that one tree.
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

public final class SrotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final JBUIRoundTextView continueView;

  /**
   * The Guideline is required by bind like the visible views, so a layout that drops it fails to
   * bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final JBUIRoundTextView saveView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameter order matches the argument order used in bind; srotContinueView and srotSaveView
   * share a type, so swapping them compiles.
   */
  public SrotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView srotBgView,
      @NonNull ImageView srotCloseView, @NonNull TextView srotContentView,
      @NonNull JBUIRoundTextView srotContinueView, @NonNull Guideline srotGuideLine,
      @NonNull JBUIRoundTextView srotSaveView, @NonNull TextView srotTitleView) {
    this.rootView = rootView;
    this.bgView = srotBgView;
    this.closeView = srotCloseView;
    this.contentView = srotContentView;
    this.continueView = srotContinueView;
    this.guideline = srotGuideLine;
    this.saveView = srotSaveView;
    this.titleView = srotTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SrotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SrotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false; when parent is non-null it only supplies LayoutParams, and the
    // addView below attaches, so attachToParent must not be true with a null parent.
    View root = inflater.inflate(R.layout.swrd_dialog_record_over_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SrotBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break reaches the throw with the failing id; if the
    // continue view is missing, the three earlier lookups have succeeded and the continue view's
    // id is reported.
    missingId: {
      id = R.id.srot_bg_view;
      ImageView srotBgView = ViewBindings.findChildViewById(rootView, id);
      if (srotBgView == null) {
        break missingId;
      }

      id = R.id.srot_close_view;
      ImageView srotCloseView = ViewBindings.findChildViewById(rootView, id);
      if (srotCloseView == null) {
        break missingId;
      }

      id = R.id.srot_content_view;
      TextView srotContentView = ViewBindings.findChildViewById(rootView, id);
      if (srotContentView == null) {
        break missingId;
      }

      id = R.id.srot_continue_view;
      JBUIRoundTextView srotContinueView = ViewBindings.findChildViewById(rootView, id);
      if (srotContinueView == null) {
        break missingId;
      }

      id = R.id.srot_guide_line;
      Guideline srotGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (srotGuideLine == null) {
        break missingId;
      }

      id = R.id.srot_save_view;
      JBUIRoundTextView srotSaveView = ViewBindings.findChildViewById(rootView, id);
      if (srotSaveView == null) {
        break missingId;
      }

      id = R.id.srot_title_view;
      TextView srotTitleView = ViewBindings.findChildViewById(rootView, id);
      if (srotTitleView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; it runs only once all seven children are
      // found.
      return new SrotBinding((ConstraintLayout) rootView, srotBgView, srotCloseView, srotContentView,
          srotContinueView, srotGuideLine, srotSaveView, srotTitleView);
    }
    // The missing numeric id is turned into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
