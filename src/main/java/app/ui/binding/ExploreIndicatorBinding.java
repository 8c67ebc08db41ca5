/*
 * Inflates or wraps the record_item_explore_indicator layout and exposes its LinearLayout root, an
 * arrow image and a tag text view. inflate produces the tree and bind checks both children by id
 * before building the immutable holder. When either child is missing, bind throws a
 * NullPointerException naming it instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnevan.jbui.round.JBUIRoundTextView;
import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ExploreIndicatorBinding implements ViewBinding {
  /**
   * The view getRoot returns; bind casts to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final JBUIRoundTextView tagView;

  public ExploreIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowView,
      @NonNull JBUIRoundTextView tagView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params, because attachToRoot is false; adding the root happens
    // in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.record_item_explore_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreIndicatorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // A failed lookup breaks out with id still naming that child, so the error message after the
    // block reports the arrow view first if both are absent.
    missingId: {
      id = R.id.explore_indicator_arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.explore_indicator_tag_view;
      JBUIRoundTextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new ExploreIndicatorBinding((LinearLayout) rootView, arrowView, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
