/*
 * Inflates or wraps the record_activity_audio_fullscreen layout and exposes its NestedScrollView
 * root, a LinearLayout container and a text view. bind checks that both children exist under the
 * given root before constructing the holder. If either is missing, it throws a
 * NullPointerException naming that view instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.selbera.recording.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FullscreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast means the layout root must be a NestedScrollView, otherwise
   * ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView textView;

  public FullscreenBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout containerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachment is done by hand below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.record_activity_audio_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported.
    int id;
    // A break leaves id at the child that was not found; the container is checked before the text
    // view, so it is the one reported if both are missing.
    missingId: {
      id = R.id.fullscreen_container_view;
      LinearLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.fullscreen_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FullscreenBinding((NestedScrollView) rootView, containerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
