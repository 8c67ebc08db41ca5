/*
 * Binds the record_item_home_tools_view layout: an alpha linear layout root holding an image and a
 * text view. An instance comes from inflate or bind; bind resolves the image first, then the text,
 * and throws if either is absent, so an instance built by bind has both fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnevan.jbui.alpha.JBUIAlphaLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.selbera.recording.R;

public final class HomeToolsBinding implements ViewBinding {
  @NonNull
  public final JBUIAlphaLinearLayout rootView;

  /**
   * Found under R.id.home_tools_image_view, and toolsText under R.id.home_tools_text_view; the
   * field names differ from the ID names.
   */
  @NonNull
  public final ImageView toolsImage;

  @NonNull
  public final TextView toolsText;

  public HomeToolsBinding(@NonNull JBUIAlphaLinearLayout rootView,
      @NonNull ImageView homeToolsImageView, @NonNull TextView homeToolsTextView) {
    this.rootView = rootView;
    this.toolsImage = homeToolsImageView;
    this.toolsText = homeToolsTextView;
  }

  @Override
  @NonNull
  public JBUIAlphaLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item_home_tools_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeToolsBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.home_tools_image_view;
      ImageView toolsImage = ViewBindings.findChildViewById(rootView, id);
      if (toolsImage == null) {
        break missingId;
      }

      id = R.id.home_tools_text_view;
      TextView toolsText = ViewBindings.findChildViewById(rootView, id);
      if (toolsText == null) {
        break missingId;
      }

      return new HomeToolsBinding((JBUIAlphaLinearLayout) rootView, toolsImage, toolsText);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before searching;
    // for a missing text view this is R.id.home_tools_text_view, and its resource name becomes the
    // end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
