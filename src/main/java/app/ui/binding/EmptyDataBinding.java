/*
 * Builds the empty-state view, with its image, message text and retry button, inside a container
 * the caller supplies, and exposes the three children as typed fields. Unlike the row bindings,
 * inflation attaches the layout straight into the parent. bind then searches from that parent, so
 * the parent becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevan.jbui.round.JBUIRoundTextView;

import java.util.Objects;
import com.selbera.recording.R;

public final class EmptyDataBinding implements ViewBinding {

  /**
   * Holds whatever view was passed to bind, which on the inflate path is the caller's container
   * and not a view this class created.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final JBUIRoundTextView retryButton;

  @NonNull
  public final TextView textView;

  public EmptyDataBinding(@NonNull View rootView, @NonNull ImageView emptyDataImageView,
      @NonNull JBUIRoundTextView emptyDataRetryButton, @NonNull TextView emptyDataTextView) {
    this.rootView = rootView;
    this.imageView = emptyDataImageView;
    this.retryButton = emptyDataRetryButton;
    this.textView = emptyDataTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast with a NullPointerException labelled parent. The two-argument
    // inflate below always attaches to the given root, so this class has no detached form.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.record_view_data_empty, parent);
    // When given a root, the two-argument inflate attaches the layout to it and returns that root.
    // The inflated children now sit under parent, so bind searches from there.
    return bind(parent);
  }

  @NonNull
  public static EmptyDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order image, retry button, then text. The first one missing decides
      // which resource name the exception reports.
      id = R.id.empty_data_image_view;
      ImageView emptyDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataImageView == null) {
        break missingId;
      }

      id = R.id.empty_data_retry_button;
      JBUIRoundTextView emptyDataRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataRetryButton == null) {
        break missingId;
      }

      id = R.id.empty_data_text_view;
      TextView emptyDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataTextView == null) {
        break missingId;
      }

      return new EmptyDataBinding(rootView, emptyDataImageView, emptyDataRetryButton,
          emptyDataTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
